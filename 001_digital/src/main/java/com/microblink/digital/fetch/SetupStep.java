/*
 * UI and verification stages that a provider setup flow can report through
 * ProviderSetupCallback.onStep.
 */
package com.microblink.digital.fetch;

public enum SetupStep {
    SHOW_WEB_VIEW,
    SHOW_PROGRESS,
    ALERT_WRONG_EMAIL,
    ALERT_CAPTCHA,
    ALERT_START_2FA,
    ALERT_APP_PASSWORD,
    GENERATE_PASSWORD,
    IMAP_VERIFICATION,
    BAD_EMAIL,
    BAD_PASSWORD;

    /**
     * Returns a new array on each call, in declaration order, so the same order as values();
     * callers may change it without affecting others.
     */
    public static SetupStep[] allSteps() {
        return new SetupStep[]{
                SHOW_WEB_VIEW,
                SHOW_PROGRESS,
                ALERT_WRONG_EMAIL,
                ALERT_CAPTCHA,
                ALERT_START_2FA,
                ALERT_APP_PASSWORD,
                GENERATE_PASSWORD,
                IMAP_VERIFICATION,
                BAD_EMAIL,
                BAD_PASSWORD
        };
    }
}
