// Stand-in for Microsoft Graph (https://graph.microsoft.com, which the hosts file points here): the
// two calls the code makes, answered from each account's mail on this machine's IMAP server
// (GreenMail in the tests). Nothing is canned: the search is filtered for real and paged.
//   GET v1.0/me                         the user the access token belongs to
//   GET v1.0/me/messages?$search="..."  the inbox messages that match the search, newest first, ten a
//                                       page, with @odata.nextLink ($skip) while more remain
// The search understands the terms the code builds: from:<address> (a * matches any characters;
// several from: terms match any of them, as in Microsoft's query language), received>yyyy-MM-dd, received>=yyyy-MM-dd and
// received:yyyy-MM-dd..yyyy-MM-dd (days in UTC); different properties must all match.
// A request without an access token this stand-in issued is refused with 401, as Graph does.
package com.microblink.digital.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;

public final class GraphEndpoints {

    private static final String HOST = "graph.microsoft.com";
    /** Graph's default page size for messages. */
    private static final int PAGE_SIZE = 10;

    /** access token -> the account's address and the password of its local mailbox */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();

    private GraphEndpoints() {
    }

    public static GraphEndpoints install(StandInServer server) {
        GraphEndpoints graph = new GraphEndpoints();
        server.route(HOST, "/v1.0/me", graph::me)
            .route(HOST, "/v1.0/me/messages", graph::messages);
        return graph;
    }

    /**
     * Issues the access token of a Microsoft account whose mail is the local mailbox with this login,
     * as Microsoft's token service does when the account signs in.
     */
    public String token(String address, String password) {
        String token = UUID.randomUUID().toString();
        accounts.put(token, new String[]{address, password});
        return token;
    }

    private StandInServer.Response me(StandInServer.Request request) {
        String[] account = account(request);
        if (account == null) return refused();
        JsonObject user = new JsonObject();
        user.addProperty("userPrincipalName", account[0]);
        user.addProperty("displayName", account[0].substring(0, account[0].indexOf('@')));
        return StandInServer.Response.json(user.toString());
    }

    private StandInServer.Response messages(StandInServer.Request request) throws Exception {
        String[] account = account(request);
        if (account == null) return refused();
        Map<String, List<String>> parameters = request.queryParameters();
        String search = parameters.containsKey("$search") ? parameters.get("$search").get(0) : null;
        String skip = parameters.containsKey("$skip") ? parameters.get("$skip").get(0) : null;
        Predicate<Message> matches = search == null ? message -> true : search(search);
        int from = skip == null ? 0 : Integer.parseInt(skip);

        JsonObject page = new JsonObject();
        JsonArray values = new JsonArray();
        try (Store store = Session.getInstance(new Properties()).getStore("imaps")) {
            store.connect("localhost", 993, account[0], account[1]);
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_ONLY);
            List<Message> found = new ArrayList<>();
            for (Message message : inbox.getMessages()) {
                if (matches.test(message)) found.add(message);
            }
            found.sort(Comparator.comparing(GraphEndpoints::received).reversed());
            for (Message message : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
                values.add(json(message));
            }
            if (from + PAGE_SIZE < found.size()) {
                page.addProperty("@odata.nextLink", "https://" + HOST + "/v1.0/me/messages?"
                    + (search == null ? "" : "$search=" + URLEncoder.encode(search, StandardCharsets.UTF_8) + "&")
                    + "$skip=" + (from + PAGE_SIZE));
            }
            inbox.close(false);
        }
        page.add("value", values);
        return StandInServer.Response.json(page.toString());
    }

    /** The search, in quotes as the code sends it: terms on one property match any, different properties all. */
    private static Predicate<Message> search(String search) {
        Predicate<Message> senders = null;
        Predicate<Message> all = message -> true;
        for (String term : search.replace("\"", " ").trim().split("\\s+")) {
            if (term.startsWith("from:")) {
                Pattern address = Pattern.compile(Pattern.quote(term.substring(5)).replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
                Predicate<Message> sender = message -> address.matcher(sender(message)).matches();
                senders = senders == null ? sender : senders.or(sender);
            } else if (term.startsWith("received>")) {
                boolean inclusive = term.startsWith("received>=");
                LocalDate after = LocalDate.parse(term.substring(inclusive ? 10 : 9));
                all = all.and(message -> day(message).isAfter(after) || inclusive && day(message).equals(after));
            } else if (term.startsWith("received:") && term.contains("..")) {
                String[] range = term.substring(9).split("\\.\\.");
                LocalDate first = LocalDate.parse(range[0]);
                LocalDate last = LocalDate.parse(range[1]);
                all = all.and(message -> !day(message).isBefore(first) && !day(message).isAfter(last));
            } else {
                throw new IllegalArgumentException("search term the stand-in does not know: " + term);
            }
        }
        return senders == null ? all : all.and(senders);
    }

    private static JsonObject json(Message message) throws Exception {
        JsonObject json = new JsonObject();
        String[] id = message.getHeader("Message-ID");
        json.addProperty("id", String.valueOf(message.getMessageNumber()));
        json.addProperty("internetMessageId", id == null ? null : id[0]);
        json.addProperty("subject", message.getSubject());
        json.addProperty("receivedDateTime", DateTimeFormatter.ISO_INSTANT.format(received(message).toInstant()));
        Part text = text(message);
        JsonObject body = new JsonObject();
        body.addProperty("contentType", text != null && text.isMimeType("text/html") ? "html" : "text");
        body.addProperty("content", text == null ? "" : String.valueOf(text.getContent()));
        json.add("body", body);
        JsonObject address = new JsonObject();
        address.addProperty("address", sender(message));
        JsonObject from = new JsonObject();
        from.add("emailAddress", address);
        json.add("from", from);
        return json;
    }

    /** The HTML part, else the plain text part. */
    private static Part text(Part part) throws Exception {
        if (part.isMimeType("text/*")) return part;
        if (!part.isMimeType("multipart/*")) return null;
        Multipart parts = (Multipart) part.getContent();
        Part plain = null;
        for (int i = 0; i < parts.getCount(); i++) {
            Part found = text(parts.getBodyPart(i));
            if (found != null && found.isMimeType("text/html")) return found;
            if (plain == null) plain = found;
        }
        return plain;
    }

    private static String sender(Message message) {
        try {
            return ((InternetAddress) message.getFrom()[0]).getAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static java.util.Date received(Message message) {
        try {
            return message.getReceivedDate();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static LocalDate day(Message message) {
        return received(message).toInstant().atZone(ZoneOffset.UTC).toLocalDate();
    }

    private String[] account(StandInServer.Request request) {
        String authorization = request.authorization;
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return accounts.get(authorization.substring(7));
    }

    private static StandInServer.Response refused() {
        JsonObject error = new JsonObject();
        error.addProperty("code", "InvalidAuthenticationToken");
        error.addProperty("message", "Access token is empty or not valid.");
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return new StandInServer.Response(401, "application/json", answer.toString());
    }
}
