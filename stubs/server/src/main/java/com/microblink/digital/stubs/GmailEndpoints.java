// Stand-in for the Gmail REST API (https://gmail.googleapis.com/gmail/v1/...), which cannot be reached
// from here. It holds the mail delivered to it per account and answers the calls the Gmail client
// library makes for the signed-in account ("me", from the Bearer token the sign-in stand-in issued):
//   GET users/me/messages?q=from:A OR from:B after:yyyy/M/d before:yyyy/M/d&pageToken=..  ids, newest first
//   GET users/me/messages/{id}[?format=raw]   the message: headers and MIME parts, or the whole RFC 822 text
// A request without a token issued for an account is refused (401).
package com.microblink.digital.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Header;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Keeps mail per account in memory and answers the Gmail REST calls that list and fetch messages
 * from it. install routes the messages paths to messages. That method maps the Bearer token to an
 * account through the function given at install, then hands off to list, or to get and part for
 * one message.
 */
public final class GmailEndpoints {

    private static final Pattern MESSAGES = Pattern.compile("/gmail/v1/users/([^/]+)/messages(?:/([^/]+))?");
    private static final int PAGE_SIZE = 100;

    /** One held message: its id, its RFC 822 text and the date Gmail files it under. */
    private static final class Held {
        final String id;
        final byte[] raw;
        final MimeMessage message;
        final Date date;

