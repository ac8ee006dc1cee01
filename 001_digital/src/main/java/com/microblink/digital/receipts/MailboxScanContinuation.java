/*
 * Runs after a task that yields mailbox records and turns each one into a ScanResults entry, in
 * ascending order of mailbox index. Records carrying a message produce only a stub with the
 * receipt id and raw HTML. Other records have their dates reformatted, their line items mapped
 * through ProductInfoMapper and LineItemListMapper, and their totals and email metadata copied;
 * each full result also starts a summary update on the I/O executor without waiting for it. Any
 * failure of the task or of the mapping is logged and yields an empty list.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Product;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.QualifyPromotionMapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.UnQualifyPromotionsMapper;
import com.microblink.core.internal.services.Mailbox;
import com.microblink.core.internal.services.PossibleProduct;
import com.microblink.digital.Provider;
import com.microblink.logcat.LogcatManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class MailboxScanContinuation implements Continuation<List<Mailbox>, List<ScanResults>> {

    /**
     * Passed to every SummaryCallable started from then, together with accountId.
     */
    public final @NonNull SummaryService scanRepository;

    public final @NonNull String accountId;
    public final @NonNull Provider provider;

    /**
     * Both flags are handed to each LineItemListMapper: sensitive controls hiding of sensitive
     * items' details, and skipSubProducts keeps sub-products from being flattened into the product
     * list.
     */
    public final boolean sensitive;
    public final boolean skipSubProducts;

    public MailboxScanContinuation(@NonNull SummaryService scanRepository,
                                   boolean sensitive,
                                   boolean skipSubProducts,
                                   @NonNull String accountId,
                                   @NonNull Provider provider) {
        this.scanRepository = Objects.requireNonNull(scanRepository);
        this.accountId = Objects.requireNonNull(accountId);
        this.provider = Objects.requireNonNull(provider);
        this.sensitive = sensitive;
        this.skipSubProducts = skipSubProducts;
    }

    /**
     * Parses the time with the scan-results time formatter and re-renders it through
     * DateUtils.shortTime; returns null if parsing yields null or throws, the exception being
     * logged.
     */
    @Nullable
    public String formatTime(@NonNull String originTime) {
        String rsdTime = null;
        try {
            Date date = DateUtils.SCAN_RESULTS_TIME_FORMATTER.parse(originTime);
            if (date != null) {
                rsdTime = DateUtils.shortTime(date);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return rsdTime;
    }

    /**
     * Works in the opposite direction to formatTime: parses with DateUtils.parseDateTime and
     * renders with the scan-results date formatter, returning null on any failure.
     */
    @Nullable
    public String formatDate(@NonNull String originDate) {
        String rsdDate = null;
        try {
            Date date = DateUtils.parseDateTime(originDate);
            if (date != null) {
                rsdDate = DateUtils.SCAN_RESULTS_DATE_FORMATTER.format(date);
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return rsdDate;
    }

    @Override
    public @NonNull List<ScanResults> then(@NonNull Task<List<Mailbox>> task) {
        try {
            // getResult throws if the task failed; the outer catch then logs it and the method
            // returns an empty list.
            List<Mailbox> mailboxList = task.getResult();
            if (!CollectionUtils.isNullOrEmpty(mailboxList)) {
                ScanResults scanResults;
                List<ScanResults> scanResultsList = CollectionUtils.newArrayList();

                // sort mailbox list by index
                Collections.sort(mailboxList,
                        (mailbox1, mailbox2) -> Integer.compare(mailbox1.index(), mailbox2.index()));

                for (Mailbox mailbox : mailboxList) {

                    // A non-empty message yields a result carrying only the receipt id and raw
                    // HTML, and no summary update is started for it.
                    if (!StringUtils.isNullOrEmpty(mailbox.message())) {

                        scanResultsList.add(ScanResults.newBuilder().
                                blinkReceiptId(mailbox.blinkReceiptId()).
                                eReceiptRawHtml(mailbox.html()).build());
                        LogcatManager.event().debug(() -> "Inbox has no message!! Skipping!");
                        continue;
                    }

                    String parsedDateString = null;
                    String parsedTimeString = null;

                    String originDate = mailbox.date();
                    String originTime = mailbox.time();

                    // Date and time are reformatted separately; a missing or unparsable value
                    // leaves the matching StringType null, otherwise its confidence is 100.
                    if (!StringUtils.isNullOrEmpty(originDate)) {
                        parsedDateString = formatDate(originDate);
                    }

                    StringType receiptDate = null;
                    if (!StringUtils.isNullOrEmpty(parsedDateString)) {
                        receiptDate = TypeValueUtils.valueOf(parsedDateString, 100);
                    }

                    if (!StringUtils.isNullOrEmpty(originTime)) {
                        parsedTimeString = formatTime(originTime);
                    }

                    StringType receiptTime = null;
                    if (!StringUtils.isNullOrEmpty(parsedTimeString)) {
                        receiptTime = TypeValueUtils.valueOf(parsedTimeString, 100);
                    }

                    String blinkReceiptId = mailbox.blinkReceiptId();

                    List<Product> possibleProducts = null;
                    List<PossibleProduct> sourcePossibleProducts = mailbox.possibleProducts();
                    // Possible products are mapped once per mailbox and shared by every line item
                    // built from it.
                    if (!CollectionUtils.isNullOrEmpty(sourcePossibleProducts)) {
                        possibleProducts = new PossibleProductMapper().transform(sourcePossibleProducts);
                    }

                    // The parse pattern includes the time part only when a time string is present.
                    final String timeformat = !StringUtils.isNullOrEmpty(originTime) ?
                            "MMM dd, yyyy hh:mm:ss a" : "MMM dd, yyyy";

                    java.util.Date dateTime = DateUtils.datePlusTime(originDate, originTime, timeformat);
                    // Raw List from the mailbox; when it is null the result has no products,
                    // otherwise it goes through ProductInfoMapper and then LineItemListMapper.
                    List mailProducts = mailbox.products();
                    String merchantString = mailbox.merchant();
                    // A missing purchase type is stored as an empty string rather than null.
                    String purchaseTypestring = !StringUtils.isNullOrEmpty(mailbox.purchaseType()) ?
                            mailbox.purchaseType() : "";

                    // Shipping costs default to 0f, while total, subtotal, taxes and merchant name
                    // are null when absent and carry confidence 100 otherwise.
                    ScanResults.Builder builder = ScanResults.newBuilder()
                            .retailerId(Retailer.fromBannerId(mailbox.bannerId()))
                            .receiptDateTime(dateTime)
                            .purchaseType(TypeValueUtils.valueOf(purchaseTypestring))
                            .products(mailProducts != null ? new LineItemListMapper(possibleProducts, sensitive, skipSubProducts).transform(new ProductInfoMapper().transform(mailProducts)) : null)
                            .eReceiptShippingAddress(mailbox.shippingAddress())
                            .eReceiptRawHtml(mailbox.html())
                            .eReceiptShippingCosts(mailbox.shippingCosts() != null ? mailbox.shippingCosts() : 0f)
                            .eReceiptEmailSubject(mailbox.subject())
                            .currencyCode(mailbox.currencyCode())
                            .eReceiptMerchantEmail(mailbox.sender())
                            .eReceiptEmailId(mailbox.emailId())
                            .eReceiptEmailProvider(provider.type())
                            .eReceiptShippingAddress(mailbox.shippingAddress())
                            .eReceiptOrderNumber(mailbox.orderNumber())
                            .total(mailbox.total() != null ? TypeValueUtils.valueOf(mailbox.total().floatValue(), 100) : null)
                            .subTotal(mailbox.subtotal() != null ? TypeValueUtils.valueOf(mailbox.subtotal().floatValue(), 100) : null)
                            .taxes(mailbox.taxes() != null ? TypeValueUtils.valueOf(mailbox.taxes().floatValue(), 100) : null)
                            .receiptDate(receiptDate)
                            .receiptTime(receiptTime)
                            .merchantName(!StringUtils.isNullOrEmpty(merchantString) ? TypeValueUtils.valueOf(merchantString, 100) : null)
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
                            .eReceipt(mailbox.eReceipt());

                    scanResults = builder.build();
                    // The result is listed before the summary task is started, so the returned
                    // list never depends on the summary outcome.
                    scanResultsList.add(scanResults);

                    // Update the summary asynchronously; a failure here is only logged
                    try {
                        // The catch below only covers exceptions thrown synchronously while
                        // creating or scheduling the summary task; it keeps one mailbox from
                        // aborting the loop over the rest.
                        Tasks.call(ExecutorSupplier.getInstance().io(),
                                        new SummaryCallable(scanRepository,
                                                scanResults,
                                                mailbox,
                                                this.accountId,
                                                mailbox.bannerId()))
                                .addOnSuccessListener(new SuccessLogger())
                                .addOnFailureListener(new FailureLogger());
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }
                return scanResultsList;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        // Reached when the mailbox list is null or empty or when anything above threw; callers get
        // a fresh list, never null.
        return CollectionUtils.newArrayList();
    }

}
