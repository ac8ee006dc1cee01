/*
 * Gathers the HTML text of a multipart MIME message by walking its parts depth first. Every
 * text/html part is appended after a newline, and nested multiparts are searched the same way.
 * Parts of any other type are skipped, so a message without HTML yields an empty string.
 */
package com.microblink.digital.mail2;

import androidx.annotation.NonNull;

import java.io.IOException;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMultipart;

public final class MimeBodyExtractor {

    @NonNull
    public static String extractHtml(@NonNull MimeMultipart part) throws MessagingException, IOException {
        final StringBuilder b = new StringBuilder();
        int partsCount = part.getCount();
        for (int i = 0; i < partsCount; i++) {
            final BodyPart mbp = part.getBodyPart(i);

            if (mbp.isMimeType("text/html")) {
                b.append("\n").append(mbp.getContent());
            } else if (mbp.getContent() instanceof MimeMultipart) {
                b.append(extractHtml((MimeMultipart) mbp.getContent()));
            }
        }
        return b.toString();
    }

}
