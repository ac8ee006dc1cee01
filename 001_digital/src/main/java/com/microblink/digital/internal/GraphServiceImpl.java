/*
 * Implements the Graph lookups by building a Retrofit proxy through GraphServiceGenerator, turning
 * the token into a bearer header and running each call synchronously with execute(). All three
 * methods take the same path: a successful response returns its body, an unsuccessful one has its
 * error body logged at debug level, and a thrown exception is logged; both failure paths fall
 * through to null, so a caller cannot tell a network failure from an HTTP error.
 */
package com.microblink.digital.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.digital.internal.services.GraphMessages;
import com.microblink.digital.internal.services.GraphRemoteService;
import com.microblink.digital.internal.services.GraphServiceGenerator;
import com.microblink.digital.internal.services.GraphUser;
import com.microblink.logcat.LogcatManager;

import retrofit2.Response;

public final class GraphServiceImpl implements GraphService {

    @Nullable
    @Override
    @WorkerThread
    public GraphUser me(@NonNull String token) {
        // Catching Exception keeps I/O and conversion failures from execute() inside this method.
        try {
            GraphRemoteService service = GraphServiceGenerator.createService(GraphRemoteService.class);
            Response<GraphUser> response = service
                    .me(GraphServiceGenerator.authorization(token))
                    .execute();
            // Success means a 2xx status; the body can still be null, for example on a 204 reply
            // with no content.
            if (response.isSuccessful()) {
                return response.body();
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator
                        .getInstance()
                        .errorMessage(response.errorBody()));
            }
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return null;
    }

    @Nullable
    @Override
    @WorkerThread
    public GraphMessages messages(@NonNull String token, @NonNull String matchSubject) {
        try {
            GraphRemoteService service = GraphServiceGenerator.createService(GraphRemoteService.class);

            // The subject term travels as the $search query parameter.
            Response<GraphMessages> response = service
                    .messages(GraphServiceGenerator.authorization(token), matchSubject)
                    .execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator
                        .getInstance()
                        .errorMessage(response.errorBody()));
            }
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return null;
    }

    /**
     * execute() blocks here too, so this belongs off the main thread like the other two methods.
     */
    @Nullable
    @Override
    public GraphMessages nextPage(@NonNull String token, @NonNull String nextLink) {
        try {
            GraphRemoteService service = GraphServiceGenerator.createService(GraphRemoteService.class);

            // nextLink is used as the full request URL, so a link taken from a previous page can
            // be passed straight back to fetch the following one.
            Response<GraphMessages> response = service
                    .nextPage(nextLink, GraphServiceGenerator.authorization(token))
                    .execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                LogcatManager.event().debug(() -> ServiceGenerator
                        .getInstance()
                        .errorMessage(response.errorBody()));
            }
        } catch (Exception ex) {
            LogcatManager.event().exception(() -> ex);
        }
        return null;
    }
}
