/*
 * States a screen can show: a progress message, an alert with an optional button, or the web view.
 */
package com.microblink.digital.receipts

internal sealed class ViewState {

  data class Progress(val message: String?) : ViewState()

  data class Alert(
    val title: String,
    val message: String,
    val button: String?,
  ) : ViewState()

  data object ShowWebView : ViewState()
}
