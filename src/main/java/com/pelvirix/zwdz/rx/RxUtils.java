/*
 * Static helpers for RxJava 1 subscriptions. They cover a null-tolerant unsubscribe,
 * reuse-or-replace of a CompositeSubscription, transformers that run subscription work off the
 * main thread and deliver results on it, and a global error hook that prints stack traces.
 */
package com.pelvirix.zwdz.rx;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxUtils {

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * An unsubscribed CompositeSubscription immediately unsubscribes anything added to it. So a
     * fresh one is returned when the argument is null or already unsubscribed, and the same
     * instance is returned otherwise.
     */
    public static CompositeSubscription orNewComposite(CompositeSubscription compositeSubscription) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            return new CompositeSubscription();
        return compositeSubscription;
    }

    /**
     * 返回一个转换器，用于把订阅执行 IO ，callback 执行 main
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // subscribeOn puts the upstream work on the IO pool, observeOn moves emissions to
                // the main thread, and unsubscribeOn runs unsubscription on the main thread; apply
                // the transformer with compose().
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 返回一个转换器，用于把订阅执行在给定的 scheduler ，callback 执行 main
     */
    public static <T> Observable.Transformer<T, T> schedulerToMainTransformer(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // Same arrangement as ioToMainTransformer, except that the upstream work runs on
                // the scheduler the caller passes in.
                return tObservable.subscribeOn(scheduler)
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 注册RxJava全局的onError回调
     */
    public static void setErrorHandler() {
        // RxJavaPlugins holds one global error handler and rejects a second registration with
        // IllegalStateException, so call this once, early.
        RxJavaPlugins rxJavaPlugins = RxJavaPlugins.getInstance();
        rxJavaPlugins.registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
