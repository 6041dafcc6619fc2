/*
 * Presenter lifecycle: attach a view, start, stop, then detach to release the view.
 */
package com.pelvirix.zwdz.mvp;

public interface IPresenter<V> {

    void attachView(V view);

    void detachView();

    void start();

    void stop();
}
