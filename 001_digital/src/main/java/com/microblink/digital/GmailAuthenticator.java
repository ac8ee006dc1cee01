/*
 * Authenticates Credentials.Password.Gmail by running an AppPasswordCreator on the Kotlin IO
 * dispatcher. It keeps a keystore EmailRepository built from the ImapClient's credential and
 * folder services. That repository owns its own ImapSession, which destroy() closes, and any error
 * from the close is logged rather than rethrown. The client, credentials and linking mode are
 * stored as given and exposed as public fields.
 */
package com.microblink.digital;

import com.microblink.digital.internal.WebLinkingMode;
import com.microblink.digital.mail2.EmailRepository;
import com.microblink.digital.mail2.ImapSession;
import com.microblink.logcat.LogcatManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GmailAuthenticator implements Authenticator {
    @NotNull
    public final ImapClient client;
    @NotNull
    public final Credentials credentials;
    @NotNull
    public final WebLinkingMode linkingMode;
    @NotNull
    public final EmailRepository keystoreSession;

    public GmailAuthenticator(@NotNull ImapClient client, @NotNull Credentials credentials, @NotNull WebLinkingMode linkingMode) {
        super();
        this.client = client;
        this.credentials = credentials;
        this.linkingMode = linkingMode;
        // Created eagerly, so a session exists from construction until destroy() closes it.
        this.keystoreSession = new EmailRepository(
                new ImapSession(),
                client.credentialService,
                client.folderService);
    }


    @Override
    @Nullable
    public final Object authenticate(@NotNull Credentials.Password.Gmail gmail, @NotNull AuthContinuation continuation) {
        // Follows the Kotlin suspend convention: the returned Object is either the result or the
        // suspension marker, with the outcome then delivered through continuation.
        // AppPasswordCreator receives this authenticator and a null continuation of its own.
        return BuildersKt.withContext(Dispatchers.getIO(),
                new AppPasswordCreator(gmail, this, (AuthContinuation) null), continuation);
    }

    @Override
    public final void destroy() {
        Result.Companion companion = Result.Companion;
        Object result;
        // Wraps the close in a kotlin Result so that any Throwable, not only Exception, is caught
        // and can be logged below.
        try {
            keystoreSession.session.close();
            result = Result.constructor_impl(Unit.INSTANCE);
        } catch (Throwable e) {
            Result.Companion failureCompanion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }

        Throwable error = Result.exceptionOrNull_impl(result);
        if (error != null) {
            LogcatManager.Companion.event().exception(() -> unwrapThrowable(error));
        }

    }

    /**
     * Returns its argument unchanged.
     */
    public static final Throwable unwrapThrowable(Throwable error) {
        return error;
    }
}
