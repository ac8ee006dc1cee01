/*
 * Picks the login fragment from the credentials subtype. None opens the IMAP setup dialog, and
 * Password uses the provider setup dialog's factory method.
 */
package com.microblink.digital

import android.os.Bundle
import androidx.annotation.Keep

/*
 * Creates fragment for the login
 */
@Keep
class ProviderSetupFragmentFactory {

    @Keep
    companion object {

        /** Creates suitable fragment for the login */
        @JvmStatic
        fun create(
            credentials: Credentials
        ): ProviderFragment {
            return when (credentials) {
                is Credentials.None -> ImapSetupDialogFragment().apply {
                    val bundle = Bundle().apply {
                        // The credentials go into the fragment arguments under the key
                        // "credentials", which the fragment must read back.
                        putParcelable("credentials", credentials)
                    }
                    arguments = bundle
                }
                is Credentials.Password ->
                    ProviderSetupDialogFragment.newInstance(credentials)
            }
        }
    }
}
