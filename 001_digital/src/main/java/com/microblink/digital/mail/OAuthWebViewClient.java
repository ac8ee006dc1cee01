/*
 * Abstract WebViewClientCompat base that adds no behaviour of its own.
 */
package com.microblink.digital.mail;

import androidx.webkit.WebViewClientCompat;

public abstract class OAuthWebViewClient extends WebViewClientCompat {
}
