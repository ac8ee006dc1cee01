// Stand-in for the maker's com.microblink.core library (not served by any registry): one payment
// entry of a receipt (the element type of ScanResults.paymentMethods()).
package com.microblink.core;

import androidx.annotation.Nullable;

public final class PaymentMethod {

    @Nullable
    private StringType paymentMethod;
    @Nullable
    private StringType cardType;

    @Nullable
    public StringType paymentMethod() {
        return paymentMethod;
    }

    @Nullable
    public StringType cardType() {
        return cardType;
    }
}
