/*
 * Converts an ImapMessage into a Message2 tagged with the mapper's provider, or returns null when
 * the sender or the HTML body is null or empty.
 */
package com.microblink.digital.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.IdGenerator;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.digital.Provider;
import com.microblink.digital.receipts.ImapMessage;
import com.microblink.digital.receipts.Message2;

import java.util.Objects;

public final class MessageMapper implements Mapper<Message2, ImapMessage> {

  @NonNull
  public final Provider provider;

  public MessageMapper(@NonNull Provider provider) {
    this.provider = Objects.requireNonNull(provider);
  }

  @Nullable
  @Override
  public Message2 transform(@NonNull ImapMessage message) {
    final String from = message.getFrom();
    final String html = message.getHtml();
    if (StringUtils.isNullOrEmpty(html) || StringUtils.isNullOrEmpty(from)) {
      return null;
    }
    // A fresh id is requested from IdGenerator on each call rather than derived from the message;
    // the IMAP message id is kept separately, as text.
    final String uuid = new IdGenerator().id();
    final String messageId = String.valueOf(message.getMessageId());
    return new Message2(uuid, from, html, message.getSubject(),
        messageId, provider, message.getReceivedDate());
  }
}
