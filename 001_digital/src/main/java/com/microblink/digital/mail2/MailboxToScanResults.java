/*
 * A continuation that turns the Mailbox records of a finished task into ScanResults, in ascending
 * index order. Records that carry a message become bare results holding only the receipt id and
 * raw HTML. All other records are fully mapped: date, time, totals, promotions, and products,
 * whose sub-products ProductListMapper flattens. Each full result is also handed to
 * SummaryCallable on the I/O executor, and its outcome is only logged. Any other exception empties
 * the whole list.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.Product;
import com.microblink.core.QualifyPromotionMapper;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.UnQualifyPromotionsMapper;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.PossibleProduct;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class MailboxToScanResults implements Continuation<List<Mailbox>, List<ScanResults>> {

    @NonNull
    public final Provider provider;
    @NonNull
    public final String accountId;
    @NonNull
    public final SummaryService scanner;
    /**
     * Passed to ProductListMapper as its retainSensitiveProductInfo argument.
     */
    public final boolean keepAllProducts;
    /**
     * Passed to ProductListMapper; true keeps sub-products nested instead of flattening them into
     * the result's product list.
     */
    public final boolean skipSubProducts;

    public MailboxToScanResults(@NonNull SummaryService scanner,
                                boolean keepAllProducts,
                                boolean skipSubProducts,
                                @NonNull String accountId,
                                @NonNull Provider provider) {
        this.scanner = scanner;
        this.accountId = accountId;
        this.provider = Objects.requireNonNull(provider);
        this.keepAllProducts = keepAllProducts;
        this.skipSubProducts = skipSubProducts;
    }

    @Nullable
    public static String formatTime(@NonNull String text) {
        try {
            Date time = DateUtils.SCAN_RESULTS_TIME_FORMATTER.parse(text);
            return time == null ? null : DateUtils.shortTime(time);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }

    @Nullable
    public static String formatDate(@NonNull String string) {
        try {
            Date date = DateUtils.parseDateTime(string);
            return date == null ? null : DateUtils.SCAN_RESULTS_DATE_FORMATTER.format(date);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return null;
        }
    }

    @NonNull
    @Override
    public ArrayList<ScanResults> then(@NonNull Task<List<Mailbox>> task) {
        ArrayList<ScanResults> summaries = CollectionUtils.newArrayList(new ScanResults[0]);
        try {
            // getResult throws if the task failed, and the outer catch then returns an empty list.
            List<Mailbox> mailboxList = task.getResult();
            if (CollectionUtils.isNullOrEmpty(mailboxList)) {
                return summaries;
            }
            summaries = CollectionUtils.newArrayList(new ScanResults[0]);
            // Sorts the task's own list in place by index, so results follow index order. For
            // example, indexes 2, 0, 1 give results for 0, 1, 2.
            Collections.sort(mailboxList, (mailbox1, mailbox2) -> Integer.compare(mailbox1.index(), mailbox2.index()));
            for (Mailbox mailbox : mailboxList) {
                // A non-empty message skips all other mapping: the result holds only
                // blinkReceiptId and the raw HTML.
                if (!StringUtils.isNullOrEmpty(mailbox.message())) {
                    summaries.add(
                            ScanResults.newBuilder()
                                    .blinkReceiptId(mailbox.blinkReceiptId())
                                    .eReceiptRawHtml(mailbox.html())
                                    .build());
                    LogcatManager.event().debug(() -> "Inbox has no message!! Skipping!");
                    continue;
                }
                String date = mailbox.date();

                StringType receiptDate = null;
                String formattedDate = null;
                // Date and time are each kept only if they reformat to a non-empty string, and
                // then with confidence 100.
                if (!StringUtils.isNullOrEmpty(date)) {
                    formattedDate = formatDate(date);

                }
                if (!StringUtils.isNullOrEmpty(formattedDate)) {
                    receiptDate = TypeValueUtils.valueOf(formattedDate, 100.0F);
                }
                String time = mailbox.time();

                StringType receiptTime = null;
                String formattedTime = null;
                if (!StringUtils.isNullOrEmpty(time)) {
                    formattedTime = formatTime(time);
                }
                if (!StringUtils.isNullOrEmpty(formattedTime)) {
                    receiptTime = TypeValueUtils.valueOf(formattedTime, 100.0F);
                }
                String receiptId = mailbox.blinkReceiptId();
                // Stays null when the mailbox has no possible products. Otherwise each
                // PossibleProduct is copied field by field into a Product, and the list goes to
                // ProductListMapper along with the raw products.
                ArrayList<Product> productList = null;

                List<PossibleProduct> products = mailbox.possibleProducts();
                if (!CollectionUtils.isNullOrEmpty(products)) {
                    productList = CollectionUtils.newArrayList(new Product[0]);

                    if (!CollectionUtils.isNullOrEmpty(products)) {
                        for (PossibleProduct pp : products) {
                            Product product = Product.newBuilder()
                                    .productName(pp.productName())
                                    .brand(pp.brand())
                                    .category(pp.category())
                                    .size(pp.size())
                                    .rewardsGroup(pp.rewardsGroup())
                                    .competitorRewardsGroup(pp.competitorRewardsGroup())
                                    .upc(pp.upc())
                                    .imageUrl(pp.imageUrl())
                                    .probability(pp.probability())
                                    .sensitive(pp.sensitive())
                                    .extendedFields(pp.extendedFields())
                                    .build();
                            productList.add(product);
                        }
                    }
                }
                // The pattern depends on the raw time, not the formatted one. An empty time gives
                // "MMM dd, yyyy", anything else the pattern with time, and both go with the raw
                // date to DateUtils.datePlusTime.
                String dateTimeFormat = StringUtils.isNullOrEmpty(time) ?
                        "MMM dd, yyyy" :
                        "MMM dd, yyyy hh:mm:ss a";

                Date receiptDateTime = DateUtils.datePlusTime(date, time, dateTimeFormat);
                List rawProducts = mailbox.products();
                String merchant = mailbox.merchant();

                List<Product> itemsList = null;
                // A missing purchase type becomes the empty string, so purchaseType is always set.
                String purchaseType = StringUtils.isNullOrEmpty(mailbox.purchaseType()) ? "" : mailbox.purchaseType();
                ScanResults.Builder builder =
                        ScanResults.newBuilder()
                                .retailerId(Retailer.fromBannerId(mailbox.bannerId()))
                                .receiptDateTime(receiptDateTime)
                                .purchaseType(TypeValueUtils.valueOf(purchaseType));
                // Without raw products, itemsList stays null even when possible products exist,
                // since productList is only used inside ProductListMapper.
                if (rawProducts != null) {
                    itemsList = new ProductListMapper(productList, keepAllProducts, skipSubProducts)
                            .transform(ProductInfoMapper.mapProducts(rawProducts));
                }
                // Missing shipping costs default to 0. Missing total, subtotal and taxes stay
                // null, and present ones become floats with confidence 100.
                ScanResults results = builder
                        .products(itemsList)
                        .eReceiptShippingAddress(mailbox.shippingAddress())
                        .eReceiptRawHtml(mailbox.html())
                        .eReceiptShippingCosts(mailbox.shippingCosts() == null ? 0.0f : mailbox.shippingCosts())
                        .eReceiptEmailSubject(mailbox.subject())
                        .currencyCode(mailbox.currencyCode())
                        .eReceiptMerchantEmail(mailbox.sender())
                        .eReceiptEmailId(mailbox.emailId())
                        .eReceiptEmailProvider(provider.type())
                        .eReceiptShippingAddress(mailbox.shippingAddress())
                        .eReceiptOrderNumber(mailbox.orderNumber())
                        .total(mailbox.total() == null ? null : TypeValueUtils.valueOf(mailbox.total().floatValue(), 100f))
                        .subTotal(mailbox.subtotal() == null ? null : TypeValueUtils.valueOf(mailbox.subtotal().floatValue(), 100f))
                        .taxes(mailbox.taxes() == null ? null : TypeValueUtils.valueOf(mailbox.taxes().floatValue(), 100f))
                        .receiptDate(receiptDate)
                        .receiptTime(receiptTime)
                        .merchantName(StringUtils.isNullOrEmpty(merchant) ? null : TypeValueUtils.valueOf(merchant, 100.0f))
                        .blinkReceiptId(receiptId)
                        .eReceiptAuthenticated(mailbox.authenticated())
                        .eReceiptFulfilledBy(mailbox.fulfilledBy())
                        .eReceiptOrderStatus(mailbox.orderStatus())
                        .clientMerchantName(mailbox.clientMerchantName())
                        .eReceiptPOSSystem(mailbox.posSystem())
                        .eReceiptSubMerchant(mailbox.subMerchant())
                        .eReceiptShippingStatus(mailbox.shippingStatus())
                        .unQualifiedPromotions(new UnQualifyPromotionsMapper().transform(mailbox.unQualifiedPromotions()))
                        .qualifiedPromotions(new QualifyPromotionMapper().transform(mailbox.qualifiedPromotions()))
                        .eReceipt(mailbox.eReceipt())
                        .build();

                // Added before the hand-off below, so if submitting SummaryCallable throws, the
                // error is logged and the result is still returned.
                summaries.add(results);
                try {
                    // Runs asynchronously on the I/O executor. then() does not wait for it, and
                    // its success or failure only reaches the loggers.
                    TasksCompat.INSTANCE.call(
                            ExecutorSupplier.getInstance().io(),
                            new SummaryCallable(scanner, results, mailbox, accountId, mailbox.bannerId()))
                            .addOnSuccessListener(new SuccessLogger())
                            .addOnFailureListener(new FailureLogger());
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            // Any exception while mapping discards every result built so far, so the caller gets
            // either the full list or an empty one.
            summaries.clear();
        }
        return summaries;
    }
}
