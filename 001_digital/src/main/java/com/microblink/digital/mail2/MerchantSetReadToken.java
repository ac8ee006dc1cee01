/*
 * Gson type token for reading a Set<Merchant>, letting fromJson rebuild Merchant elements.
 */
package com.microblink.digital.mail2;

import com.google.gson.reflect.TypeToken;
import com.microblink.digital.Merchant;

import java.util.Set;

@SuppressWarnings("unused")
class MerchantSetReadToken extends TypeToken<Set<Merchant>> {
    public MerchantSetReadToken() {}
}
