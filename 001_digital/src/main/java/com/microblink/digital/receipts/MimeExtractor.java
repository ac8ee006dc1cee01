/*
 * Pulls HTML text and addresses out of JavaMail structures. extractHtml walks a multipart body
 * depth-first, recursing into nested multiparts, and joins every text/html part with a newline
 * before each. Parts of any other type are ignored. The address helpers return the plain email of
 * an InternetAddress at a given position, or null.
 */
package com.microblink.digital.receipts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMultipart;

public final class MimeExtractor {

    @NonNull
    public String extractHtml(@NonNull MimeMultipart mimeMultipart) throws MessagingException, IOException {
        StringBuilder result = new StringBuilder();
        int count = mimeMultipart.getCount();
        for (int i = 0; i < count; i++) {
            BodyPart bodyPart = mimeMultipart.getBodyPart(i);
            if (bodyPart.isMimeType("text/html")) {
                // For example, two HTML parts "A" and "B" give "\nA\nB".
                result.append("\n").append(bodyPart.getContent());
            } else if (bodyPart.getContent() instanceof MimeMultipart) {
                // A nested result already carries its own leading newlines, so none is added here.
                result.append(extractHtml((MimeMultipart) bodyPart.getContent()));
            }
        }
        return result.toString();
    }

    @Nullable
    public String getFirstAddress(@Nullable Address[] addresses) {
        return this.getAddressAt(addresses, 0);
    }

    @Nullable
    public String getAddressAt(@Nullable Address[] addresses, int index) {
        // A null array or an out-of-range index, including 0 on an empty array, returns null.
        if (addresses != null && index >= 0 && index < addresses.length) {
            Address address = addresses[index];
            // Address types other than InternetAddress also return null.
            if (address instanceof InternetAddress) {
                InternetAddress internetAddress = (InternetAddress) address;
                return internetAddress.getAddress();
            }
        }

        return null;
    }

}
