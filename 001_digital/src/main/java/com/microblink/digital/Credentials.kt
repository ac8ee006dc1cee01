/*
 * Models mailbox login credentials as a closed, parcelable hierarchy. Password variants hold a
 * username and password for one mail provider, and None variants hold only an AppPassword option.
 * Equality and hashing are defined once on the sealed root: credentials match by concrete class,
 * and Password variants must also share a username.
 */
package com.microblink.digital

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Contains credentials used to log into the email mailbox and for obtaining emails.
 */
@Keep
@Parcelize
sealed class Credentials : Parcelable {

    /**
     * Options to provide username and password pair used to log into the email mailbox and for obtaining emails.
     */
    @Keep
    @Parcelize
    sealed class Password private constructor(
        open val username: String,
        open val password: String,
    ) : Credentials() {

        /**
         * Reads the open property, so subclasses' overridden username is returned, callable from
         * Java as username().
         */
        @JvmName("username")
        fun username(): String = username

        /**
         * Same pattern as username(): returns the subclass's overridden password value.
         */
        @JvmName("password")
        fun password(): String = password

        /**
         * Google mailbox account
         */
        @Keep
        @Parcelize
        class Gmail(
            override val username: String,
            override val password: String,
        ) : Password(username, password)

        /**
         * AOL mailbox account
         */
        @Keep
        @Parcelize
        class Aol(
            override val username: String,
            override val password: String,
        ) : Password(username, password)

        /**
         * Yahoo mailbox account
         */
        @Keep
        @Parcelize
        class Yahoo(
            override val username: String,
            override val password: String,
        ) : Password(username, password)

        /**
         * Outlook mailbox account
         */
        @Keep
        @Parcelize
        class Outlook(
            override val username: String,
            override val password: String,
        ) : Password(username, password)
    }

    /**
     * Credentials without a username and password, holding only an [AppPassword] option.
     */
    @Keep
    @Parcelize
    sealed class None private constructor(
        open val appPassword: AppPassword,
    ) : Credentials() {

        /**
         * Gmail account without a password; the app password option defaults to [AppPassword.AUTOMATIC].
         */
        @Keep
        @Parcelize
        class Gmail @JvmOverloads constructor(override val appPassword: AppPassword = AppPassword.AUTOMATIC) : None(appPassword)
    }

    /**
     * The password and appPassword are ignored, so Password.Gmail("a","x") equals
     * Password.Gmail("a","y"), and any two None.Gmail instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        // A null argument short-circuits to false. The when is exhaustive because the class is
        // sealed, and mixing None with Password always yields false.
        return other != null && when (this) {
            is None -> this::class.java == other::class.java
            is Password -> when (other) {
                is Password -> this::class.java == other::class.java && this.username == other.username
                else -> false
            }
        }
    }

    /**
     * Matches equals: None hashes by class, Password by username, so Gmail and Outlook with the
     * same username collide without being equal.
     */
    override fun hashCode(): Int = when (this) {
        is None -> this::class.java.hashCode()
        is Password -> this.username.hashCode()
    }

}
