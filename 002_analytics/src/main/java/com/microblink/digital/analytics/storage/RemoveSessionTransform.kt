/*
 * Drops one session's entry from the stored Sessions map by its id value; an absent id leaves the
 * map unchanged.
 */
package com.microblink.digital.analytics.storage

import com.microblink.digital.analytics.Uuid
import com.microblink.digital.analytics.proto.Sessions

internal class RemoveSessionTransform(
    private val id: Uuid
) : suspend (Sessions) -> Sessions {
    override suspend fun invoke(sessions: Sessions): Sessions {
        return sessions.toBuilder().removeMap(id.value).build()
    }
}
