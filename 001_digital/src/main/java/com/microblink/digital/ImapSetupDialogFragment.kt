/*
 * Shows IMAP provider setup as a full-height bottom sheet whose content is driven by an
 * ImapSetupViewModel built from the credentials given to newInstance. onCreate reads those
 * credentials and builds the view model. onCreateView inflates the binding and starts two
 * collectors: one forwards setup results to the callback, the other turns view-state actions into
 * the view model's web view, a progress message or a modal alert. The binding, the held alert and
 * the shared web view link these methods, and any alert is dismissed before a new one and when the
 * view is destroyed.
 */
package com.microblink.digital

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.microblink.digital.binding.ImapSetupBinding
import com.microblink.digital.mail.AppViewModelFactory
import com.microblink.digital.mail.DismissClickListener
import com.microblink.digital.receipts.ViewState
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.launch

@Keep
class ImapSetupDialogFragment : ProviderFragment() {

    /**
     * Assigned in onCreateView, so binding must not be read before that runs.
     */
    private lateinit var _binding: ImapSetupBinding
    private val binding get() = _binding

    internal lateinit var viewModel: ImapSetupViewModel

    var callback: ProviderSetupCallback? = null

    /**
     * Keeps the last alert so dismissDialog can close it before another is shown or when the view
     * is destroyed.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without a credentials argument; newInstance always
        // supplies one, and the value is copied into a new bundle for the factory.
        val credentials = this.arguments?.getParcelable<Credentials>(CREDENTIALS)!!
        val application = requireActivity().application
        val bundle = Bundle()
        bundle.putParcelable(CREDENTIALS, credentials)
        val factory = AppViewModelFactory(application, this, bundle)
        viewModel = ViewModelProvider(this, factory)[ImapSetupViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ImapSetupBinding.inflate(inflater, container, false)

        // The collector runs while the view lifecycle is at least CREATED, restarts if it drops
        // below and returns, and ends with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.providerResults.collect { results ->
                    handleResults(results)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.dialogActions.collect { action ->
                    when (action) {
                        is ViewState.ShowWebView -> addWebView()
                        is ViewState.Progress -> {
                            // A non-null message shows the progress text and a null one hides it;
                            // in both cases the web view is then taken out of the layout.
                            action.message?.let {
                                showMessage(it)
                            } ?: hideMessage()
                            removeWebView()
                        }
                        is ViewState.Alert -> createAlertDialog(action.title, action.message, action.button)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheetView = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetView?.let { view ->
                val bottomSheetBehavior = BottomSheetBehavior.from(view)
                // Sizes the sheet from the whole screen; for example, a 2400 px screen with a 96
                // px status bar gives a sheet 2304 px tall.
                val displayMetrics = Resources.getSystem().displayMetrics
                bottomSheetBehavior.peekHeight = displayMetrics.heightPixels
                val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the dimension is not found, so the status bar
                // height then counts as 0.
                val statusBarHeight = if (resourceId > 0) Resources.getSystem().getDimensionPixelSize(resourceId) else 0
                view.layoutParams.height = displayMetrics.heightPixels - statusBarHeight
                // Skipping the collapsed state, opening expanded and disabling drag keep the sheet
                // fully open rather than letting the user drag it.
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.isHideable = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isDraggable = false
            }
        }
        return bottomSheetDialog
    }

    internal fun addWebView() {
        // The web view is owned by the view model, not this view, so it is added only when it has
        // no parent, since Android rejects adding a view that already has one.
        if (viewModel.webView.parent == null) {
            binding.contentLayout.addView(viewModel.webView)
        }
    }

    internal fun removeWebView() {
        binding.contentLayout.removeView(viewModel.webView)
    }

    internal fun createAlertDialog(title: String?, message: String?, button: String?) {
        // Closes any alert still showing so that dialog only ever tracks one.
        dismissDialog()
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setTitle(title)
            .setCancelable(false)
            .apply {
                if (button != null) {
                    setPositiveButton(button, DismissClickListener())
                } else {
                    // With no button label given, the default string resource labels the button.
                    setPositiveButton(R.string.digital_btn_ok_provider, DismissClickListener())
                }
            }.create().also { dialog = it }.show()
    }

    internal fun showMessage(message: String) {
        binding.progressMessage.text = message
        binding.progressMessage.visibility = View.VISIBLE
    }

    internal fun hideMessage() {
        // INVISIBLE keeps the message's space in the layout, so the content does not shift.
        binding.progressMessage.visibility = View.INVISIBLE
        binding.progressMessage.text = ""
    }

    private fun handleResults(results: ProviderResults?) {
        // Null results are ignored: nothing is logged and the callback is not called.
        results?.let {
            LogcatManager.event().debug { it.describeResults() }
            callback?.onResultsChanged(it)
        }
    }

    private fun ProviderResults.describeResults(): String {
        return "provider setup results $this"
    }

    private fun dismissDialog() {
        try {
            // An exception thrown while dismissing is logged and not rethrown.
            if (dialog?.isShowing == true) dialog?.dismiss()
        } catch (e: Exception) {
            LogcatManager.event().exception { e }
        }
    }

    override fun onDestroyView() {
        // Dismissing here keeps the alert from outliving the view it was shown over.
        dismissDialog()
        removeWebView()
        super.onDestroyView()
    }

    /**
     * Returns this fragment so the call can be chained after newInstance.
     */
    override fun callback(callback: ProviderSetupCallback) = apply { this.callback = callback }

    companion object {
        private const val CREDENTIALS = "credentials"
        @JvmStatic
        internal fun newInstance(
            credentials: Credentials,
        ): ImapSetupDialogFragment {
            val fragment = ImapSetupDialogFragment()
            // Stored under CREDENTIALS, the key onCreate reads back.
            val args = Bundle().apply {
                putParcelable(CREDENTIALS, credentials)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
