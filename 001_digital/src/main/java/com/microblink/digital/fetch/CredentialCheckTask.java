/*
 * Callable that clears saved IMAP account state. With a query it asks the service to remove that
 * one account and returns the service's answer; with a null query it resets all accounts and
 * returns true.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.receipts.ImapService;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class CredentialCheckTask implements Callable<Boolean> {

  @NonNull
  public final ImapService client;
  @Nullable
  public final String query;

  public CredentialCheckTask(@NonNull ImapService client, @Nullable String query) {
    this.client = Objects.requireNonNull(client);
    this.query = query;
  }

  @Override
  public Boolean call() throws Exception {
    try {
      final String query = this.query;
      if (query != null) {
        return client.removeAccount(query);
      } else {
        client.resetAll();
      }
      return true;
    } catch (Exception ex) {
      // Any Exception from removal or reset is logged and reported as false instead of being
      // thrown.
      LogcatManager.event().exception(() -> ex);
    }
    return false;
  }
}
