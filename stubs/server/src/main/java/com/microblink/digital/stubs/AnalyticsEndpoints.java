// Stand-in for the maker's analytics API (https://service.example/api/v1/...): a resource store.
// POST to a collection keeps the posted JSON object under the collection (its "id", or a new one);
// PUT keeps it under its path, merged over what is stored; GET answers what is stored; DELETE
// removes it. Each answer is the stored object with its id and created_at / updated_at times. The API
// knows apps by number: a bundle_id sent as a package name is kept as that app's number.
package com.microblink.digital.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsEndpoints {

    private final Map<String, JsonObject> resources = new ConcurrentHashMap<>();
    private final Map<String, Integer> bundles = new ConcurrentHashMap<>();

    private AnalyticsEndpoints() {
    }

    public static void install(StandInServer server) {
        AnalyticsEndpoints store = new AnalyticsEndpoints();
        server.route("service.example", "/api/v1/.*", store::answer);
    }

    private StandInServer.Response answer(StandInServer.Request request) {
        String path = request.path.replaceFirst("/$", "");
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        long now = System.currentTimeMillis();
        JsonElement bundle = body.get("bundle_id");
        if (bundle != null && bundle.isJsonPrimitive() && !bundle.getAsJsonPrimitive().isNumber()) {
            body.addProperty("bundle_id", bundles.computeIfAbsent(bundle.getAsString(), k -> bundles.size() + 1));
        }
        switch (request.method) {
            case "POST": {
                JsonElement id = body.get("id");
                String key = path + "/" + (id != null && !id.isJsonNull() ? id.getAsString() : UUID.randomUUID().toString());
                if (id == null) body.addProperty("id", key.substring(key.lastIndexOf('/') + 1));
                body.addProperty("created_at", now);
                body.addProperty("updated_at", now);
                resources.put(key, body);
                return StandInServer.Response.json(body.toString());
            }
            case "PUT": {
                JsonObject stored = resources.computeIfAbsent(path, k -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("id", k.substring(k.lastIndexOf('/') + 1));
                    created.addProperty("created_at", now);
                    return created;
                });
                body.entrySet().forEach(field -> stored.add(field.getKey(), field.getValue()));
                stored.addProperty("updated_at", now);
                return StandInServer.Response.json(stored.toString());
            }
            case "GET":
            case "DELETE": {
                JsonObject stored = "GET".equals(request.method) ? resources.get(path) : resources.remove(path);
                return stored == null ? new StandInServer.Response(404, "application/json", "{}")
                    : StandInServer.Response.json(stored.toString());
            }
            default:
                return new StandInServer.Response(405, null, null);
        }
    }
}
