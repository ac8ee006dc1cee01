// Stand-in for the maker's com.microblink.core library (not served by any registry): one shipment
// of an order and the products in it.
package com.microblink.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class Shipment {

    private List<Product> products;

    @NonNull
    public List<Product> products() {
        return products != null ? products : new ArrayList<>();
    }
}
