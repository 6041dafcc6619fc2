/*
 * Rx map step that unwraps a server Response into its data or throws a typed exception, which Rx
 * delivers to the subscriber as onError.
 */
package com.pelvirix.zwdz.network;

import com.pelvirix.zwdz.model.Response;
import com.pelvirix.zwdz.network.exception.AccessTokenInvalidException;
import com.pelvirix.zwdz.network.exception.ApiException;
import com.pelvirix.zwdz.network.exception.NotLoginException;

import rx.functions.Func1;

public class ApiErrorFunc1 implements Func1{
    @Override
    public Object call(Object response1) {
        Response response = (Response) response1;
        if (response.isSuccess()) {
            return response.data;
        }
        // Token errors are checked before not-login, so a response flagging both throws
        // AccessTokenInvalidException. Any other failure carries the server code and msg.
        if (response.isAccessTokenError()) {
            throw new AccessTokenInvalidException("token invalid");
        }else if (response.isNotLogin()){
            throw new NotLoginException("not login");
        }
        throw new ApiException(response.code, response.msg);
    }
}
