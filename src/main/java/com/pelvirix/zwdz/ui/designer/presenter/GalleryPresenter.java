/*
 * Loads the gallery category list either from the network or from local storage first. On the
 * network path the list is wrapped in a DesignGalleryTypeModel, saved, then shown. Both paths
 * share requestSubscription, and the cached path falls back to the network whenever storage yields
 * nothing usable or the read fails.
 */
package com.pelvirix.zwdz.ui.designer.presenter;

import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.model.designer.DesignGalleryTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.designer.activity.GalleryView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class GalleryPresenter extends BasePresenter<GalleryView> {
  private Subscription requestSubscription;

  public GalleryPresenter(GalleryView view) {
    super(view);
  }

  /** 加载作品墙列表 */
  public void loadGalleryTypes() {
    removeSubscription(requestSubscription);
    requestSubscription = HttpMethods.getInstance().getGalleryType()
      .subscribe(new Action1<List<DesignGalleryTypeBean>>() {
        @Override public void call(List<DesignGalleryTypeBean> galleryType) {
          handleGalleryTypes(galleryType);
        }

        private void handleGalleryTypes(List<DesignGalleryTypeBean> dgb) {
          DesignGalleryTypeModel model = new DesignGalleryTypeModel();
          model.setDesignCg(dgb);
          model.save();
          view.showGalleryTypes(model);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable e) {
          // Network errors are not reported; the view is only told that the refresh completed.
          view.onRefreshComplete();
        }
      });
    addSubscription(requestSubscription);
  }

  /** 从本地加载作品墙列表 */
  public void loadCachedGalleryTypes() {
    removeSubscription(requestSubscription);
    // defer delays DesignGalleryTypeModel.fromDb until subscription time, so the database read
    // happens on the io scheduler and the result arrives on the main thread.
    requestSubscription = Observable.defer(new Func0<Observable<DesignGalleryTypeModel>>() {
      @Override public Observable<DesignGalleryTypeModel> call() {
        return fromCache();
      }

      private Observable<DesignGalleryTypeModel> fromCache() {
        return Observable.just(DesignGalleryTypeModel.fromDb());
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<DesignGalleryTypeModel>() {
        @Override public void call(DesignGalleryTypeModel cachedProductTypes) {
          handleCachedGalleryTypes(cachedProductTypes);
        }

        private void handleCachedGalleryTypes(DesignGalleryTypeModel dgt) {
          // A null model, a null category list or an empty list each count as a cache miss and
          // trigger loadGalleryTypes. That call replaces this subscription in requestSubscription.
          if (dgt == null || dgt.getDesignCg() == null || dgt.getDesignCg().isEmpty()) {
            loadGalleryTypes();
          } else {
            view.showGalleryTypes(dgt);
          }
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onLoadError(throwable);
        }
        private void onLoadError(Throwable e) {
          // A failed local read also falls back to the network instead of reporting an error to
          // the view.
          loadGalleryTypes();
        }
      });
    addSubscription(requestSubscription);
  }
}
