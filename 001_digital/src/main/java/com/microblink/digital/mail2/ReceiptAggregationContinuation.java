/*
 * Groups receipts from an earlier task into aggregated e-receipts by asking the receipt service,
 * then rebuilds one ScanResults for each aggregated receipt. The input list is indexed by blink
 * receipt id and sent as one request entry per receipt. The service reply replaces the input
 * entirely: original results survive only as component emails attached to the aggregate that lists
 * them. When aggregation is off, the input is empty, or the service returns nothing, the task's
 * own results pass through unchanged.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.Product;
import com.microblink.core.QualifyPromotionMapper;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.UnQualifyPromotionsMapper;
import com.microblink.core.internal.services.AggregateRequest;
import com.microblink.core.internal.services.EReceipt;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.PossibleProduct;
import com.microblink.core.internal.services.ReceiptService;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiptAggregationContinuation implements Continuation<List<ScanResults>, List<ScanResults>> {

    @NonNull
    public final ReceiptService receiptService;
    public final boolean aggregateEnabled;
    /**
     * Both normalization flags are handed to ProductListMapper for every aggregated receipt that
     * has a product list, and have no effect otherwise.
     */
    public final boolean normalizeProducts;
    public final boolean normalizeTotals;
    /**
     * Its type is written on every rebuilt result as the e-receipt email provider.
     */
    @NonNull
    public final Provider provider;

    public ReceiptAggregationContinuation(@NonNull ReceiptService receiptService,
                                          final boolean useAggregation,
                                          final boolean useProductNormalization,
                                          final boolean useTotalsNormalization,
                                          @NonNull Provider provider) {
        this.receiptService = receiptService;
        this.aggregateEnabled = useAggregation;
        this.normalizeProducts = useProductNormalization;
        this.normalizeTotals = useTotalsNormalization;
        this.provider = provider;
    }

    @NonNull
    @Override
    public final List<ScanResults> then(@NonNull Task<List<ScanResults>> task) throws Exception {
        // getResult throws if the upstream task failed, which makes this continuation fail as
        // well.
        final List<ScanResults> result = task.getResult();
        if (!aggregateEnabled || CollectionUtils.isNullOrEmpty(result)) {
            return result;
        }

        // Keyed by blinkReceiptId so each aggregate can find its component results; if two inputs
        // share an id, the later one replaces the earlier.
        final Map<String, ScanResults> scanResults = new HashMap<>();
        for (ScanResults sr : result) {
            scanResults.put(sr.blinkReceiptId(), sr);
        }

        List<AggregateRequest> aggregationRequest = new ArrayList<>();
        // One request entry per input, including any whose id collided in the map above;
        // merchantName() must be non-null, since value() is called on it.
        for (ScanResults sr : result) {
            aggregationRequest.add(new AggregateRequest(
                    sr.blinkReceiptId(),
                    sr.merchantName().value(),
                    sr.eReceiptOrderNumber()
            ));
        }

        // A direct call that returns the list, so it runs on whichever thread executes this
        // continuation.
        final List<EReceipt> aggregatedEReceipts = receiptService.aggregateResults(aggregationRequest);
        if (CollectionUtils.isNullOrEmpty(aggregatedEReceipts)) {
            return result;
        }

        // Built from the service reply only, so its size follows the number of aggregated
        // receipts, not the number of inputs.
        final List<ScanResults> aggregatedScanResults = CollectionUtils.newArrayList();
        for (EReceipt aer : aggregatedEReceipts) {
            // A mailbox that carries a message only yields its id and raw HTML
            final Mailbox mailboxContent = aer.mailbox();
            if (!StringUtils.isNullOrEmpty(mailboxContent.message())) {
                aggregatedScanResults.add(
                        ScanResults.newBuilder()
                                .blinkReceiptId(mailboxContent.blinkReceiptId())
                                .eReceiptRawHtml(mailboxContent.html())
                                .build()
                );
                LogcatManager.event().debug(() -> "Inbox has no message!! Skipping!");
                continue;
            }

            // Date and time strings are wrapped by TypeValueUtils.valueOf with 100.0F; a missing
            // or empty string leaves the field null instead of holding an empty value.
            String lDateStr = mailboxContent.date();
            StringType receiptDate = null;
            if (!StringUtils.isNullOrEmpty(lDateStr)) {
                receiptDate = TypeValueUtils.valueOf(lDateStr, 100.0F);
            }
            String lTimeStr = mailboxContent.time();
            StringType receiptTime = null;
            if (!StringUtils.isNullOrEmpty(lTimeStr)) {
                receiptTime = TypeValueUtils.valueOf(lTimeStr, 100.0F);
            }
            String blinkReceiptId = mailboxContent.blinkReceiptId();

            // Stays null when the mailbox lists no possible products, and ProductListMapper then
            // receives null for them.
            ArrayList<Product> possibleProductList = null;
            final List<PossibleProduct> possibleProducts = mailboxContent.possibleProducts();
            if (!CollectionUtils.isNullOrEmpty(possibleProducts)) {
                possibleProductList = CollectionUtils.newArrayList();
                if (!CollectionUtils.isNullOrEmpty(possibleProducts)) {
                    for (PossibleProduct product : possibleProducts) {
                        possibleProductList.add(Product.newBuilder()
                                .productName(product.productName())
                                .brand(product.brand())
                                .category(product.category())
                                .size(product.size())
                                .rewardsGroup(product.rewardsGroup())
                                .competitorRewardsGroup(product.competitorRewardsGroup())
                                .upc(product.upc())
                                .imageUrl(product.imageUrl())
                                .probability(product.probability())
                                .sensitive(product.sensitive())
                                .extendedFields(product.extendedFields())
                                .build());
                    }
                }
            }

            // The pattern is chosen by whether a time string exists: with one, date and time are
            // parsed together with the longer pattern; without one, only the date pattern is used.
            Date receiptDateTime;
            if (!StringUtils.isNullOrEmpty(lTimeStr)) {
                receiptDateTime = DateUtils.datePlusTime(lDateStr, lTimeStr, "MMM dd, yyyy hh:mm:ss a");
            } else {
                receiptDateTime = DateUtils.datePlusTime(lDateStr, lTimeStr, "MMM dd, yyyy");
            }

            final List products = mailboxContent.products();
            final String merchantName = mailboxContent.merchant();
            final List<String> componentEmailIds = aer.relatedBlinkReceiptIds();
            // Only related ids that match a result in this batch are attached; other ids are
            // dropped, and a missing id list gives an empty component list, never null.
            final List<ScanResults> componentEmails = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(componentEmailIds)) {
                for (String id : componentEmailIds) {
                    if (scanResults.containsKey(id)) {
                        componentEmails.add(scanResults.get(id));
                    }
                }
            }

            // An empty string stands in for a missing purchase type, so purchaseType always
            // receives a value.
            String purchaseTypeString = "";
            if (!StringUtils.isNullOrEmpty(mailboxContent.purchaseType())) {
                purchaseTypeString = mailboxContent.purchaseType();
            }

            // Products are mapped only when the mailbox has a product list: raw entries go through
            // ProductInfoMapper and then ProductListMapper. Total, subtotal and taxes are
            // converted to float and wrapped with 100.0F like the date, and stay null when absent.
            final ScanResults.Builder builder = ScanResults.newBuilder()
                    .receiptDateTime(receiptDateTime)
                    .purchaseType(TypeValueUtils.valueOf(purchaseTypeString))
                    .products(products != null
                            ? new ProductListMapper(possibleProductList, normalizeProducts, normalizeTotals)
                            .transform(ProductInfoMapper.mapProducts(products))
                            : null)
                    .eReceiptShippingAddress(mailboxContent.shippingAddress())
                    .eReceiptRawHtml(mailboxContent.html())
                    .eReceiptEmailId(mailboxContent.emailId())
                    .eReceiptEmailProvider(provider.type())
                    .eReceiptShippingAddress(mailboxContent.shippingAddress())
                    .eReceiptOrderNumber(mailboxContent.orderNumber())
                    .total(mailboxContent.total() != null ? TypeValueUtils.valueOf(mailboxContent.total().floatValue(), 100.0F) : null)
                    .subTotal(mailboxContent.subtotal() != null ? TypeValueUtils.valueOf(mailboxContent.subtotal().floatValue(), 100.0F) : null)
                    .taxes(mailboxContent.taxes() != null ? TypeValueUtils.valueOf(mailboxContent.taxes().floatValue(), 100.0F) : null)
                    .receiptDate(receiptDate)
                    .receiptTime(receiptTime)
                    .merchantName(!StringUtils.isNullOrEmpty(merchantName) ? TypeValueUtils.valueOf(merchantName, 100.0F) : null)
                    .blinkReceiptId(blinkReceiptId)
                    .eReceiptAuthenticated(mailboxContent.authenticated())
                    .eReceiptFulfilledBy(mailboxContent.fulfilledBy())
                    .eReceiptOrderStatus(mailboxContent.orderStatus())
                    .clientMerchantName(mailboxContent.clientMerchantName())
                    .eReceiptPOSSystem(mailboxContent.posSystem())
                    .eReceiptSubMerchant(mailboxContent.subMerchant())
                    .eReceiptShippingStatus(mailboxContent.shippingStatus())
                    .unQualifiedPromotions(new UnQualifyPromotionsMapper().transform(mailboxContent.unQualifiedPromotions()))
                    .qualifiedPromotions(new QualifyPromotionMapper().transform(mailboxContent.qualifiedPromotions()))
                    .eReceiptComponentEmails(componentEmails)
                    .eReceipt(mailboxContent.eReceipt());

            aggregatedScanResults.add(builder.build());
        }

        return aggregatedScanResults;
    }

}
