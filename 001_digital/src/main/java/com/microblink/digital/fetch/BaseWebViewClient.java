/*
 * Abstract base for this package's web view clients; it adds nothing to WebViewClientCompat.
 */
package com.microblink.digital.fetch;

import androidx.webkit.WebViewClientCompat;

public abstract class BaseWebViewClient extends WebViewClientCompat {
}
