/*
 * Flattens a list of messages into an ordered map of form fields for one request. Two global flags
 * always come first. Each non-null message then adds fields under an ereceipt[i] prefix, where i
 * is its position in the input list. Optional values are written only when non-empty, so the set
 * of keys can differ from one message to the next.
 */
package com.microblink.digital.receipts;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PackageUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.BlinkReceiptDigitalSdk;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MessageFormMapper implements Mapper<Map<String, String>, List<Message>> {

    @NonNull
    public final Context context;

    public final boolean saveEreceipt;

    @NonNull
    public final String countryCode;

    public final boolean useAggregation;

    public MessageFormMapper(@NonNull Context context, boolean saveEreceipt, @NonNull String countryCode, boolean useAggregation) {
        // Only the application context is kept, so the mapper does not hold on to a shorter-lived
        // context.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.saveEreceipt = saveEreceipt;
        this.countryCode = countryCode;
        this.useAggregation = useAggregation;
    }

    @NonNull
    @Override
    public Map<String, String> transform(@NonNull List<Message> messages) {
        // LinkedHashMap keeps insertion order: the flags first, then each message's fields in the
        // order they are written below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("save_ereceipt", Boolean.toString(saveEreceipt));
        params.put("use_aggregation", Boolean.toString(useAggregation));
        // An empty or null list still returns the two flag entries.
        if (CollectionUtils.isNullOrEmpty(messages)) {
            return params;
        }

        // The app version is read once for the whole list. The SDK version further down is read
        // again for each message.
        String clientAppVersion = PackageUtils.versionName(context);
        for (int i = 0; i < messages.size(); i++) {
            final Message message = messages.get(i);
            if (message == null) {
                continue;
            }

            // The index comes from the raw list position and skipped nulls still use up a
            // position. For example, messages [a, null, b] produce ereceipt[0] and ereceipt[2],
            // with no ereceipt[1].
            String key = "ereceipt[" + i + "]";

            String from = message.getSender();

            if (!StringUtils.isNullOrEmpty(clientAppVersion)) {
                params.put(key + "[client_app_version]", clientAppVersion);
            }

            String sdkVersion = BlinkReceiptDigitalSdk.versionName(context);
            if (!StringUtils.isNullOrEmpty(sdkVersion)) {
                params.put(key + "[sdk_version]", sdkVersion);
            }

            if (!StringUtils.isNullOrEmpty(from)) {
                params.put(key + "[sender]", from);
            }

            String subject = message.getSubject();
            if (!StringUtils.isNullOrEmpty(subject)) {
                params.put(key + "[subject]", subject);
            }

            String html = message.getHtmlBody();
            if (!StringUtils.isNullOrEmpty(html)) {
                params.put(key + "[html_body]", html);
            }

            // The receipt id and the provider type are written for every non-null message without
            // an emptiness check.
            params.put(key + "[blink_receipt_id]", message.getBlinkReceiptId());

            String messageId = message.getMessageId();
            if (!StringUtils.isNullOrEmpty(messageId)) {
                params.put(key + "[email_id]", messageId);
            }

            params.put(key + "[email_provider]", message.getProvider().type());

            if (!StringUtils.isNullOrEmpty(countryCode)) {
                params.put(key + "[country_code]", countryCode);
            }

            String raw = message.getRaw();
            if (!StringUtils.isNullOrEmpty(raw)) {
                params.put(key + "[eml]", raw);
            }

            // The date and time go out as two separate fields taken from the same Date. "hh" is a
            // 12-hour field, so the "a" marker is what tells morning from afternoon.
            Date messageDate = message.getDate();
            if (messageDate != null) {
                String date = DateUtils.dateToString("MMM dd, yyyy", messageDate);
                if (!StringUtils.isNullOrEmpty(date)) {
                    params.put(key + "[email_date]", date);
                }

                String time = DateUtils.dateToString("hh:mm:ss a", messageDate);
                if (!StringUtils.isNullOrEmpty(time)) {
                    params.put(key + "[email_time]", time);
                }
            }
        }

        return params;
    }

}
