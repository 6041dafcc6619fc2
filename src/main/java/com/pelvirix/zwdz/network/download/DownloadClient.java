/*
 * Downloads a URL into a file. A network interceptor wraps each response body in a counting body,
 * so every read while the file is written reports progress to the listener. The request runs
 * blocking on an io thread, and the result reaches the subscriber on the main thread. Progress
 * updates are made on the io thread, so a listener that touches views must switch threads itself.
 * One client and its listener can serve several downloads, and the listener hears all of them.
 */
package com.pelvirix.zwdz.network.download;

import com.pelvirix.zwdz.network.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads a file, telling the listener how many bytes have arrived as they arrive. The
 * subscriber gets the file and then completion on the main thread, or the error.
 */
public class DownloadClient {

    /**
     * Built once per DownloadClient with the progress interceptor, so every download made through
     * this instance is counted.
     */
    private final OkHttpClient okHttpClient;

    public DownloadClient(final DownloadProgressListener listener) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(RetrofitClient.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(RetrofitClient.TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The body is replaced after the response arrives, so the bytes are
                        // counted as the caller reads them, not as they come off the network.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * The subscriber is raw. It receives onNext with the same File object that was passed in, then
     * onCompleted, or a single onError.
     */
    public void download(final String url, final File file, Subscriber subscriber) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> fileSubscriber) {
                try {
                    // execute blocks, which is acceptable only because subscribeOn below runs this
                    // on an io thread.
                    Response response = okHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        // A failed status such as 404 ends as an IOException, so the error page is
                        // never written into the file.
                        if (!response.isSuccessful()) {
                            throw new IOException("download failed: HTTP " + response.code());
                        }
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        try {
                            // Reads through the counting source, which drives the listener, until
                            // the body ends.
                            sink.writeAll(response.body().source());
                        } finally {
                            // Closed in finally so the file handle is released even if the copy
                            // fails halfway. The partly written file is left on disk.
                            sink.close();
                        }
                    } finally {
                        // Closing the response frees the connection on both the success and the
                        // failure paths.
                        response.close();
                    }
                    // Emitted only after the sink and the response are closed, so the file is
                    // complete when the subscriber sees it.
                    fileSubscriber.onNext(file);
                    fileSubscriber.onCompleted();
                } catch (IOException e) {
                    fileSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Passes the body on and counts the bytes read from it.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final DownloadProgressListener listener;
        /**
         * The buffered source is cached so that repeated calls return the same counting wrapper
         * and the running total is not reset.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        /**
         * totalRead lives in the wrapper, so one body keeps one count.
         */
        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // -1 marks the end of the body and is not added. For a 10000-byte body read as
                    // 8192 bytes, then 1808 bytes, then -1, the listener gets (8192, 10000,
                    // false), (10000, 10000, false) and (10000, 10000, true).
                    totalRead += read != -1 ? read : 0;
                    // contentLength is -1 when the server sent no length, so a listener working
                    // out a percentage must handle that value.
                    listener.update(totalRead, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
