// Stand-in for the maker's scripts host (HEAD and GET https://scripts.example/<name>.alp and
// https://www.scripts.example/<name>.alp): the maker's login scripts cannot be had, so it serves the
// plain placeholder script it keeps in login-script.js beside this class, under every script name,
// encrypted as the library reads scripts (the crypto stand-in, CryptoState.DIGITAL_SCRIPTS), with
// that file's time as Last-Modified.
package com.microblink.digital.stubs;

import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ScriptEndpoints {

    private ScriptEndpoints() {
    }

    public static void install(StandInServer server) {
        for (String host : new String[] {"scripts.example", "www.scripts.example"}) {
            server.route(host, "/[^/]+\\.alp", ScriptEndpoints::script);
        }
    }

    private static StandInServer.Response script(StandInServer.Request request) throws Exception {
        URLConnection file = ScriptEndpoints.class.getResource("login-script.js").openConnection();
        String body = null;
        if (!"HEAD".equals(request.method)) {
            try (InputStream in = file.getInputStream()) {
                body = CryptoStateManager.crypto().encrypt(CryptoState.DIGITAL_SCRIPTS, in.readAllBytes());
            }
        }
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        StandInServer.Response response = new StandInServer.Response(200, "application/octet-stream", body);
        response.headers.put("Last-Modified", http.format(new Date(file.getLastModified())));
        return response;
    }
}
