/*
 * Runs as a Task continuation after mailbox scanning to merge related receipts through the server.
 * When enabled and given results, it indexes the incoming ScanResults by blinkReceiptId, sends one
 * AggregateRequest per result to ReceiptService, and rebuilds one ScanResults per returned
 * EReceipt from its Mailbox data. Inputs named by an EReceipt's related ids are attached as
 * component emails, so the returned list replaces the input instead of extending it. If the
 * feature is off, the input is empty or the service returns nothing, the input list comes back
 * unchanged.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.QualifyPromotionMapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.UnQualifyPromotionsMapper;
import com.microblink.core.internal.services.AggregateRequest;
import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.ReceiptService;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Aggregates receipts having valid components
 */
public final class ReceiptAggregator implements Continuation<List<ScanResults>, List<ScanResults>> {

    @NonNull
    public final ReceiptService receiptService;

    /**
     * Master switch for the whole step; it is filled from the constructor's strictMode argument,
     * and when false then() returns its input as is.
     */
    public final boolean aggregate;
    /**
     * This flag and useLocalProducts are only handed to LineItemListMapper, and only when a
     * mailbox has products.
     */
    public final boolean useSubMerchant;
    public final boolean useLocalProducts;

    @NonNull
    public final Provider provider;

    public ReceiptAggregator(@NonNull ReceiptService receiptService,
                             boolean strictMode,
                             boolean useSubMerchant,
                             boolean useLocalProducts,
                             @NonNull Provider provider) {

        this.receiptService = receiptService;
        this.aggregate = strictMode;
        this.useSubMerchant = useSubMerchant;
        this.useLocalProducts = useLocalProducts;
        this.provider = provider;
    }

