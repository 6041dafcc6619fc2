/*
 * Builds the OkHttp client, the Retrofit instance and the ApiInterface proxy once, in that order.
 * Its Rx transformers unwrap Response through ApiErrorFunc1, run the request on the io scheduler
 * and deliver results on the Android main thread. One transformer also toasts network and API
 * errors, while the other retries through RetryWhenFunc1. Helpers wrap numbers, strings, files and
 * bitmaps as RequestBody parts for the multipart endpoints.
 */
package com.pelvirix.zwdz.network;

import android.graphics.Bitmap;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.Response;
import com.pelvirix.zwdz.network.exception.ApiException;
import com.pelvirix.zwdz.network.interceptor.UserAgentInterceptor;
import com.pelvirix.zwdz.util.BitmapUtils;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitClient {

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private ApiInterface apiInterface;
    /**
     * 30 * 1000 = 30000 ms, applied separately to the connect, read and write timeouts.
     */
    public static final long TIMEOUT_MS = 30 * 1000;
    /**
     * Must end in '/' for Retrofit's baseUrl. Relative paths resolve beneath it, for example
     * "cart" becomes .../capi/v3/cart. The system property zwdz.baseUrl, when set, is used instead.
     */
    public static final String BASE_URL = "https://www.shop.example/capi/v3/";

    public RetrofitClient() {
        // init is overridable; an override in a subclass runs before that subclass's own field
        // initializers.
        init();
    }

    protected void init() {
        // The agent string comes from the http.agent system property, or AndroidShop2.0 when
        // unset. The client must exist before the Retrofit builder below uses it.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(new UserAgentInterceptor(System.getProperty("http.agent", "AndroidShop2.0")))
                .build();

        // Gson converts response JSON into Response types, and the RxJava adapter lets
        // ApiInterface methods return Observable.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zwdz.baseUrl", BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        apiInterface = retrofit.create(ApiInterface.class);
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Raw type, so getTransformer hands it out as any Response<T> to T without checks. A
     * successful Response with data X emits X; a failed one errors with whatever ApiErrorFunc1
     * throws.
     */
    final Observable.Transformer transformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            // subscribeOn moves the request and the map step onto the io scheduler. doOnError sits
            // after observeOn so errorHandler's toasts run on the main thread. The error still
            // reaches the subscriber, and errorHandler's return value is ignored.
            return ((Observable<Response>) observable).map(new ApiErrorFunc1())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            errorHandler.call(throwable);
                        }
                    })
                    ;
        }
    };

    public <T> Observable.Transformer<Response<T>, T> getTransformer() {
        return transformer;
    }

    /**
     * Applies the same toast branches as ErrorAction, without the not-login logout, and returns
     * the throwable it received.
     */
    public final Func1<Throwable, Object> errorHandler = new Func1<Throwable, Object>() {
        @Override
        public Object call(Throwable throwable) {
            Logger.e("throwableFunc1", throwable.getMessage());
            throwable.printStackTrace();
            if (throwable instanceof SocketTimeoutException) {
                ToastUtils.showShort(R.string.can_not_connect_server);
            } else if (throwable instanceof UnknownHostException) {
                ToastUtils.showShort(R.string.network_error);
            } else if (throwable instanceof ConnectException) {
                ToastUtils.showShort(R.string.connect_error);
            } else if (throwable instanceof ApiException) {
                ToastUtils.showShortText(throwable.getMessage());
            }

            return throwable;
        }
    };

    final Observable.Transformer retryTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            // retryWhen follows map, so exceptions thrown by ApiErrorFunc1 reach RetryWhenFunc1,
            // and each resubscription re-sends the request. This path has no doOnError, so it
            // shows no toasts.
            return ((Observable<Response>) observable).map(new ApiErrorFunc1())
                    .retryWhen(new RetryWhenFunc1())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    public <T> Observable.Transformer<Response<T>, T> getRetryTransformer() {
        return retryTransformer;
    }

    /**
     * Wraps an already received Response without any network call or scheduler, so it emits on the
     * subscribing thread. Failure always becomes a plain ApiException, with no token or not-login
     * distinction.
     */
    public <T>  Observable<T>  toObservable(final com.pelvirix.zwdz.model.Response<T> response) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (response.isSuccess()) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response.data);
                    }
                    if (!subscriber.isUnsubscribed()){
                        subscriber.onCompleted();
                    }
                } else {
                    if (!subscriber.isUnsubscribed()){
                        subscriber.onError(new ApiException(response.code,response.msg));
                    }
                }
            }
        });
    }

    /**
     * int字段参数转义
     * @param intString int字段
     */
    protected RequestBody createIntBody(int intString){
        // For example, 5 becomes a text/plain part whose content is the text 5.
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(intString));
    }

    /**
     * 长整型字段参数转义
     * @param longString 长整型字段
     */
    protected RequestBody createLongBody(long longString){
        // Works like createIntBody for long values, so 12345678901L becomes the text 12345678901.
        return RequestBody.create(MediaType.parse("text/plain"), String.valueOf(longString));
    }

    /**
     * 字符串字段参数转义
     */
    protected RequestBody createStringBody(String str){
        return RequestBody.create(MediaType.parse("text/plain"), str);
    }

    protected RequestBody createFileBody(File file){
        // OkHttp reads the file's bytes when the request is written, not when this body is
        // created.
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    protected RequestBody createBitmapBody(String path){
        // 400 and 800 are passed straight to decodeSampledBitmap. Unlike createFileBody, the whole
        // encoded result is held in memory as a byte array.
        Bitmap bitmap= BitmapUtils.decodeSampledBitmap(path, 400, 800);
        return RequestBody.create(MediaType.parse("image/*"),BitmapUtils.bitmapToBytes(bitmap));
    }
}
