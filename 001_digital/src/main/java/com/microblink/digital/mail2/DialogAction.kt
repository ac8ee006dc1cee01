/*
 * Lists the dialog states to show: progress with an optional message, an alert with an optional
 * button, or the web view.
 */
package com.microblink.digital.mail2

internal sealed class DialogAction {
    data class Progress(val message: String? = null) : DialogAction()
    data class Alert(val title: String, val message: String, val button: String?) : DialogAction()
    data object ShowWebView: DialogAction()
}