        Held(String id, byte[] raw) throws Exception {
            this.id = id;
            this.raw = raw;
            this.message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(raw));
            this.date = message.getSentDate();
        }
    }

    private final Map<String, List<Held>> mailboxes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(0x18c0000000L);
    private final Function<String, String> accountOfToken;

    private GmailEndpoints(Function<String, String> accountOfToken) {
        this.accountOfToken = accountOfToken;
    }

    /** Routes the Gmail host; accountOfToken names the account an access token was issued for (null: none). */
    public static GmailEndpoints install(StandInServer server, Function<String, String> accountOfToken) {
        GmailEndpoints gmail = new GmailEndpoints(accountOfToken);
        server.route("gmail.googleapis.com", MESSAGES.pattern(), gmail::messages);
        return gmail;
    }

    /** Puts a message (RFC 822 text) into the account's mailbox. */
    public void deliver(String account, byte[] rfc822) throws Exception {
        mailboxes.computeIfAbsent(account.toLowerCase(Locale.US), k -> new CopyOnWriteArrayList<>())
            .add(new Held(Long.toHexString(ids.incrementAndGet()), rfc822));
    }

    private StandInServer.Response messages(StandInServer.Request request) throws Exception {
        String token = request.authorization == null ? null : request.authorization.replaceFirst("^Bearer ", "");
        String account = token == null ? null : accountOfToken.apply(token);
        Matcher path = MESSAGES.matcher(request.path);
        path.matches();
        if (account == null || !(path.group(1).equals("me") || path.group(1).equalsIgnoreCase(account))) {
            return new StandInServer.Response(401, "application/json",
                "{\"error\":{\"code\":401,\"message\":\"Request had invalid authentication credentials.\"}}");
        }
        List<Held> mailbox = mailboxes.getOrDefault(account.toLowerCase(Locale.US), List.of());
        Map<String, List<String>> parameters = request.queryParameters();
        if (path.group(2) == null) {
            return list(mailbox, first(parameters, "q"), first(parameters, "pageToken"));
        }
        for (Held held : mailbox) {
            if (held.id.equals(path.group(2))) {
                return StandInServer.Response.json(get(held, "raw".equals(first(parameters, "format"))).toString());
            }
        }
        return new StandInServer.Response(404, "application/json", "{\"error\":{\"code\":404,\"message\":\"Requested entity was not found.\"}}");
    }

    /** The ids of the messages that match the query, newest first, a page at a time (the token is the offset). */
    private StandInServer.Response list(List<Held> mailbox, String query, String pageToken) throws Exception {
        Set<String> senders = new HashSet<>();
        Date after = null;
        Date before = null;
        SimpleDateFormat day = new SimpleDateFormat("yyyy/M/d", Locale.US);
        for (String term : query == null ? new String[0] : query.trim().split("\\s+")) {
            if (term.startsWith("from:")) {
                senders.add(term.substring(5).toLowerCase(Locale.US));
            } else if (term.startsWith("after:")) {
                after = day.parse(term.substring(6));
            } else if (term.startsWith("before:")) {
                before = day.parse(term.substring(7));
            } else if (!term.equals("OR")) {
                // Any other search term throws here, though Gmail accepts many more operators.
                throw new IllegalArgumentException("unsupported search term " + term);
            }
        }
        List<Held> found = new ArrayList<>();
        for (Held held : mailbox) {
            String from = ((InternetAddress) held.message.getFrom()[0]).getAddress().toLowerCase(Locale.US);
            if ((senders.isEmpty() || senders.contains(from))
                && (after == null || !held.date.before(after))
                && (before == null || held.date.before(before))) {
                found.add(held);
            }
        }
        found.sort((a, b) -> b.date.compareTo(a.date));
        // The page token is a plain offset into the sorted matches, unlike Gmail's opaque tokens.
        // maxResults is never read, so pages stay at 100.
        int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        JsonObject answer = new JsonObject();
        JsonArray messages = new JsonArray();
        for (Held held : found.subList(from, to)) {
            JsonObject message = new JsonObject();
            message.addProperty("id", held.id);
            // Every message is its own thread here, whereas Gmail gives replies the id of their
            // thread.
            message.addProperty("threadId", held.id);
            messages.add(message);
        }
        if (!messages.isEmpty()) answer.add("messages", messages);
        if (to < found.size()) answer.addProperty("nextPageToken", String.valueOf(to));
        answer.addProperty("resultSizeEstimate", found.size());
        return StandInServer.Response.json(answer.toString());
    }

    private static JsonObject get(Held held, boolean raw) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("id", held.id);
        message.addProperty("threadId", held.id);
        message.addProperty("internalDate", String.valueOf(held.date.getTime()));
        message.addProperty("sizeEstimate", held.raw.length);
        if (raw) {
            message.addProperty("raw", Base64.getUrlEncoder().encodeToString(held.raw));
        } else {
            message.add("payload", part(held.message, ""));
        }
        return message;
    }

    /** A MIME part as the API gives it: headers, type, and either its decoded body (base64url) or its parts. */
    private static JsonObject part(Part part, String partId) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("partId", partId);
        json.addProperty("mimeType", new ContentType(part.getContentType()).getBaseType().toLowerCase(Locale.US));
        json.addProperty("filename", part.getFileName() == null ? "" : part.getFileName());
        JsonArray headers = new JsonArray();
        for (Header header : Collections.list((Enumeration<Header>) part.getAllHeaders())) {
            JsonObject pair = new JsonObject();
            pair.addProperty("name", header.getName());
            pair.addProperty("value", header.getValue());
            headers.add(pair);
        }
        json.add("headers", headers);
        JsonObject body = new JsonObject();
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            JsonArray parts = new JsonArray();
            for (int i = 0; i < multipart.getCount(); i++) {
                parts.add(part(multipart.getBodyPart(i), partId.isEmpty() ? String.valueOf(i) : partId + "." + i));
            }
            json.add("parts", parts);
            body.addProperty("size", 0);
        } else {
            byte[] data;
            try (InputStream in = part.getInputStream()) {
                data = in.readAllBytes();
            }
            body.addProperty("size", data.length);
            // Every leaf is inlined as data, attachments too; Gmail hands large attachments an
            // attachmentId instead.
            body.addProperty("data", Base64.getUrlEncoder().encodeToString(data));
        }
        json.add("body", body);
        return json;
    }

    private static String first(Map<String, List<String>> parameters, String name) {
        List<String> values = parameters.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
