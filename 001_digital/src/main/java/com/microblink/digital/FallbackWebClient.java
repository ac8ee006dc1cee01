/*
 * Empty OAuthWebViewClient used when credentials match no provider-specific client.
 */
package com.microblink.digital;

import com.microblink.digital.mail.OAuthWebViewClient;

public final class FallbackWebClient extends OAuthWebViewClient {
}
