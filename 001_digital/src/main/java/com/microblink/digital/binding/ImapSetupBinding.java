/*
 * Inflates or wraps the IMAP setup layout and exposes its root and progress message views as typed
 * fields. Callers either inflate the layout through this class or pass an already inflated root to
 * bind, which checks that the required child views exist before it builds the binding.
 */
package com.microblink.digital.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.microblink.digital.R;

public final class ImapSetupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView progressMessage;

    public ImapSetupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull TextView progressMessage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressMessage = progressMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImapSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImapSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand when attachToParent is
        // true, so the binding is built from the same root in both cases.
        View root = inflater.inflate(R.layout.fragment_imap_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImapSetupBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout; any other view type fails this cast before any
        // child is looked up.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        int id;
        // Each lookup assigns id before searching, so when a break leaves the block, id still
        // holds the view that was not found and the exception message can name it.
        missingId:
        {
            id = R.id.progress_bar;
            // The progress bar must exist for binding to succeed, although the binding keeps no
            // field for it.
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_message;
            TextView progressMessage = ViewBindings.findChildViewById(rootView, id);
            if (progressMessage == null) {
                break missingId;
            }

            return new ImapSetupBinding((ConstraintLayout) rootView, constraintLayout, progressMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
