/*
 * Failure listener that completes a pending login task. An ApiException from sign-in becomes a
 * GmailAuthException that carries SIGN_IN_REQUEST_CODE, the original exception and the client's
 * sign-in intent. The caller can then launch that screen and pass its result to
 * onAccountAuthorizationActivityResult; any other exception fails the task unchanged.
 */
package com.microblink.digital;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.logcat.LogcatManager;

@Keep
class GmailSignInOnFailure implements OnFailureListener {
    /**
     * The same source that GmailClient.login returned; onFailure completes it.
     */
    @NonNull
    private final TaskCompletionSource<GoogleSignInAccount> source;

    @NonNull
    private final GoogleSignInClient client;

    public GmailSignInOnFailure(@NonNull GoogleSignInClient client, @NonNull TaskCompletionSource<GoogleSignInAccount> source) {
        this.source = source;
        this.client = client;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        LogcatManager.event().exception(() -> e);
        if (e instanceof ApiException) {
            source.setException(new GmailAuthException("Unable to access account", GmailClient.SIGN_IN_REQUEST_CODE, (ApiException)e, client.getSignInIntent()));
        } else {
            source.setException(e);
        }
    }
}
