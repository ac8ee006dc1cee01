// Stand-in for the maker's servers (not reachable from here): one HTTPS server on 127.0.0.1:443
// that the JVM hosts file (stubs/server/hosts) points the code's fixed host names at. It keeps every
// request it is sent and answers each through the endpoint routed for its host and path; the
// endpoints build their answers from the requests, nothing is canned.
package com.microblink.digital.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer implements AutoCloseable {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String contentType;
        public final String body;
        /** The URL's query string as sent (null without one), and the Authorization header. */
        public final String query;
        public final String authorization;

        Request(String method, String host, String path, String contentType, String body, String query, String authorization) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
            this.query = query;
            this.authorization = authorization;
        }

        /** The fields of a form body (application/x-www-form-urlencoded), in order; repeated names keep every value. */
        public Map<String, List<String>> form() {
            return fields(body);
        }

        /** The parameters of the query string, decoded as form() decodes a body. */
        public Map<String, List<String>> queryParameters() {
            return fields(query == null ? "" : query);
        }

        private static Map<String, List<String>> fields(String encoded) {
            Map<String, List<String>> fields = new LinkedHashMap<>();
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
            return fields;
        }
    }

    /** What an endpoint answers. */
    public static final class Response {
        final int code;
        final String contentType;
        final String body;
        /** More response headers, e.g. Last-Modified. */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String contentType, String body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String body) {
            return new Response(200, "application/json", body);
        }
    }

    public interface Endpoint {
        Response answer(Request request) throws Exception;
    }

    private static final class Route {
        final String host;
        final Pattern path;
        final Endpoint endpoint;

        Route(String host, Pattern path, Endpoint endpoint) {
            this.host = host;
            this.path = path;
            this.endpoint = endpoint;
        }
    }

    private final HttpsServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final Map<Pattern, Integer> failures = new ConcurrentHashMap<>();
    /** Requests are answered in parallel, so an endpoint may itself call another (the job server asks Graph). */
    private final ExecutorService handlers = Executors.newCachedThreadPool();

    private StandInServer(HttpsServer server) {
        this.server = server;
    }

    /**
     * Starts the server on 127.0.0.1:443 with the key in the PKCS12 file named by the system property
     * stubs.tls.keystore (password changeit), the file that javax.net.ssl.trustStore names too.
     */
    public static StandInServer start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.tls.keystore"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        StandInServer standIn = new StandInServer(https);
        https.createContext("/", standIn::handle);
        https.setExecutor(standIn.handlers);
        https.start();
        return standIn;
    }

    /** Answers requests to host whose path matches pathRegex through endpoint; the first matching route wins. */
    public StandInServer route(String host, String pathRegex, Endpoint endpoint) {
        routes.add(new Route(host, Pattern.compile(pathRegex), endpoint));
        return this;
    }

    /** From now on answers code, with no body, to every request whose path matches pathRegex. */
    public void fail(String pathRegex, int code) {
        failures.put(Pattern.compile(pathRegex), code);
    }

    /** The requests received so far whose path matches pathRegex, oldest first. */
    public List<Request> received(String pathRegex) {
        Pattern pattern = Pattern.compile(pathRegex);
        List<Request> matching = new ArrayList<>();
        for (Request request : received) {
            if (pattern.matcher(request.path).matches()) matching.add(request);
        }
        return matching;
    }

    @Override
    public void close() {
        server.stop(0);
        handlers.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(),
            exchange.getRequestHeaders().getFirst("Content-Type"),
            new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
            exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Authorization"));
        received.add(request);
        Response response = answer(request);
        byte[] body = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Response answer(Request request) {
        for (Map.Entry<Pattern, Integer> failure : failures.entrySet()) {
            if (failure.getKey().matcher(request.path).matches()) return new Response(failure.getValue(), null, null);
        }
        for (Route route : routes) {
            if (route.host.equals(request.host) && route.path.matcher(request.path).matches()) {
                try {
                    return route.endpoint.answer(request);
                } catch (Exception e) {
                    return new Response(500, "text/plain", String.valueOf(e));
                }
            }
        }
        return new Response(404, "text/plain", "no stand-in endpoint for " + request.method + " " + request.host + request.path);
    }
}