    @NonNull
    @Override
    public List<ScanResults> then(@NonNull Task<List<ScanResults>> task) throws Exception {

        // getResult() rethrows the previous step's failure, so a failed scan fails this step too
        // instead of being aggregated.
        final List<ScanResults> receiptsList = task.getResult();

        if (!aggregate || CollectionUtils.isNullOrEmpty(receiptsList)) {

            return receiptsList;
        }

        // Built before the service call so related ids in the reply can be mapped back to the
        // ScanResults that were sent.
        final Map<String, ScanResults> metaResultsById = indexByReceiptId(receiptsList);

        final List<AggregateRequest> aggregateRequests = toAggregateRequests(receiptsList);

        final List<EReceipt> eReceipts = receiptService.aggregateResults(aggregateRequests);

        // A null or empty reply is treated as nothing to merge, so the scanned results pass
        // through untouched rather than being lost.
        if (CollectionUtils.isNullOrEmpty(eReceipts)) {

            return receiptsList;
        }

        final List<ScanResults> aggregatedScanResults = CollectionUtils.newArrayList();

        for (EReceipt receipt : eReceipts) {

            final Mailbox mailbox = receipt.mailbox();

            // A non-empty message marks a receipt that did not qualify; it still yields an entry
            // so its id and raw HTML are not dropped from the output.
            if (!StringUtils.isNullOrEmpty(mailbox.message())) {

                // not qualified, keep only the receipt id and raw html
                final ScanResults components = ScanResults.newBuilder()
                        .blinkReceiptId(mailbox.blinkReceiptId())
                        .eReceiptRawHtml(mailbox.html())
                        .build();
                aggregatedScanResults.add(components);
                LogcatManager.event().debug(() -> "Inbox has no message!! Skipping!");
            } else {

                final StringType date;

                final String receiptDateStringValue = mailbox.date();
                // A missing date or time stays null in the result instead of becoming an empty
                // value.
                if (!StringUtils.isNullOrEmpty(receiptDateStringValue)) {
                    date = TypeValueUtils.valueOf(receiptDateStringValue, 100);
                } else {
                    date = null;
                }

                final StringType time;

                final String timeStringValue = mailbox.time();
                if (!StringUtils.isNullOrEmpty(timeStringValue)) {
                    time = TypeValueUtils.valueOf(timeStringValue, 100);
                } else {
                    time = null;
                }

                String blinkReceiptId = mailbox.blinkReceiptId();

                List possibleProducts = null;

                final List mailBoxPossibleProducts = mailbox.possibleProducts();
                if (!CollectionUtils.isNullOrEmpty(mailBoxPossibleProducts)) {
                    // Possible products are only mapped when present; otherwise null goes into
                    // LineItemListMapper below.
                    PossibleProductMapper possibleProductMapper = new PossibleProductMapper();
                    possibleProducts = possibleProductMapper.transform(mailBoxPossibleProducts);
                }

                // The parse pattern grows with the time part: with a time value it becomes "MMM
                // dd, yyyy hh:mm:ss a", a 12-hour clock with an AM/PM marker, otherwise it is date
                // only.
                String format = "MMM dd, yyyy";
                if (!StringUtils.isNullOrEmpty(timeStringValue)) {
                    format = format + " hh:mm:ss a";
                }

                Date receiptDateTime = DateUtils.datePlusTime(receiptDateStringValue, timeStringValue, format);
                List products = null;
                final List mailBoxProducts = mailbox.products();

                final String clientMerchantName = mailbox.merchant();

                final ScanResults metaResults;

                final List<String> relatedBlinkReceiptIds = receipt.relatedBlinkReceiptIds();
                final List<ScanResults> components = new ArrayList<>();
                // Components follow the order of relatedBlinkReceiptIds; ids absent from this
                // batch are skipped, and a repeated id adds the same ScanResults twice.
                if (!CollectionUtils.isNullOrEmpty(relatedBlinkReceiptIds)) {
                    for (String receiptId : relatedBlinkReceiptIds) {
                        if (metaResultsById.containsKey(receiptId)) {
                            components.add(metaResultsById.get(receiptId));
                        }
                    }
                }

                // Defaults to an empty string so TypeValueUtils.valueOf always gets a non-null
                // value.
                String purchaseType = "";
                if (!StringUtils.isNullOrEmpty(mailbox.purchaseType())) {
                    purchaseType = mailbox.purchaseType();
                }

                final ScanResults.Builder builder = ScanResults.newBuilder()
                        .receiptDateTime(receiptDateTime)
                        .purchaseType(TypeValueUtils.valueOf(purchaseType));

                // Products stay null when the mailbox has none; when present, raw products are
                // first mapped to product info and then to line items using the possible products
                // and the two flags.
                if (mailBoxProducts != null) {

                    LineItemListMapper lineItemListMapper = new LineItemListMapper(possibleProducts, useSubMerchant, useLocalProducts);
                    ProductInfoMapper productInfoMapper = new ProductInfoMapper();

                    products = lineItemListMapper.transform(productInfoMapper.transform(mailBoxProducts));
                }

                // Money fields stay null when absent and otherwise pass their float value; the
                // merchant name is only wrapped when non-empty, while clientMerchantName is copied
                // raw.
                metaResults = builder
                        .products(products)
                        .eReceiptShippingAddress(mailbox.shippingAddress())
                        .eReceiptRawHtml(mailbox.html())
                        .eReceiptEmailId(mailbox.emailId())
                        .eReceiptEmailProvider(provider.type())
                        .eReceiptShippingAddress(mailbox.shippingAddress())
                        .eReceiptOrderNumber(mailbox.orderNumber())
                        .total(mailbox.total() != null ? TypeValueUtils.valueOf(mailbox.total().floatValue(), 100) : null)
                        .subTotal(mailbox.subtotal() != null ? TypeValueUtils.valueOf(mailbox.subtotal().floatValue(), 100) : null)
                        .taxes(mailbox.taxes() != null ? TypeValueUtils.valueOf(mailbox.taxes().floatValue(), 100) : null)
                        .receiptDate(date)
                        .receiptTime(time)
                        .merchantName(!StringUtils.isNullOrEmpty(clientMerchantName) ? TypeValueUtils.valueOf(clientMerchantName, 100) : null)
                        .blinkReceiptId(blinkReceiptId)
                        .eReceiptAuthenticated(mailbox.authenticated())
                        .eReceiptFulfilledBy(mailbox.fulfilledBy())
                        .eReceiptOrderStatus(mailbox.orderStatus())
                        .clientMerchantName(mailbox.clientMerchantName())
                        .eReceiptPOSSystem(mailbox.posSystem())
                        .eReceiptSubMerchant(mailbox.subMerchant())
                        .eReceiptShippingStatus(mailbox.shippingStatus())
                        .unQualifiedPromotions(new UnQualifyPromotionsMapper().transform(mailbox.unQualifiedPromotions()))
                        .qualifiedPromotions(new QualifyPromotionMapper().transform(mailbox.qualifiedPromotions()))
                        .eReceiptComponentEmails(components)
                        .eReceipt(mailbox.eReceipt())
                        .build();

                aggregatedScanResults.add(metaResults);
            }
        }

        // The result holds one entry per returned EReceipt, in reply order.
        return aggregatedScanResults;
    }

    @NonNull
    public final List<AggregateRequest> toAggregateRequests(@NonNull List<ScanResults> allResultsList) {
        final List<AggregateRequest> requests = new ArrayList<>();

        for (ScanResults metaScanResults : allResultsList) {
            requests.add(new AggregateRequest(
                    metaScanResults.blinkReceiptId(),
                    metaScanResults.merchantName() != null ? metaScanResults.merchantName().value() : null,
                    metaScanResults.eReceiptOrderNumber()
            ));

        }
        return requests;
    }

    @NonNull
    public final Map<String, ScanResults> indexByReceiptId(@NonNull List<ScanResults> all) {
        final Map<String, ScanResults> map = new HashMap<>();

        for (ScanResults scanResults : all) {
            map.put(scanResults.blinkReceiptId(), scanResults);
        }
        return map;
    }
}
