/*
 * WebView chrome client that copies JavaScript console output into the debug log.
 */
package com.microblink.digital.mail;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

public final class ConsoleLogClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        // Returns true in every case, including a null or empty message, which tells the WebView
        // the message was handled so it does not log it itself.
        if (consoleMessage == null) {
            return true;
        }

        final String message = consoleMessage.message();
        if (!StringUtils.isNullOrEmpty(message)) {
            LogcatManager.event().debug(() -> message);
        }
        return true;
    }
}
