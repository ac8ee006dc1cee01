// Stand-in for the maker's com.microblink.core library (not served by any registry): remembers which
// pages set WebView cookies for a provider type and removes those cookies again, through
// android.webkit.CookieManager. The page origins per type are kept in private SharedPreferences.
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.webkit.CookieManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.Closeable

object WebCookiesManager {

    private const val PREFERENCES = "com.microblink.core.WebCookies"

    @JvmStatic
    @JvmOverloads
    fun get(context: Context, logEvent: LogEvent = LogcatManager.event()): Cookie =
        Cookie(context.applicationContext ?: context, logEvent)

    class Cookie internal constructor(context: Context, private val log: LogEvent) {

        private val origins: SharedPreferences =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        /** Records the page's origin (scheme://host) as a cookie source for the type. */
        fun add(type: String, url: Uri) {
            val scheme = url.scheme ?: return
            val host = url.host ?: return
            val origin = "$scheme://$host"
            synchronized(origins) {
                val known = origins.getStringSet(type, emptySet()).orEmpty()
                if (origin !in known) {
                    origins.edit().putStringSet(type, known + origin).apply()
                    log.debug { "cookie source $origin recorded for $type" }
                }
            }
        }

        /**
         * Expires the cookies of the type's recorded origins: all of them when both filters are
         * empty, otherwise those whose name is in [names] or whose name and value match a pair of
         * [values]. Removing all also forgets the origins. Emits true once done.
         */
        fun remove(type: String, names: Set<String>, values: List<Pair<String, String>>): Flow<Boolean> = flow {
            emit(removeNow(type, names, values, flush = true))
        }

        internal fun removeNow(
            type: String,
            names: Set<String>,
            values: List<Pair<String, String>>,
            flush: Boolean,
        ): Boolean {
            val all = names.isEmpty() && values.isEmpty()
            val manager = CookieManager.getInstance()
            val known = synchronized(origins) { origins.getStringSet(type, emptySet()).orEmpty().toSet() }
            var removed = 0
            for (origin in known) {
                val header = manager.getCookie(origin) ?: continue
                for (part in header.split(';')) {
                    val cookie = part.trim()
                    if (cookie.isEmpty()) continue
                    val name = cookie.substringBefore('=').trim()
                    val value = cookie.substringAfter('=', "").trim()
                    if (all || name in names || values.any { it.first == name && it.second == value }) {
                        manager.setCookie(origin, "$name=; Max-Age=0; Expires=Thu, 01 Jan 1970 00:00:00 GMT")
                        removed++
                    }
                }
            }
            if (all) {
                synchronized(origins) { origins.edit().remove(type).apply() }
            }
            if (flush) {
                manager.flush()
            }
            log.debug { "removed $removed cookies of $type from ${known.size} origins" }
            return true
        }
    }

    /** Task-returning access to a [Cookie] for Java callers; close() cancels pending removals. */
    class Compat(private val cookie: Cookie) : Closeable {

        private val scope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun add(type: String, url: Uri) {
            cookie.add(type, url)
        }

        /** As [Cookie.remove]; [flush] writes the cookie store to disk afterwards. */
        fun remove(
            type: String,
            flush: Boolean,
            names: Set<String>,
            values: List<Pair<String, String>>,
        ): Task<Boolean> {
            val source = TaskCompletionSource<Boolean>()
            scope.launch {
                source.trySetResult(cookie.removeNow(type, names, values, flush))
            }.invokeOnCompletion { cause ->
                // Failed, or cancelled by close() before it ran.
                if (cause != null) {
                    source.trySetException(cause as? Exception ?: RuntimeException(cause))
                }
            }
            return source.task
        }

        override fun close() {
            scope.close()
        }
    }
}
