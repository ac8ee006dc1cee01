/*
 * Subclasses TypeToken so getType carries the Set<Merchant> element type when Gson writes
 * merchants; repository is only stored.
 */
package com.microblink.digital.receipts;

import com.google.gson.reflect.TypeToken;
import com.microblink.digital.Merchant;

import java.util.Set;

class SaveMerchantsType extends TypeToken<Set<Merchant>> {

    public final MerchantRepository repository;

    public SaveMerchantsType(MerchantRepository repository) {
        super();
        this.repository = repository;
    }
}
