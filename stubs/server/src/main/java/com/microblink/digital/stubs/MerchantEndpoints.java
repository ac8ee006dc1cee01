// Stand-in for the maker's merchant list (GET https://licensing.vendor.example/api/emails/supported_emails):
// answers the merchants it keeps in supported_emails.json beside this class, each a merchant name
// and the address it sends e-receipts from.
package com.microblink.digital.stubs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MerchantEndpoints {

    private MerchantEndpoints() {
    }

    public static void install(StandInServer server) {
        server.route("licensing.vendor.example", "/api/emails/supported_emails", request -> StandInServer.Response.json(merchants()));
    }

    /** The kept merchant list, as JSON. */
    static String merchants() throws Exception {
        try (InputStream merchants = MerchantEndpoints.class.getResourceAsStream("supported_emails.json")) {
            return new String(merchants.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
