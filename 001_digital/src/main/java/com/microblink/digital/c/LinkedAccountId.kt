package com.microblink.digital.c

import java.util.UUID

/**
 * The id of a user linked account, derived from the session and the verify operation that linked
 * it: the same two ids always give the same UUID.
 */
class LinkedAccountId(private val sessionId: String, private val verifyId: String) {

    fun id(): String = UUID.nameUUIDFromBytes("$sessionId:$verifyId".toByteArray()).toString()
}
