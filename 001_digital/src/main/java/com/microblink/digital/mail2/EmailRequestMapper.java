/*
 * Turns a list of email messages into flat form parameters, keyed in the bracketed style
 * ereceipt[index][field]. Two top-level flags are always present. Each non-null message then adds
 * its fields under its own index, leaving out empty optional values. The app version, the SDK
 * version and the country code are repeated for every message.
 */
package com.microblink.digital.mail2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PackageUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.BlinkReceiptDigitalSdk;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class EmailRequestMapper implements Mapper<Map<String, String>, List<EmailMessage>> {

    @NonNull
    public final Context context;
    public final boolean saveEreceipt;
    @NonNull
    public final String countryCode;
    public final boolean useAggregation;

    public EmailRequestMapper(@NonNull Context context, final boolean saveEreceipt, @NonNull String countryCode,
                              final boolean useAggregation) {
        // Keeps the application context, so holding this mapper does not keep a shorter-lived
        // context such as an activity alive.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.saveEreceipt = saveEreceipt;
        this.countryCode = countryCode;
        this.useAggregation = useAggregation;
    }

    @NonNull
    @Override
    public final LinkedHashMap<String, String> transform(@NonNull List<EmailMessage> input) {
        // A LinkedHashMap keeps parameters in insertion order: the two flags first, then each
        // message's fields in the order written below.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // Booleans are sent as the strings true or false.
        params.put("save_ereceipt", Boolean.toString(saveEreceipt));
        params.put("use_aggregation", Boolean.toString(useAggregation));

        if (!CollectionUtils.isNullOrEmpty(input)) {
            String clientAppVersion = PackageUtils.versionName(context);
            // The index is the message's position in the input, not a running count, so null
            // entries leave gaps: for input [a, null, b] the keys use ereceipt[0] and ereceipt[2].
            for (int inputIndex = 0; inputIndex < input.size(); inputIndex++) {
                final EmailMessage email = input.get(inputIndex);

                if (email == null) {
                    continue;
                }
                // Locale.US keeps the index written in ASCII digits whatever the device locale.
                String prefixed = String.format(Locale.US, "ereceipt[%d]", inputIndex);
                if (!StringUtils.isNullOrEmpty(clientAppVersion)) {
                    params.put(String.format("%s%s", prefixed, "[client_app_version]"), clientAppVersion);
                }
                String sdkVersion = BlinkReceiptDigitalSdk.versionName(context);
                if (!StringUtils.isNullOrEmpty(sdkVersion)) {
                    params.put(String.format("%s%s", prefixed, "[sdk_version]"), sdkVersion);
                }
                if (!StringUtils.isNullOrEmpty(email.sender)) {
                    params.put(String.format("%s%s", prefixed, "[sender]"), email.sender);
                }
                if (!StringUtils.isNullOrEmpty(email.subject)) {
                    params.put(String.format("%s%s", prefixed, "[subject]"), email.subject);
                }
                if (!StringUtils.isNullOrEmpty(email.htmlBody)) {
                    params.put(String.format("%s%s", prefixed, "[html_body]"), email.htmlBody);
                }
                // Added without an emptiness check, unlike the optional fields around it.
                params.put(String.format("%s%s", prefixed, "[blink_receipt_id]"), email.blinkReceiptId);
                if (!StringUtils.isNullOrEmpty(email.emailId)) {
                    params.put(String.format("%s%s", prefixed, "[email_id]"), email.emailId);
                }
                // Requires email.provider to be non-null, since type() is called on it
                // unconditionally.
                params.put(String.format("%s%s", prefixed, "[email_provider]"), email.provider.type());
                if (!StringUtils.isNullOrEmpty(countryCode)) {
                    params.put(String.format("%s%s", prefixed, "[country_code]"), countryCode);
                }
                String emlContent = null;
                if (!StringUtils.isNullOrEmpty(emlContent)) {
                    params.put(String.format("%s%s", prefixed, "[eml]"), emlContent);
                }
                // Date and time are sent as two parameters from the same Date: the date as
                // abbreviated month, two-digit day and year, and the time on a 12-hour clock with
                // seconds and an AM/PM marker. A null date leaves out both.
                if (email.date != null) {
                    String dateStr = DateUtils.dateToString("MMM dd, yyyy", email.date);
                    if (!StringUtils.isNullOrEmpty(dateStr)) {
                        params.put(String.format("%s%s", prefixed, "[email_date]"), dateStr);
                    }
                    String timeStr = DateUtils.dateToString("hh:mm:ss a", email.date);
                    if (!StringUtils.isNullOrEmpty(timeStr)) {
                        params.put(String.format("%s%s", prefixed, "[email_time]"), timeStr);
                    }
                }
            }
        }

        return params;
    }
}
