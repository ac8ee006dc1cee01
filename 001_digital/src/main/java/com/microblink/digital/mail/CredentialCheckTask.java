/*
 * Checks mail credentials and returns the outcome as a Boolean. With a query, it reports whether
 * that folder exists; without one, it reports whether connect finished without throwing.
 */
package com.microblink.digital.mail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.mail2.EmailRepository;
import com.microblink.digital.mail2.MailClient;
import com.microblink.logcat.LogcatManager;

import java.util.concurrent.Callable;

public final class CredentialCheckTask implements Callable<Boolean> {

    @Nullable
    public final String query;

    @NonNull
    public final MailClient imapClient;

    public CredentialCheckTask(@NonNull final EmailRepository client, @Nullable final String query) {
        this.imapClient = client;
        this.query = query;
    }

    @Override
    public Boolean call() throws Exception {
        try {
            final String tempQuery = query;
            final MailClient tempClient = imapClient;

            if (tempQuery != null) {
                return tempClient.hasFolder(tempQuery);
            } else {
                tempClient.connect();
                return Boolean.TRUE;
            }
        } catch (final Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }

        return Boolean.FALSE;
    }
}
