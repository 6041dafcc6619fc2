/*
 * This is the function given to retryWhen. It sees each error of a call and decides whether to
 * resubscribe or to end. Refreshing the access token and saving it happen before the
 * resubscription. The retry then builds its parameters again and picks up the new token.
 */
package com.pelvirix.zwdz.network;

import com.pelvirix.zwdz.model.login.AccessTokenModel;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.network.exception.AccessTokenInvalidException;

import rx.Observable;
import rx.functions.Func1;

/**
 * For the retry transformer: when a call fails because the access token has expired (-8), the
 * token is refreshed, the new one is saved into the login, and the call is made again (its
 * parameters, and so the token, are built anew). Any other error, or a failed refresh, ends the
 * call with that error. A call is refreshed and retried at most MAX_RETRIES times.
 */
public class RetryWhenFunc1 implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private static final int MAX_RETRIES = 1;

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            // Counts retries for one subscription, because retryWhen calls the outer call method
            // again for each subscriber. The limit therefore applies per call and not across the
            // app.
            private int retries = 0;

            @Override
            public Observable<?> call(Throwable throwable) {
                // Without a login there is no refresh token to use, so a missing LoginModel ends
                // the call as well.
                if (!(throwable instanceof AccessTokenInvalidException) || retries >= MAX_RETRIES
                        || LoginModel.getInstance() == null) {
                    return Observable.error(throwable);
                }
                // Counted before the refresh starts, so a refresh that fails still uses up the one
                // retry.
                retries++;
                // Emitting the mapped token makes retryWhen subscribe to the call again. If the
                // refresh fails, its error passes through flatMap and ends the call.
                return HttpMethods.getInstance().refreshAccessToken()
                        .map(new Func1<AccessTokenModel, Object>() {
                            @Override
                            public Object call(AccessTokenModel token) {
                                LoginModel login = LoginModel.getInstance();
                                login.setAccessToken(token.getAccessToken());
                                // When the server returns no new refresh token, the old one is
                                // kept rather than being overwritten with null.
                                if (token.getRefreshToken() != null) {
                                    login.setRefreshToken(token.getRefreshToken());
                                }
                                // Saved before the token is emitted, so the retried call builds
                                // its parameters from the updated login.
                                login.save();
                                return token;
                            }
                        });
            }
        });
    }
}
