// Stand-in for the maker's com.microblink.core library (not served by any registry): coroutine
// scopes that live as long as the process.
package com.microblink.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Scopes {

    /** Never cancelled; one failing child does not cancel the others. */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
