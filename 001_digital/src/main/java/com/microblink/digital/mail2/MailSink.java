/*
 * Receives fetched mail: accept reports whether a given folder name is wanted, and store takes the
 * resulting list of pages.
 */
package com.microblink.digital.mail2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.microblink.digital.model.Pages;

public interface MailSink {

    boolean accept(@NotNull final String folder);

    void store(@NotNull final List<Pages> pages);

}
