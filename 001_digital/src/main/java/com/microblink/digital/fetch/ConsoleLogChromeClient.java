/*
 * Routes WebView JavaScript console output into the debug log, skipping null messages and empty
 * text, and returns true so WebView treats each message as handled.
 */
package com.microblink.digital.fetch;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

public class ConsoleLogChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            final String message = consoleMessage.message();
            if (!StringUtils.isNullOrEmpty(message)) {
                LogcatManager.event().debug(() -> message);
            }
        }
        return true; // message handled
    }

}
