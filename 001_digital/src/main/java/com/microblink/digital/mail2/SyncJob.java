/*
 * Empty marker interface that MailboxSyncer implements; it declares no methods.
 */
package com.microblink.digital.mail2;

public interface SyncJob {}
