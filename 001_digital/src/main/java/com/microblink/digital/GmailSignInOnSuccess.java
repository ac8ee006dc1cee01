/*
 * Passes the account from a successful Google sign-in into a task completion source after logging
 * a debug event, which completes the task that source controls.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.logcat.LogcatManager;

@Keep
class GmailSignInOnSuccess implements OnSuccessListener<GoogleSignInAccount> {
    @NonNull
    private final TaskCompletionSource<GoogleSignInAccount> source;

    public GmailSignInOnSuccess(@NonNull final TaskCompletionSource<GoogleSignInAccount> source) {
        this.source = source;
    }

    @Override
    public void onSuccess(@NonNull final GoogleSignInAccount googleSignInAccount) {
        LogcatManager.event().debug(() -> "signed into google account");
        // This completes the source's task; setResult throws if that source was already completed,
        // so each source should receive only one result.
        source.setResult(googleSignInAccount);
    }
}
