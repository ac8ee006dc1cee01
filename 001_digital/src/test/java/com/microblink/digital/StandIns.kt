package com.microblink.digital

import android.os.Looper
import com.google.android.gms.tasks.Task
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import com.microblink.core.InitializeCallback
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** GreenMail as the IMAPS server of every provider host (the hosts file points them at 127.0.0.1:993). */
fun startMailServer(): GreenMail = GreenMail(ServerSetup(993, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS)).apply { start() }

/** Waits on the test's (main) thread, running what is posted to it meanwhile. */
fun awaitCondition(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun <T> await(task: Task<T>): Task<T> = task.also { awaitCondition { task.isComplete } }

fun <T> result(task: Task<T>): T = await(task).result

fun failure(task: Task<*>): Exception = await(task).exception!!

/** An ImapClient whose merchant fetch has completed. */
fun startedImapClient(context: android.content.Context): ImapClient {
    var done = false
    val client = ImapClient(context, object : InitializeCallback {
        override fun onComplete() {
            done = true
        }

        override fun onException(throwable: Throwable) = throw AssertionError(throwable)
    })
    awaitCondition { done }
    return client
}
