/*
 * Marks an IMAP session as a resource released through close().
 */
package com.microblink.digital.email;

import java.io.Closeable;

public interface ImapSession extends Closeable {
}
