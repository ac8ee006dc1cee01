// Stand-in for the maker's e-receipt servers. Nothing is canned: each answer is built from the
// request and from this machine's IMAP server (GreenMail in the tests), which the code's IMAP host
// names reach through the hosts file.
//   POST https://api.example/api/emails/imap_search      the UIDs of the sender's mail in a folder
//   POST https://licensing.example/api/emails/scrape_e_receipt  one mailbox per posted email
//   POST https://api.example/api/e_receipts              a summary line of the posted receipt
//   POST https://api.example/api/receipts/aggregate      receipts grouped by merchant and order
//   POST https://jobs.example/ereceipts/create_job       a job after an IMAP login check (outlook-oauth:
//                                                        after Graph accepts the posted access token, which
//                                                        is kept for the address hash; without one, the
//                                                        token kept for that hash)
//   POST https://api.example/debugs/scrape_e_receipt_logs  keeps the log
package com.microblink.digital.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.FromTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;

public final class ReceiptEndpoints {

    private static final Pattern EMAIL_FIELD = Pattern.compile("ereceipt\\[(\\d+)]\\[(\\w+)]");
    private static final Map<String, String> IMAP_HOSTS = Map.of(
        "gmail", "imap.gmail.com", "aol", "imap.aol.com", "yahoo", "imap.mail.yahoo.com");

    private final AtomicLong jobIds = new AtomicLong();
    /** The encrypted access tokens of outlook-oauth jobs that Graph accepted, by address hash. */
    private final Map<String, String> outlookTokens = new ConcurrentHashMap<>();
    private final JsonArray merchants;

    private ReceiptEndpoints() throws Exception {
        merchants = JsonParser.parseString(MerchantEndpoints.merchants()).getAsJsonArray();
    }

    public static void install(StandInServer server) throws Exception {
        ReceiptEndpoints receipts = new ReceiptEndpoints();
        server.route("api.example", "/api/emails/imap_search", receipts::imapSearch)
            .route("licensing.example", "/api/emails/scrape_e_receipt", receipts::scrape)
            .route("api.example", "/api/e_receipts", receipts::summary)
            .route("api.example", "/api/receipts/aggregate", receipts::aggregate)
            .route("jobs.example", "/ereceipts/create_job", receipts::createJob)
            .route("api.example", "/debugs/scrape_e_receipt_logs", request -> new StandInServer.Response(200, "text/plain", "kept"));
    }

