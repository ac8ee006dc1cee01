/*
 * Builds the per-batch fetch callable for a list of merchants, choosing by provider. GMAIL gets an
 * ImapSearchTask driven by day offsets, and every other provider gets an ImapMessageFetcher driven
 * by dates. The optional start and end dates override the default days-back window and the stored
 * last-check date.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.DateUtils;
import com.microblink.digital.Merchant;
import com.microblink.digital.Provider;
import com.microblink.digital.email.ImapConnector;
import com.microblink.digital.internal.PasswordCredentials;
import com.microblink.digital.mail2.BatchCallableFactory;
import com.microblink.digital.receipts.ImapService;
import com.microblink.digital.receipts.LastCheckStore;
import com.microblink.digital.receipts.Message2;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MessageFetcherFactory
    implements BatchCallableFactory<List<Message2>, List<Merchant>> {

  @NonNull
  public final Provider provider;
  public final ImapService client;
  @NonNull
  public final LastCheckStore dateRules;
  @NonNull
  public final PasswordCredentials credentials;
  @NonNull
  public final Executor executor;
  public final int daysBack;
  /**
   * Along with pageSize and fullSync, used only when building the GMAIL task.
   */
  public final ImapConnector folderCache;
  public final int pageSize;
  public final boolean fullSync;
  public final Date startDate;
  public final Date endDate;

  public MessageFetcherFactory(@NonNull Executor executor,
                               @NonNull LastCheckStore dateRules,
                               @NonNull ImapConnector cache,
                               @NonNull ImapService client,
                               @NonNull PasswordCredentials credentials,
                               @NonNull Provider provider,
                               int daysBack,
                               int pageSize,
                               boolean fullSync,
                               @Nullable Date startDate,
                               @Nullable Date endDate) {
    this.provider = Objects.requireNonNull(provider);
    this.client = Objects.requireNonNull(client);
    this.dateRules = Objects.requireNonNull(dateRules);
    this.executor = Objects.requireNonNull(executor);
    this.credentials = Objects.requireNonNull(credentials);
    this.folderCache = Objects.requireNonNull(cache);
    this.daysBack = daysBack;
    this.pageSize = pageSize;
    this.fullSync = fullSync;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  @Override
  public @NonNull Callable<List<Message2>> callable(@NonNull List<Merchant> merchants) {
    if (provider == Provider.GMAIL) {
      // The days-back value is the start date converted through DateUtils.daysFromNow when one is
      // set, else daysBack. The end offset is computed only when both dates are set and is 0
      // otherwise.
      return new ImapSearchTask(executor, folderCache, client, credentials, provider, merchants,
          startDate != null ? DateUtils.daysFromNow(startDate) : daysBack, pageSize, fullSync,
          startDate != null && endDate != null ? DateUtils.daysFromNow(endDate) : 0);
    }
    // Without a start date, the search begins at the store's last check date for this provider,
    // given daysBack. The end date is passed only alongside a start date, so an end date set alone
    // is ignored here, as in the GMAIL branch.
    Date date = startDate != null ? startDate
        : dateRules.getLastCheckDate(provider, daysBack);
    return new ImapMessageFetcher(executor, client, credentials, provider, merchants, date,
        startDate != null ? endDate : null);
  }
}
