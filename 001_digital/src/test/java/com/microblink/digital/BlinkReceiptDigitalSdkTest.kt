/*
 * Checks that BlinkReceiptDigitalSdk.initialize reports a missing licence key through onException
 * and never calls onComplete, both when it reads the key from the manifest and when the key is
 * passed as an empty string.
 */
package com.microblink.digital

import androidx.test.core.app.ApplicationProvider
import com.microblink.core.InitializeCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlinkReceiptDigitalSdkTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun refusesToStartWithoutALicenceKey() {
        val errors = mutableListOf<String?>()
        val callback = object : InitializeCallback {
            override fun onComplete() = throw AssertionError("initialized without a licence key")

            override fun onException(throwable: Throwable) {
                errors += throwable.message
            }
        }
        // this library's manifest has no app meta-data
        BlinkReceiptDigitalSdk.initialize(context, callback)
        BlinkReceiptDigitalSdk.initialize(context, "", callback)
        // The messages arrive in call order and differ, telling the manifest case from the
        // passed-key case.
        assertEquals(listOf("license key not found in your manifest!", "license key not found!"), errors)
    }
}
