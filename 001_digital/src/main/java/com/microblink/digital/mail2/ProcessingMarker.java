/*
 * Declares no members, so implementing it adds only a type.
 */
package com.microblink.digital.mail2;

public interface ProcessingMarker {
}
