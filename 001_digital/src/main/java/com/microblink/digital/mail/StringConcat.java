/*
 * Joins two strings with a StringBuilder. A null first argument throws NullPointerException.
 */
package com.microblink.digital.mail;

public final class StringConcat {

    public static String concat(final String a, final String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
