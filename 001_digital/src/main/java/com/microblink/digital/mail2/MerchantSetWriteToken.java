/*
 * Gson type token capturing Set<Merchant> so serialization keeps the element type at runtime.
 */
package com.microblink.digital.mail2;

import com.google.gson.reflect.TypeToken;
import com.microblink.digital.Merchant;

import java.util.Set;

@SuppressWarnings("unused")
class MerchantSetWriteToken extends TypeToken<Set<Merchant>> {
    public MerchantSetWriteToken() {}
}