    /** Searches the folder for mail from the senders received since / until seconds ago. */
    private StandInServer.Response imapSearch(StandInServer.Request request) throws Exception {
        Map<String, List<String>> form = request.form();
        String password = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_REMOTE,
            first(form, "encrypted_password").getBytes(StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        List<SearchTerm> senders = new ArrayList<>();
        for (String sender : form.getOrDefault("senders[]", List.of())) {
            senders.add(new FromTerm(new InternetAddress(sender)));
        }
        List<SearchTerm> terms = new ArrayList<>();
        terms.add(new OrTerm(senders.toArray(new SearchTerm[0])));
        terms.add(new ReceivedDateTerm(ComparisonTerm.GE, new Date(now - Long.parseLong(first(form, "since")) * 1000)));
        if (form.containsKey("until")) {
            terms.add(new ReceivedDateTerm(ComparisonTerm.LE, new Date(now - Long.parseLong(first(form, "until")) * 1000)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("folder", first(form, "folder"));
        JsonArray uids = new JsonArray();
        try (Store store = connect(first(form, "provider"), first(form, "email"), password)) {
            Folder folder = store.getFolder(first(form, "folder"));
            folder.open(Folder.READ_ONLY);
            for (Message message : folder.search(new AndTerm(terms.toArray(new SearchTerm[0])))) {
                uids.add(String.valueOf(((UIDFolder) folder).getUID(message)));
            }
            folder.close(false);
        }
        answer.addProperty("success", true);
        answer.add("uids", uids);
        return StandInServer.Response.json(answer.toString());
    }

    /** One mailbox per posted email, from its fields; the merchant is the one the sender belongs to. */
    private StandInServer.Response scrape(StandInServer.Request request) {
        Map<Integer, Map<String, String>> emails = new TreeMap<>();
        for (Map.Entry<String, List<String>> field : request.form().entrySet()) {
            Matcher name = EMAIL_FIELD.matcher(field.getKey());
            if (name.matches()) {
                emails.computeIfAbsent(Integer.parseInt(name.group(1)), k -> new LinkedHashMap<>())
                    .put(name.group(2), field.getValue().get(0));
            }
        }
        JsonArray mailboxes = new JsonArray();
        for (Map.Entry<Integer, Map<String, String>> email : emails.entrySet()) {
            Map<String, String> fields = email.getValue();
            JsonObject mailbox = new JsonObject();
            mailbox.addProperty("index", email.getKey());
            mailbox.addProperty("blink_receipt_id", fields.get("blink_receipt_id"));
            mailbox.addProperty("email_id", fields.get("email_id"));
            mailbox.addProperty("sender", fields.get("sender"));
            mailbox.addProperty("subject", fields.get("subject"));
            mailbox.addProperty("date", fields.get("email_date"));
            mailbox.addProperty("time", fields.get("email_time"));
            mailbox.addProperty("merchant", merchantOf(fields.get("sender")));
            mailboxes.add(mailbox);
        }
        return StandInServer.Response.json(mailboxes.toString());
    }

    private StandInServer.Response summary(StandInServer.Request request) {
        Map<String, List<String>> form = request.form();
        return new StandInServer.Response(200, "text/plain", String.format("%s, %s: total %s",
            form.getOrDefault("e_receipt[merchant_name]", List.of("unknown merchant")).get(0),
            form.getOrDefault("e_receipt[purchased_date]", List.of("no date")).get(0),
            form.getOrDefault("e_receipt[total]", List.of("none")).get(0)));
    }

    /** One e-receipt per merchant and order number, naming the receipts it joins. */
    private StandInServer.Response aggregate(StandInServer.Request request) {
        Map<String, JsonObject> receipts = new LinkedHashMap<>();
        for (JsonElement element : JsonParser.parseString(request.body).getAsJsonArray()) {
            JsonObject aggregate = element.getAsJsonObject();
            String merchant = text(aggregate, "merchant_name");
            String order = text(aggregate, "order_number");
            JsonObject receipt = receipts.computeIfAbsent(merchant + "|" + order, k -> {
                JsonObject mailbox = new JsonObject();
                mailbox.addProperty("blink_receipt_id", text(aggregate, "blink_receipt_id"));
                mailbox.addProperty("merchant", merchant);
                mailbox.addProperty("order_number", order);
                JsonObject created = new JsonObject();
                created.add("mailbox", mailbox);
                created.add("related_blink_receipt_ids", new JsonArray());
                return created;
            });
            receipt.getAsJsonArray("related_blink_receipt_ids").add(text(aggregate, "blink_receipt_id"));
        }
        JsonArray answer = new JsonArray();
        receipts.values().forEach(answer::add);
        return StandInServer.Response.json(answer.toString());
    }

    /** A job for an IMAP account whose credentials log in, or an Outlook token Graph accepts, else the job error code (JobStatusCode). */
    private StandInServer.Response createJob(StandInServer.Request request) throws Exception {
        Map<String, List<String>> form = request.form();
        String provider = first(form, "provider");
        JsonObject answer = new JsonObject();
        if ("outlook-oauth".equals(provider)) {
            String hash = String.valueOf(first(form, "email_hash"));
            String token = first(form, "credentials");
            if (token == null) {
                String kept = outlookTokens.get(hash);
                return kept != null && graphAccepts(kept) ? job(answer) : jobError(answer, 3, "no credentials");
            }
            if (!graphAccepts(token)) {
                return jobError(answer, 5, "Graph refused the access token");
            }
            outlookTokens.put(hash, token);
            return job(answer);
        }
        if (provider == null || !IMAP_HOSTS.containsKey(provider.replace("-imap", ""))) {
            return jobError(answer, provider == null ? 1 : 2, "provider " + provider + " is not supported");
        }
        String credentials = first(form, "credentials");
        if (credentials == null) {
            return jobError(answer, 3, "no credentials");
        }
        String[] login = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_REMOTE,
            credentials.getBytes(StandardCharsets.UTF_8)).split(":", 2);
        try (Store ignored = connect(provider.replace("-imap", ""), login[0], login[1])) {
            return job(answer);
        } catch (javax.mail.AuthenticationFailedException e) {
            return jobError(answer, 5, e.getMessage());
        }
    }

    private StandInServer.Response job(JsonObject answer) {
        answer.addProperty("success", true);
        answer.addProperty("job_id", jobIds.incrementAndGet());
        return StandInServer.Response.json(answer.toString());
    }

    /** Whether Microsoft Graph (through the hosts file, this server's GraphEndpoints) accepts the encrypted access token. */
    private static boolean graphAccepts(String credentials) throws Exception {
        String token = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_REMOTE, credentials.getBytes(StandardCharsets.UTF_8));
        HttpURLConnection me = (HttpURLConnection) new URL("https://graph.microsoft.com/v1.0/me").openConnection();
        me.setRequestProperty("Authorization", "Bearer " + token);
        try {
            return me.getResponseCode() == 200;
        } finally {
            me.disconnect();
        }
    }

    private static StandInServer.Response jobError(JsonObject answer, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        answer.addProperty("success", false);
        answer.add("error", error);
        return StandInServer.Response.json(answer.toString());
    }

    private static Store connect(String provider, String user, String password) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imaps");
        store.connect(IMAP_HOSTS.get(provider), 993, user, password);
        return store;
    }

    private String merchantOf(String sender) {
        for (JsonElement merchant : merchants) {
            if (merchant.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(sender)) {
                return merchant.getAsJsonObject().get("merchant_name").getAsString();
            }
        }
        return null;
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
