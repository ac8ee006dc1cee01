// Stand-in for the maker's com.microblink.security library (not served by any registry): the kinds
// of licence key. The licence check here never recognises a key; V2 exists because callers test for
// it, and nothing can create one.
package com.microblink.security;

public abstract class LicenseType {

    LicenseType() {
    }

    /** A version-2 key, which carries the licence key inside; never produced here. */
    public static final class V2 extends LicenseType {
        private V2() {
        }
    }
}
