/*
 * Paged loader for one gallery category. It keeps a page counter, turns it into offset and limit
 * parameters, and reports each result or failure with its page number to the fragment view. The
 * counter can be saved to and restored from a Bundle.
 */
package com.pelvirix.zwdz.ui.designer.presenter;

import android.os.Bundle;

import com.pelvirix.zwdz.model.designer.DesignGalleryBean;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.designer.fragment.GalleryFragmentView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class GalleryFragmentPresenter extends BasePresenter<GalleryFragmentView> {
  public static final String KEY_PAGE = "page";
  public static final int PAGE_SIZE = 20;
  private int page;
  private Subscription requestSubscription;

  public GalleryFragmentPresenter(GalleryFragmentView view) {
    super(view);
  }

  public void reload(String typeId) {
    // Resetting to 0 makes the following loadPage request page 1 at offset 0.
    page = 0;
    loadPage(typeId);
  }

  /** 加载作品墙*/
  public void loadPage(String typeId) {
    removeSubscription(requestSubscription);
    // The counter advances before the request is built; for example, page 3 gives offset (3-1)*20
    // = 40 with limit 20.
    page++;
    Map<String, String> param = new HashMap<>();
    param.put("cg", typeId);
    param.put("offset", "" + (page - 1) * PAGE_SIZE);
    param.put("limit", "" + PAGE_SIZE);
    requestSubscription = HttpMethods.getInstance().getGalleryList(param)
      .subscribe(new Action1<DesignGalleryBean>() {
        @Override public void call(DesignGalleryBean galleries) {
          handleGallery(galleries);
        }

        private void handleGallery(DesignGalleryBean galleries) {
          if (view != null) {
            view.showGallery(galleries, page);
          }
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          handleLoadError(throwable);
        }

        private void handleLoadError(Throwable throwable) {
          if (view != null) {
            view.showLoadError(page);
          }
          // Only pages after the first roll back, so the next loadPage asks again for the page
          // that failed.
          if (page > 1) {
            page--;
          }
        }
      });
    addSubscription(requestSubscription);
  }


  public void saveState(Bundle savedState) {
    savedState.putInt(KEY_PAGE, page);
  }

  public void restoreState(Bundle savedState) {
    // Bundle.getInt yields 0 when the key is absent, the same state reload sets.
    page = savedState.getInt(KEY_PAGE);
  }
}
