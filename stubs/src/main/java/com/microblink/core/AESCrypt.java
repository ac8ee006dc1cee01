// Stand-in for the maker's com.microblink.core library (not served by any registry): password-based
// AES encryption of a text. The key is SHA-256 of the password; the output is
// Base64(iv || AES/CBC/PKCS5Padding ciphertext).
package com.microblink.core;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCrypt {

    private static final int IV_LENGTH = 16;

    private AESCrypt() {
    }

    @NonNull
    public static String encrypt(@NonNull String password, @NonNull String message) throws GeneralSecurityException {
        final byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        final byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        final byte[] encrypted = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        final byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
