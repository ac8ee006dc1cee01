// Stand-in for the maker's com.microblink.security library (not served by any registry): AES-256/GCM
// with one key per CryptoState (SHA-256 of "com.microblink.security.CryptoState/" + the state's
// name, so another program, e.g. a stand-in server, can read and write the same data).
// encrypt gives Base64(12-byte IV || ciphertext+tag); decrypt takes the bytes of that text.
package com.microblink.security;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoStateManager {

    private static final CryptoStateManager INSTANCE = new CryptoStateManager();

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();

    private CryptoStateManager() {
    }

    @NonNull
    public static CryptoStateManager crypto() {
        return INSTANCE;
    }

    /** Encrypts the bytes under the state's key. */
    @NonNull
    public String encrypt(@NonNull CryptoState state, @NonNull byte[] data) {
        try {
            final byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(state), new GCMParameterSpec(TAG_BITS, iv));
            final byte[] sealed = cipher.doFinal(data);
            final byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encryption failed for " + state, e);
        }
    }

    /**
     * Decrypts text made by {@link #encrypt} under the same state, returning the original bytes as
     * UTF-8 text. Throws IllegalArgumentException for anything else (wrong state, altered data).
     */
    @NonNull
    public String decrypt(@NonNull CryptoState state, @NonNull byte[] data) {
        final byte[] sealed = Base64.decode(new String(data, StandardCharsets.US_ASCII).trim(), Base64.DEFAULT);
        if (sealed.length <= IV_LENGTH) {
            throw new IllegalArgumentException("not encrypted data for " + state);
        }
        try {
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(state), new GCMParameterSpec(TAG_BITS, sealed, 0, IV_LENGTH));
            final byte[] plain = cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("decryption failed for " + state, e);
        }
    }

    @NonNull
    private static SecretKeySpec key(@NonNull CryptoState state) throws GeneralSecurityException {
        final byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("com.microblink.security.CryptoState/" + state.name()).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
