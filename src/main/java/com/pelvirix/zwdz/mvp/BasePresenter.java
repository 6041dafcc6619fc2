/*
 * Base presenter that keeps a view reference and collects Rx subscriptions, so detachView can drop
 * both together. start and stop only forward to the empty onStart and onStop hooks, which
 * subclasses override.
 */
package com.pelvirix.zwdz.mvp;

import com.pelvirix.zwdz.rx.RxUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> implements IPresenter<V> {

    public V view;

    /**
     * Stays null until the first addSubscription; detachView passes it to RxUtils.unsubscribe
     * whether or not it was ever set.
     */
    private CompositeSubscription subscriptions;

    public BasePresenter(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        RxUtils.unsubscribe(subscriptions);
        view = null;
    }

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void stop() {
        onStop();
    }

    protected void onStart() {

    }

    protected void onStop() {

    }

    protected void addSubscription(Subscription subscription) {
        // The field is reassigned from RxUtils.orNewComposite before every add, so it may start
        // out null.
        subscriptions = RxUtils.orNewComposite(subscriptions);
        subscriptions.add(subscription);
    }

    protected void removeSubscription(Subscription subscription) {
        // Removes an entry only if it is already unsubscribed; a live subscription stays in the
        // composite.
        if (subscription != null && subscription.isUnsubscribed() && subscriptions != null) {
            subscriptions.remove(subscription);
        }
    }

}
