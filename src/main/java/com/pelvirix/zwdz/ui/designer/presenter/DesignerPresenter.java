/*
 * Presenter for the designer screen. It fetches the version, product types, products, effects,
 * text colours, designer details and the cart count through HttpMethods, then hands each result or
 * failure to IDesignerView. Most data has a pair of loaders: a network one that persists the
 * result before showing it, and a cached one. The cached one reads local storage on the io
 * scheduler, delivers on the main thread, and calls the network loader when nothing usable is
 * stored. Cart saves and image uploads take their payloads from the view, and a successful
 * add-to-cart triggers a cart count refresh.
 */
package com.pelvirix.zwdz.ui.designer.presenter;

import android.app.Activity;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.designer.DesignEffectBean;
import com.pelvirix.zwdz.model.designer.DesignImgUploadModel;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.model.designer.DesignTextColorBean;
import com.pelvirix.zwdz.model.designer.DesignerDetailModel;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.designer.activity.IDesignerView;
import com.pelvirix.zwdz.util.ObjectCacheUtils;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DesignerPresenter extends BasePresenter<IDesignerView> {
  /**
   * There is one handle per request kind. The cached and network loaders of a kind share the same
   * field, so starting either one replaces the handle stored by the other.
   */
  private Subscription versionSubscription;
  private Subscription productSubscription;
  private Subscription productTypeSubscription;
  private Subscription effectSubscription;
  private Subscription textColorSubscription;
  private Subscription cartSubscription;
  private Subscription uploadSubscription;
  private Subscription detailSubscription;
  private Subscription cartCountSubscription;

  public DesignerPresenter(IDesignerView view) {
    super(view);

    // Every event posted to the RxBus is switched to the main thread and passed unchanged to
    // view.showResult. This subscription is registered with addSubscription like the request
    // handles.
    addSubscription(RxBus.getInstance().asObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<Object>() {
        @Override public void call(Object o) {
          DesignerPresenter.this.view.showResult(o);
        }
      }));
  }

  /** 加载设计电子版本号 */
  public void loadVersion() {
    // A repeated call hands the previous version request to removeSubscription before storing the
    // new handle. The same pattern opens the other loaders below, apart from uploadImages.
    removeSubscription(versionSubscription);
    versionSubscription = HttpMethods.getInstance()
      .getDesignerVersion()
      .subscribe(new Action1<VersionBean>() {
        @Override public void call(VersionBean versionBean) {
          handleVersion(versionBean);
        }

        private void handleVersion(VersionBean vb) {
          view.showVersion(vb);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable e) {
          // The throwable is dropped; the view is only told that the version load failed.
          view.onVersionError();
        }
      });
    addSubscription(versionSubscription);
  }

  /** 加载产品类型 */
  public void loadProductTypes() {
    removeSubscription(productTypeSubscription);
    productTypeSubscription = HttpMethods.getInstance().getProductType(null)
      .subscribe(new Action1<List<ProductTypeModel>>() {
        @Override public void call(List<ProductTypeModel> productTypes) {
          handleProductTypes(productTypes);
        }
        private void handleProductTypes(List<ProductTypeModel> pt) {
          // The fetched list is written to the object cache file before the view shows it.
          ObjectCacheUtils.saveObject("/productType.ocustom", pt);
          view.showProductTypes(pt);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable throwable) {
          view.onProductTypesError();
        }
      });
    addSubscription(productTypeSubscription);
  }

  /**
   * Cache-first counterpart of loadProductTypes.
   */
  public void loadCachedProductTypes() {
    removeSubscription(productTypeSubscription);
    // defer postpones ProductTypeModel.getFromCache until subscription time, so the cache read
    // runs on the io scheduler rather than on the calling thread.
    productTypeSubscription = Observable.defer(new Func0<Observable<List<ProductTypeModel>>>() {
      @Override public Observable<List<ProductTypeModel>> call() {
        return fromCache();
      }

      private Observable<List<ProductTypeModel>> fromCache() {
        return Observable.just(ProductTypeModel.getFromCache());
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<List<ProductTypeModel>>() {
        @Override public void call(List<ProductTypeModel> cachedProductTypes) {
          handleCachedProductTypes(cachedProductTypes);
        }

        private void handleCachedProductTypes(List<ProductTypeModel> ctp) {
          // A null or empty cached list counts as a miss, and loadProductTypes fetches from the
          // network. Because that call reuses productTypeSubscription, this cached subscription is
          // the one it hands to removeSubscription.
          if (ctp == null || ctp.isEmpty()) {
            loadProductTypes();
          } else {
            view.showProductTypes(ctp);
          }
        }
      });
    addSubscription(productTypeSubscription);
  }

  /**
   * Fetches all design products; the bean is saved before the view shows it, and failures only
   * notify the view.
   */
  public void loadDesignProduct() {
    removeSubscription(productSubscription);
    productSubscription = HttpMethods.getInstance().getAllProduct()
      .subscribe(new Action1<DesignProductBean>() {
        @Override public void call(DesignProductBean designProduct) {
          handleProduct(designProduct);
        }
        private void handleProduct(DesignProductBean dp) {
          dp.save();
          view.showProduct(dp);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable e) {
          view.onDesignProductError();
        }
      });
    addSubscription(productSubscription);
  }

  /**
   * Cache-first counterpart of loadDesignProduct, reading on the io scheduler and delivering on
   * the main thread.
   */
  public void loadCachedDesignProduct() {
    removeSubscription(productSubscription);
    productSubscription = Observable.defer(new Func0<Observable<DesignProductBean>>() {
      @Override public Observable<DesignProductBean> call() {
        return fromCache();
      }

      private Observable<DesignProductBean> fromCache() {
        return Observable.just(DesignProductBean.getFromCache());
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<DesignProductBean>() {
        @Override public void call(DesignProductBean cachedProduct) {
          handleCachedProduct(cachedProduct);
        }

        private void handleCachedProduct(DesignProductBean cp) {
          // Only null triggers the network fallback here; any non-null cached product bean is
          // shown without further checks.
          if (cp == null) {
            loadDesignProduct();
          } else {
            view.showProduct(cp);
          }
        }
      });
    addSubscription(productSubscription);
  }

  /**
   * Fetches the design effects; the bean is saved before the view shows it, and failures only
   * notify the view.
   */
  public void loadDesignEffect() {
    removeSubscription(effectSubscription);
    effectSubscription = HttpMethods.getInstance().getAllEffect()
      .subscribe(new Action1<DesignEffectBean>() {
        @Override public void call(DesignEffectBean designEffect) {
          handleEffect(designEffect);
        }

        private void handleEffect(DesignEffectBean de) {
          de.save();
          view.showEffect(de);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable e) {
          view.onEffectsError();
        }
      });
    addSubscription(effectSubscription);
  }

  public void loadCachedDesignEffect() {
    removeSubscription(effectSubscription);
    effectSubscription = Observable.defer(new Func0<Observable<DesignEffectBean>>() {
      @Override public Observable<DesignEffectBean> call() {
        return fromCache();
      }

      private Observable<DesignEffectBean> fromCache() {
        return Observable.just(DesignEffectBean.fromDb());
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<DesignEffectBean>() {
        @Override public void call(DesignEffectBean cachedEffect) {
          handleCachedEffect(cachedEffect);
        }

        private void handleCachedEffect(DesignEffectBean de) {
          // The cached effect counts as missing when the bean is null, its clip path config is
          // null, or that config is empty. For example, a stored bean with an empty clip path
          // config still triggers loadDesignEffect.
          if (de == null || de.getClipPathCfg() == null || de.getClipPathCfg().isEmpty()) {
            loadDesignEffect();
          } else {
            view.showEffect(de);
          }
        }
      });
    addSubscription(effectSubscription);
  }

  /** 加载自定义文字的颜色  */
  public void loadTextColors() {
    removeSubscription(textColorSubscription);
    textColorSubscription = HttpMethods.getInstance().getDesignColor()
      .subscribe(new Action1<List<DesignColorBean>>() {
        @Override public void call(List<DesignColorBean> designColorBeen) {
          handleColors(designColorBeen);
        }
        private void handleColors(List<DesignColorBean> dcb) {
          // The raw colour list is wrapped in a DesignTextColorBean, and that same bean is saved
          // and then shown.
          DesignTextColorBean textColor = new DesignTextColorBean();
          textColor.setList(dcb);
          textColor.save();
          view.showTextColor(textColor);
        }
      }, new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          onError(throwable);
        }

        private void onError(Throwable e) {
          view.onTextColorsError();
        }
      });

    addSubscription(textColorSubscription);
  }

  public void loadCachedTextColors() {
    removeSubscription(textColorSubscription);
    textColorSubscription = Observable.defer(new Func0<Observable<List<DesignColorBean>>>() {
      @Override public Observable<List<DesignColorBean>> call() {
        return fromCache();
      }

      private Observable<List<DesignColorBean>> fromCache() {
        return Observable.just(DesignTextColorBean.fromDb());
      }
    }).subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Action1<List<DesignColorBean>>() {
        @Override public void call(List<DesignColorBean> cachedTextColors) {
          handleCachedColors(cachedTextColors);
        }

        private void handleCachedColors(List<DesignColorBean> dcb) {
          if (dcb == null || dcb.isEmpty()) {
            loadTextColors();
          } else {
            // The cached list is wrapped the same way as after a network load, but the wrapper is
            // not saved again.
            DesignTextColorBean textColor = new DesignTextColorBean();
            textColor.setList(dcb);
            view.showTextColor(textColor);
          }
        }
      });
    addSubscription(textColorSubscription);
  }

  public void addToCart(String type, String model, String content) {
    sendCartRequest(type, model, content, true);
  }

  /**
   * Saving passes empty type and model strings and addToCart false. That flag also reaches
   * buildParams, selects the save toasts and skips the cart count refresh.
   */
  public void saveToCart(String content) {
    sendCartRequest("", "", content, false);
  }

  private void sendCartRequest(final String type, final String model, final String content, final boolean addToCart) {
    removeSubscription(cartSubscription);
    // The view builds the parameters from all four arguments, and their toString output is sent to
    // upDesign as a UTF-8 JSON body.
    RequestBody rb = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), view.buildParams(type, model, content, addToCart).toString());
    cartSubscription = HttpMethods.getInstance().upDesign(rb)
      .subscribe(new Action1<NullModel>() {
        @Override public void call(NullModel nullModel) {
          handleCartResult(nullModel);
        }
        private void handleCartResult(NullModel nm) {
          // Only a successful add refreshes the cart count before its toast; a plain save just
          // shows the save message.
          if (addToCart) {
            refreshCartCount();
            ToastUtils.showShort(R.string.add2cart_success);
          } else {
            ToastUtils.showShort(R.string.save2cart_success);
          }
        }
      }, new ErrorAction((Activity)view, new ErrorAction.HandleError() {
        @Override public void onError(Throwable throwable) {
          if (addToCart) {
            ToastUtils.showShort(R.string.add2cart_fail);
          } else {
            ToastUtils.showShort(R.string.save2cart_fail);
          }
        }
      }));
    addSubscription(cartSubscription);
  }

  /**
   * Uploads the photos, then passes the server's upload results to the view together with the
   * captured photos, cart type, model name and skip flag.
   */
  public void uploadImages(final List<PhotoBean> photos, final String cartType, final String modelName, final boolean skipTaskList) {
    uploadSubscription = HttpMethods.getInstance().uploadDesignImg(photos)
      .subscribe(new Action1<List<DesignImgUploadModel>>() {
        @Override public void call(List<DesignImgUploadModel> uploadedImages) {
          handleUploaded(uploadedImages);
        }

        private void handleUploaded(List<DesignImgUploadModel> images) {
          view.showUploadedImages(images, photos, cartType, modelName, skipTaskList);
        }
      }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
        @Override public void onError(Throwable throwable) {
          view.onUploadError();
        }
      }));
    addSubscription(uploadSubscription);

  }

  /**
   * Requests the designer detail for one task; failures go through ErrorAction, whose handler
   * calls onDesignerDetailError.
   */
  public void loadDesignerDetail(String taskId) {
    removeSubscription(detailSubscription);
    Map<String, String> map = new HashMap<>();
    // The task id travels under the productId key, the only parameter of this request.
    map.put("productId", taskId);
    detailSubscription = HttpMethods.getInstance().getDesignerDetail(map)
      .subscribe(new Action1<DesignerDetailModel>() {
        @Override public void call(DesignerDetailModel detail) {
          handleDetail(detail);
        }

        private void handleDetail(DesignerDetailModel dm) {
          view.showDesignerDetail(dm);
        }
      }, new ErrorAction((Activity)view, new ErrorAction.HandleError() {
        @Override public void onError(Throwable throwable) {
          view.onDesignerDetailError();
        }
      }));
    addSubscription(detailSubscription);
  }

  /** Loads the cart count from the server when logged in, otherwise from the local database. */
  public void refreshCartCount() {
    removeSubscription(cartCountSubscription);
    // Logged-in users get the server count through ErrorAction-wrapped error handling; everyone
    // else gets the count read from the local cart database.
    if (App.isLoggedIn()) {
      cartCountSubscription = HttpMethods.getInstance().getCartCount()
        .subscribe(new Action1<CartCountModel>() {
          @Override public void call(CartCountModel cartCount) {
            handleCartCount(cartCount);
          }

          private void handleCartCount(CartCountModel cc) {
            view.showCartCount(cc);
          }
        }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable throwable) {
            view.onCartCountError();
          }
        }));
      addSubscription(cartCountSubscription);
    } else {
      // The DAO is read inside OnSubscribe, so subscribeOn(io) moves the database query off the
      // calling thread. observeOn still delivers on the main thread whatever the order of the two
      // operators.
      Observable.create(new Observable.OnSubscribe<CartCountModel>() {
        @Override public void call(Subscriber<? super CartCountModel> subscriber) {
          emitCartCount(subscriber);
        }

        private void emitCartCount(Subscriber<? super CartCountModel> s) {
          // One count is emitted and then the stream completes; getInstance receives the view cast
          // to Activity.
          s.onNext(ShopCartDao.getInstance((Activity) view).loadAllShopcartCountFromDb());
          s.onCompleted();
        }
      }).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<CartCountModel>() {
          @Override public void call(CartCountModel cartCount) {
            handleLocalCartCount(cartCount);
          }

          private void handleLocalCartCount(CartCountModel lc) {
            view.showCartCount(lc);
          }
        });
    }
  }
}
