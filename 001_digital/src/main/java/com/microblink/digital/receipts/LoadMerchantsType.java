/*
 * Subclasses TypeToken so getType yields the full Set<Merchant> type for Gson; repository is only
 * stored.
 */
package com.microblink.digital.receipts;

import com.google.gson.reflect.TypeToken;
import com.microblink.digital.Merchant;

import java.util.Set;

class LoadMerchantsType extends TypeToken<Set<Merchant>> {

    public final MerchantRepository repository;

    public LoadMerchantsType(MerchantRepository repository) {
        super();
        this.repository = repository;
    }
}
