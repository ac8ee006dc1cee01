// Stand-in for the maker's log endpoints: account-linking errors and page views
// (POST https://api.example/api/retailers/account_linking_errors, a form). The server keeps each
// request; the answer is the posted form as a JSON object.
package com.microblink.digital.stubs;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class LogEndpoints {

    private LogEndpoints() {
    }

    public static void install(StandInServer server) {
        server.route("api.example", "/api/retailers/account_linking_errors", LogEndpoints::echoForm);
    }

    private static StandInServer.Response echoForm(StandInServer.Request request) {
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, List<String>> field : request.form().entrySet()) {
            kept.addProperty(field.getKey(), String.join(",", field.getValue()));
        }
        return StandInServer.Response.json(kept.toString());
    }
}
