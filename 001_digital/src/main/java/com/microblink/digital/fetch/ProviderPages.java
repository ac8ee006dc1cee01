/*
 * Base for a provider's set of URLs. Only the messages URL must be implemented, and each other
 * getter throws IllegalAccessError unless a subclass overrides it.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;

public abstract class ProviderPages {

  @NonNull
  public abstract String getMessagesUrl();

  public @NonNull String getHomeUrl() {
    // IllegalAccessError is an Error, not an Exception, so catch (Exception) blocks such as those
    // in this package's tasks do not catch it.
    throw new IllegalAccessError("home should be overridden in subclass");
  }
  public @NonNull String getLoginUrl() {
    throw new IllegalAccessError("login should be overridden in subclass");
  }
  public @NonNull String getPasswordsUrl() {
    throw new IllegalAccessError("passwords should be overridden in subclass");
  }
  public @NonNull String getTwoFactorUrl() {
    throw new IllegalAccessError("two factor should be overridden in subclass");
  }
  public @NonNull String getPushUrl() {
    throw new IllegalAccessError("push should be overridden in subclass");
  }
  public @NonNull String getTokenUrl() {
    throw new IllegalAccessError("token should be overridden in subclass");
  }
  public @NonNull String getAppPasswordUrl() {
    throw new IllegalAccessError("app password should be overridden in subclass");
  }
  public @NonNull String getCreateAppPasswordUrl() {
    throw new IllegalAccessError("create app password should be overridden in subclass");
  }
  public @NonNull String getEnrollmentUrl() {
    throw new IllegalAccessError("enrollment should be overridden in subclass");
  }
  public @NonNull String getAccountUrl() {
    throw new IllegalAccessError("account should be overridden in subclass");
  }
  /**
   * Unlike the other getters, this one is not marked NonNull.
   */
  public String getCaptchaUrl() {
    throw new IllegalAccessError("captcha should be overridden in subclass");
  }
}
