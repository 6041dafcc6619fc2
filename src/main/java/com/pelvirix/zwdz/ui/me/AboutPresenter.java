/*
 * Fetches the latest published version through the shared HttpMethods instance and reports it to
 * an AboutView: a value goes to showVersion and an error goes to showVersionError. Each request's
 * RxJava subscription is kept in a field and registered with the base presenter.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;

import rx.Subscription;
import rx.functions.Action1;

public class AboutPresenter extends BasePresenter<AboutView> {
    private Subscription subscription;

    public AboutPresenter(AboutView view) {
        super(view);
    }

    /**
     * Requests the latest version from the server and passes it to the view; any error goes to
     * showVersionError.
     */
    public void checkVersion() {
        // The earlier request's subscription is passed to removeSubscription before the field
        // takes the new one; on the first call the field is still null.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance()
                .getDesignerVersion()
                .subscribe(new Action1<VersionBean>() {
                    @Override
                    public void call(VersionBean versionBean) {
                        onVersionLoaded(versionBean);
                    }

                    public void onVersionLoaded(VersionBean versionBean) {
                        AboutPresenter.this.view.showVersion(versionBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onVersionError(throwable);
                    }

                    public void onVersionError(Throwable throwable) {
                        AboutPresenter.this.view.showVersionError();
                    }
                });
        addSubscription(subscription);
    }
}
