package com.microblink.digital.receipts

import android.view.ViewGroup
import android.webkit.WebView
import com.microblink.logcat.LogcatManager

/**
 * Detaches this [WebView] from its parent view group, if it has one.
 */
internal fun WebView.detachFromParent() {
  (parent as? ViewGroup)?.apply {
    LogcatManager.event().debug { "removing web view from parent" }
    // A view may have only one parent, so it must be detached before it is added to another.
    removeView(this@detachFromParent)
  }
}
