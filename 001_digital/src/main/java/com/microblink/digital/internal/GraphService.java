/*
 * Contract for Graph lookups: the current user, a message search by subject term, and the next
 * page of messages from a returned link; each result may be null.
 */
package com.microblink.digital.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.digital.internal.services.GraphMessages;
import com.microblink.digital.internal.services.GraphUser;

public interface GraphService {

    @Nullable
    GraphUser me(@NonNull String token);

    @Nullable
    GraphMessages messages(@NonNull String token, @NonNull String matchSubject);

    @Nullable
    GraphMessages nextPage(@NonNull String token, @NonNull String nextLink);
}
