/*
 * Sends the app's API requests through one lazily created singleton and returns RxJava 1
 * Observables of the decoded models. A method that needs the login token passes its string map
 * through addAccessToken, and every method then passes it through addCommonParams, which stamps
 * version, client id and time and signs the whole map via sign. Simple calls build that map at
 * once and compose getTransformer. The rest wrap the call in Observable.just followed by flatMap
 * so the map is built inside call, and compose getRetryTransformer. Caller maps are changed in
 * place, and three methods also turn file paths into image/jpeg parts sent next to the signed map.
 */
package com.pelvirix.zwdz.network;

import android.text.TextUtils;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;
import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.model.BaseModel;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.Response;
import com.pelvirix.zwdz.model.ShareModel;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.designer.DesignEffectBean;
import com.pelvirix.zwdz.model.designer.DesignGalleryBean;
import com.pelvirix.zwdz.model.designer.DesignImgUploadModel;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.model.designer.DesignerDetailModel;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.login.AccessTokenModel;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.main.BannerModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.HomeTypeModel;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.main.StoreModel;
import com.pelvirix.zwdz.model.main.ThemeDetailModel;
import com.pelvirix.zwdz.model.me.AddressDeleteModel;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.me.InterestModel;
import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.model.me.ProvincesAreaModel;
import com.pelvirix.zwdz.model.me.UserInfoModel;
import com.pelvirix.zwdz.model.product.ProductAddShopCartModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.product.StoreDetailModel;
import com.pelvirix.zwdz.model.search.SearchFilterModel;
import com.pelvirix.zwdz.model.ship.ShipDetailModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.model.shopcart.PayModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartDeleteModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.util.AppUtils;
import com.pelvirix.zwdz.util.DigestUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * getApiInterface, getTransformer and getRetryTransformer are inherited through RetrofitClient.
 * Every public method here pairs one interface call with one of the two transformers, except
 * refreshAccessToken, which maps with ApiErrorFunc1 instead.
 */
public class HttpMethods extends RetrofitClient {

    /**
     * Parameter names written into each request map. t carries System.currentTimeMillis as decimal
     * text, and requestToken carries the output of sign over all the other entries.
     */
    private static final String timestampKey = "t";
    private static final String requestTokenKey = "requestToken";
    private static final String clientIdKey = "client_id";
    private static final String appVersionKey = "appVersion";
    /**
     * accessToken is filled from LoginModel by addAccessToken. refreshToken is used only by
     * refreshAccessToken, which also sends the current access token.
     */
    private static final String accessTokenKey = "accessToken";
    private static final String refreshTokenKey = "refreshToken";

    /**
     * Stays null until the first getInstance call, then holds the one shared client.
     */
    private static HttpMethods instance = null;

    /**
     * The null check is repeated inside the block locked on HttpMethods.class, so a thread that
     * waited for the lock sees the object another thread just set and does not build a second one.
     * Once the field is set, later calls skip the lock.
     */
    public static HttpMethods getInstance() {
        if (null == instance) {
            synchronized (HttpMethods.class) {
                if (null == instance) {
                    instance = new HttpMethods();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the client.
     */
    private HttpMethods() {
    }

    /**
     * Puts the access token into params and returns that same map, or a new HashMap when params is
     * null. The token is empty text when LoginModel.getInstance returns null; otherwise it is
     * whatever getAccessToken returns, and it replaces any accessToken the caller had set. Every
     * caller here passes the result straight to addCommonParams, so the token is part of the
     * signed string.
     */
    public Map<String, String> addAccessToken(Map<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        String token = "";
        LoginModel model = LoginModel.getInstance();
        if (model != null) {
            token = model.getAccessToken();
        }
        params.put(accessTokenKey, token);
        return params;
    }

    /**
     * Changes and returns the given map, or a new one when params is null. Any key added to the
     * map after this returns is not covered by requestToken, which is why every method here calls
     * it last, after addAccessToken and after its own keys are in place.
     */
    public Map<String, String> addCommonParams(Map<String, String> params) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put(appVersionKey, String.valueOf(AppUtils.getVersionCode(App.getContext())));
        params.put(clientIdKey, "YOUR_CLIENT_ID");
        // A fresh timestamp on each call makes the signature differ between runs in different
        // milliseconds, even when every other value in the map is the same.
        params.put(timestampKey, String.valueOf(System.currentTimeMillis()));
        // Dropping an old requestToken keeps sign from folding a previous signature into the new
        // one. A caller map reused by a deferred call still holds the requestToken from its last
        // run. Example: the first run leaves requestToken=S1; on the next run S1 is removed, the
        // rest is signed to S2, and S2 takes its place.
        params.remove(requestTokenKey);
        // The signature goes in last, so it is the one entry that the signed string never
        // includes.
        params.put(requestTokenKey, sign(params));
        return params;
    }

    // Digest of all key/value pairs concatenated in sorted key order
    private String sign(Map<String, String> params) {
        StringBuilder str = new StringBuilder();
        // Keys are sorted by String natural order, which is case sensitive and puts upper-case
        // letters before lower-case ones. This makes the joined text independent of HashMap
        // iteration order.
        Object[] key = params.keySet().toArray();
        Arrays.sort(key);
        for (Object s : key) {
            // Each key is followed directly by its value, with no separator. Example for
            // addCommonParams(addAccessToken(null)) with token T, version 5, client id C and time
            // 1000: the sorted keys accessToken, appVersion, client_id, t give
            // accessTokenTappVersion5client_idCt1000. A null value is appended as the four letters
            // null.
            str.append(s).append(params.get(s));
        }
        // DigestUtils.signRequest turns the joined text into the string stored under requestToken.
        return DigestUtils.signRequest(str.toString());
    }

    /**
     * Sends both the refresh token and the current access token, signed with the common params and
     * built when called. The result is mapped with ApiErrorFunc1 rather than composed with either
     * transformer, so this call's responses take a different path from every other request here.
     */
    public Observable<AccessTokenModel> refreshAccessToken() {
        Map<String, String> params = new HashMap<>();
        params.put(refreshTokenKey, LoginModel.getInstance().getRefreshToken());
        params.put(accessTokenKey, LoginModel.getInstance().getAccessToken());
        return getApiInterface().refreshAccessToken(addCommonParams(params))
                .map(new ApiErrorFunc1());
    }

    /**
     * Login calls add no access token. The caller's map, or a new one when it is null, gets only
     * the common keys and signature before it is sent.
     */
    public Observable<LoginModel> login(Map<String, String> map) {
        return getApiInterface().doLogin(addCommonParams(map)).compose(getTransformer());
    }

    /**
     * Signed at call time like login, so a map reused for a second attempt must go through this
     * method again to get a new t and requestToken.
     */
    public Observable<LoginModel> loginForWeixin(Map<String, String> map) {
        return getApiInterface().doLoginForWeixin(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<LoginModel> loginForWeibo(Map<String, String> map) {
        return getApiInterface().doLoginForWeibo(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<LoginModel> loginForQq(Map<String, String> map) {
        return getApiInterface().doLoginForQq(addCommonParams(map)).compose(getTransformer());
    }

    /**
     * Built and signed once, when this method runs. addAccessToken(null) makes a fresh map, so the
     * request carries only accessToken plus the common keys.
     */
    public Observable<List<HomeThemeModel>> getMainRecommend() {
        return getApiInterface().getMainRecommend(addCommonParams(addAccessToken(null))).compose(getTransformer());
    }

    /**
     * No token here. The map holds just appVersion, client_id, t and requestToken, and the signed
     * string covers the first three in that sorted order.
     */
    public Observable<List<HomeTypeModel>> getMainThemeType() {
        return getApiInterface().getMainThemeType(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<List<MainShopModel>> getMainShop() {
        return getApiInterface().getMainShop(addCommonParams(null)).compose(getTransformer());
    }

    /**
     * The token is read when this method runs. If the user logs in or out after the Observable is
     * created, the request still carries the token read here.
     */
    public Observable<List<ProductModel>> getHotProducts() {
        return getApiInterface().getHotProducts(addCommonParams(addAccessToken(null))).compose(getTransformer());
    }

    /**
     * The caller's map is signed without an access token. Both this method and getMainThemeList
     * leave the added keys in that map after they return.
     */
    public Observable<List<HomeThemeModel>> getMainThemeForNew(Map<String, String> map) {
        return getApiInterface().getMainThemeForNew(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<List<HomeThemeModel>> getMainThemeList(Map<String, String> map) {
        return getApiInterface().getMainThemeList(addCommonParams(map)).compose(getTransformer());
    }

    /**
     * Observable.just emits a single null only to trigger flatMap, and call ignores it. The inner
     * request yields Response wrappers, and the return type shows that getRetryTransformer turns
     * that stream into plain ThemeDetailModel values.
     */
    public Observable<ThemeDetailModel> getThemeDetail(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ThemeDetailModel>>>() {
                    @Override
                    public Observable<Response<ThemeDetailModel>> call(Object o) {
                        // The params are built inside call() rather than when getThemeDetail
                        // runs. So each run of call reads the current access token and signs with
                        // a fresh timestamp. The map is the caller's own and gains the added keys
                        // on every run. The methods below that use call() the same way share this
                        // behaviour.
                        return getApiInterface().getThemeDetail(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * Signed at call time with no token, as are register and resetPwd below. The caller's map
     * receives the four added keys.
     */
    public Observable<BaseModel> getSmsVerificationCode(Map<String, String> map) {
        return getApiInterface().getSMSVerificationCode(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<LoginModel> register(Map<String, String> map) {
        return getApiInterface().doRegister(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<BaseModel> resetPwd(Map<String, String> map) {
        return getApiInterface().resetPwd(addCommonParams(map)).compose(getTransformer());
    }

    /**
     * Takes no input; each call makes a fresh map holding only the common keys.
     */
    public Observable<List<String>> getHotSearch() {
        return getApiInterface().getHotSearch(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<SearchFilterModel> getSearchFilter() {
        return getApiInterface().getSearchFilter(addCommonParams(null)).compose(getTransformer());
    }

    /**
     * A map reused for a new search keeps its old accessToken, t and requestToken entries until
     * the next run of call overwrites all three.
     */
    public Observable<ProductCategoryModel> getSearch(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ProductCategoryModel>>>() {
                    @Override
                    public Observable<Response<ProductCategoryModel>> call(Object o) {
                        return getApiInterface().getSearch(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * The designer-data calls from here through getProductType send no access token and are built
     * when called.
     */
    public Observable<VersionBean> getDesignerVersion() {
        return getApiInterface().getDesignerVersion(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<DesignProductBean> getAllProduct() {
        return getApiInterface().getAllProduct(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<DesignEffectBean> getAllEffect() {
        return getApiInterface().getAllEffect(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<List<DesignGalleryTypeBean>> getGalleryType() {
        return getApiInterface().getGalleryType(addCommonParams(null)).compose(getTransformer());
    }

    /**
     * Only getGalleryList and getProductType in this group take a caller map, which is signed and
     * changed in place.
     */
    public Observable<DesignGalleryBean> getGalleryList(Map<String, String> map) {
        return getApiInterface().getGalleryList(addCommonParams(map)).compose(getTransformer());
    }

    public Observable<List<DesignColorBean>> getDesignColor() {
        return getApiInterface().getDesignColor(addCommonParams(null)).compose(getTransformer());
    }

    public Observable<List<ProductTypeModel>> getProductType(Map<String, String> map) {
        return getApiInterface().getProductType(addCommonParams(map)).compose(getTransformer());
    }

    /**
     * Because the map is read only inside call, any key the caller changes in it between
     * subscriptions is sent on the next run.
     */
    public Observable<StoreDetailModel> getStoreDetail(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<StoreDetailModel>>>() {
                    @Override
                    public Observable<Response<StoreDetailModel>> call(Object o) {
                        return getApiInterface().getStoreDetail(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * The body is captured once and reused on every run. Only the signed query map is rebuilt,
     * starting from a new map each time.
     */
    public Observable<NullModel> upDesign(final RequestBody body) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().upDesign(addCommonParams(addAccessToken(null)), body);
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * Starts from a null map, so each run makes a new HashMap and nothing from earlier runs is
     * carried over.
     */
    public Observable<CartCountModel> getCartCount() {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<CartCountModel>>>() {
                    @Override
                    public Observable<Response<CartCountModel>> call(Object o) {
                        return getApiInterface().getCartCount(addCommonParams(addAccessToken(null)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * Built when called, not deferred. beans must be non-null, since the loop reads it directly.
     * An empty list sends an empty part map together with the token and common keys.
     */
    public Observable<List<DesignImgUploadModel>> uploadDesignImg(List<PhotoBean> beans) {
        Map<String, RequestBody> params = new HashMap<>();
        Map<String, String> params2 = new HashMap<>();
        for (PhotoBean bean : beans) {
            // new File only records the path. OkHttp opens the file when the body is written, so a
            // missing file fails the request rather than this method.
            File f = new File(bean.getDesignImg());
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), f);
            // The key places a quoted filename after the part name. Written inside a quoted name
            // attribute, upload name up and file a.jpg read as name="up"; filename="a.jpg". Two
            // beans with the same upload name and file name share one key, and the later body
            // wins.
            params.put(bean.getUploadName() + "\"; filename=\"" + f.getName(), body);
            // params2 has a single filename key, so with several beans it ends up holding the last
            // bean's file name, and that value is signed along with the rest.
            params2.put("filename", f.getName());
        }
        return getApiInterface().uploadDesignImg(addCommonParams(addAccessToken(params2)), params).compose(getTransformer());
    }

    public Observable<DesignerDetailModel> getDesignerDetail(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<DesignerDetailModel>>>() {
                    @Override
                    public Observable<Response<DesignerDetailModel>> call(Object o) {
                        return getApiInterface().getDesignDetail(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * The cart calls from here through deleteShopCart each read the caller's map inside call.
     */
    public Observable<ShopcartModel> getShopCart(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ShopcartModel>>>() {
                    @Override
                    public Observable<Response<ShopcartModel>> call(Object o) {
                        return getApiInterface().getShopCar(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<ProductAddShopCartModel> addShopCart(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ProductAddShopCartModel>>>() {
                    @Override
                    public Observable<Response<ProductAddShopCartModel>> call(Object o) {
                        return getApiInterface().postAddShopCart(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> updateShopCart(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().putShopCart(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<ShopcartDeleteModel> deleteShopCart(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ShopcartDeleteModel>>>() {
                    @Override
                    public Observable<Response<ShopcartDeleteModel>> call(Object o) {
                        return getApiInterface().deleteShopcart(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * getProductComment, getSameDesignProducts and getSameThemeProducts below follow this same
     * deferred shape, with list results.
     */
    public Observable<ProductDetailModel> getProductDetail(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ProductDetailModel>>>() {
                    @Override
                    public Observable<Response<ProductDetailModel>> call(Object o) {
                        return getApiInterface().getProductDetail(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<List<ProductCommentModel>> getProductComment(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<ProductCommentModel>>>>() {
                    @Override
                    public Observable<Response<List<ProductCommentModel>>> call(Object o) {
                        return getApiInterface().getProductComment(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<List<ProductModel>> getSameDesignProducts(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<ProductModel>>>>() {
                    @Override
                    public Observable<Response<List<ProductModel>>> call(Object o) {
                        return getApiInterface().getSameDesignPro(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<List<ProductModel>> getSameThemeProducts(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<ProductModel>>>>() {
                    @Override
                    public Observable<Response<List<ProductModel>>> call(Object o) {
                        return getApiInterface().getSameThemePro(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<ShareModel> getShareMsg(Map<String, String> map) {
        // The token and timestamp are fixed when getShareMsg is called. A token changed
        // afterwards is not picked up by the returned Observable.
        return getApiInterface().getShareMsg(addCommonParams(addAccessToken(map))).compose(getTransformer());
    }

    /**
     * A second run posts the same caller fields again, with a new timestamp and signature.
     */
    public Observable<NullModel> postFeedBack(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().postFeedBack(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<AddressListModel> getAddress(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<AddressListModel>>>() {
                    @Override
                    public Observable<Response<AddressListModel>> call(Object o) {
                        return getApiInterface().getAddress(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<ProvincesAreaModel> getProvinces(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<ProvincesAreaModel>>>() {
                    @Override
                    public Observable<Response<ProvincesAreaModel>> call(Object o) {
                        return getApiInterface().getProvinces(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * addAddress and updateAddress share the return type AddressListModel.AddressModel but go
     * through postAddress and putAddress. Both read the caller's map on every run.
     */
    public Observable<AddressListModel.AddressModel> addAddress(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<AddressListModel.AddressModel>>>() {
                    @Override
                    public Observable<Response<AddressListModel.AddressModel>> call(Object o) {
                        return getApiInterface().postAddress(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<AddressListModel.AddressModel> updateAddress(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<AddressListModel.AddressModel>>>() {
                    @Override
                    public Observable<Response<AddressListModel.AddressModel>> call(Object o) {
                        return getApiInterface().putAddress(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<AddressDeleteModel> deleteAddress(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<AddressDeleteModel>>>() {
                    @Override
                    public Observable<Response<AddressDeleteModel>> call(Object o) {
                        return getApiInterface().deleteAddress(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<PayModel> getPayData(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<PayModel>>>() {
                    @Override
                    public Observable<Response<PayModel>> call(Object o) {
                        return getApiInterface().getPayData(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<PayModel> buyNow(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<PayModel>>>() {
                    @Override
                    public Observable<Response<PayModel>> call(Object o) {
                        return getApiInterface().postBuyNow(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * Order calls are deferred like the rest. If getRetryTransformer subscribes again, the order
     * request is sent again with a new timestamp and signature.
     */
    public Observable<PayOrderModel> postOrder(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<PayOrderModel>>>() {
                    @Override
                    public Observable<Response<PayOrderModel>> call(Object o) {
                        return getApiInterface().postOrder(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<PayOrderModel> buyNowOrder(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<PayOrderModel>>>() {
                    @Override
                    public Observable<Response<PayOrderModel>> call(Object o) {
                        return getApiInterface().postBuyNowOrder(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<PayOrderModel> reorder(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<PayOrderModel>>>() {
                    @Override
                    public Observable<Response<PayOrderModel>> call(Object o) {
                        return getApiInterface().putAgainOrder(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<List<OrderModel>> getOrders(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<OrderModel>>>>() {
                    @Override
                    public Observable<Response<List<OrderModel>>> call(Object o) {
                        return getApiInterface().getOrder(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<OrderDetailModel> getOrderDetail(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<OrderDetailModel>>>() {
                    @Override
                    public Observable<Response<OrderDetailModel>> call(Object o) {
                        return getApiInterface().getOrderDetail(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> deleteOrder(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().deleteOrder(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<CouponBean> getCoupons(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<CouponBean>>>() {
                    @Override
                    public Observable<Response<CouponBean>> call(Object o) {
                        return getApiInterface().getCoupons(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> deleteCoupon(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().delCoupon(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * images maps part names to file paths. items goes into a map that is rebuilt inside call, so
     * the caller's map is never changed and nothing builds up across runs.
     */
    public Observable<NullModel> postComment(final HashMap<String, String> images, final String items) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        Observable<Response<NullModel>> observable;
                        Map<String, RequestBody> imageParams = new HashMap<>();
                        Map<String, String> itemParams = new HashMap<>();
                        itemParams.put("items", items);
                        // A null or empty images map falls through to the overload without parts,
                        // which still sends items with the token and common keys.
                        if (images != null && images.size() > 0) {
                            for (Map.Entry<String, String> entry : images.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                File file = new File(value);
                                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                // Unlike uploadDesignImg, the filename here is the full path as
                                // given, not just its last segment. The file bodies are created
                                // again on each run of call.
                                imageParams.put(key + "\"; filename=\"" + value, body);
                            }
                            observable = getApiInterface().postComment(addCommonParams(addAccessToken(itemParams)), imageParams);
                        } else {
                            observable = getApiInterface().postComment(addCommonParams(addAccessToken(itemParams)));
                        }
                        return observable;
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<FavoriteModel> getFavorites(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<FavoriteModel>>>() {
                    @Override
                    public Observable<Response<FavoriteModel>> call(Object o) {
                        return getApiInterface().getFavorites(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * addFavorite and deleteFavorite read the caller's map when subscribed, not when called, so
     * the caller's keys must be in the map before subscribing.
     */
    public Observable<NullModel> addFavorite(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().addFavorite(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> deleteFavorite(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().delFavorite(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * The avatar is optional. TextUtils.isEmpty treats both null and empty text as no avatar, and
     * then the overload without a part map is used.
     */
    public Observable<UserInfoModel> updateUserInfo(final Map<String, String> map, final String avatarPath) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<UserInfoModel>>>() {
                    @Override
                    public Observable<Response<UserInfoModel>> call(Object o) {
                        Observable<Response<UserInfoModel>> observable;
                        Map<String, RequestBody> imageParams = new HashMap<>();
                        if (!TextUtils.isEmpty(avatarPath)) {
                            File file = new File(avatarPath);
                            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
                            // The part name is fixed as avatar, and as in postComment the filename
                            // is the path as passed.
                            imageParams.put("avatar\"; filename=\"" + avatarPath, body);
                            observable = getApiInterface().putUserInfo(addCommonParams(addAccessToken(map)), imageParams);
                        } else {
                            observable = getApiInterface().putUserInfo(addCommonParams(addAccessToken(map)));
                        }
                        return observable;
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * This method and getAllInterestTags start from a null map, so they need no input and each run
     * signs a new map.
     */
    public Observable<List<InterestTagModel>> getMyInterest() {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<InterestTagModel>>>>() {
                    @Override
                    public Observable<Response<List<InterestTagModel>>> call(Object o) {
                        return getApiInterface().getMyInterest(addCommonParams(addAccessToken(null)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<List<InterestModel>> getAllInterestTags() {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<InterestModel>>>>() {
                    @Override
                    public Observable<Response<List<InterestModel>>> call(Object o) {
                        return getApiInterface().getAllInterestTags(addCommonParams(addAccessToken(null)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> updateInterestTags(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().putInterestTags(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<MyDesignModel> getMyDesigns(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<MyDesignModel>>>() {
                    @Override
                    public Observable<Response<MyDesignModel>> call(Object o) {
                        return getApiInterface().getMyDesigns(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> deleteMyDesigns(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().delMyDesigns(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * The message calls here and below read the caller's map inside call. setMsgStatus and
     * deleteMsg both return NullModel.
     */
    public Observable<List<ZWMsgItemModel>> getMsgsList(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<List<ZWMsgItemModel>>>>() {
                    @Override
                    public Observable<Response<List<ZWMsgItemModel>>> call(Object o) {
                        return getApiInterface().getMsgsList(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> setMsgStatus(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().setMsgStatus(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    public Observable<NullModel> deleteMsg(final Map<String, String> map) {
        return Observable
                .just((Object) null)
                .flatMap(new Func1<Object, Observable<Response<NullModel>>>() {
                    @Override
                    public Observable<Response<NullModel>> call(Object o) {
                        return getApiInterface().delMsg(addCommonParams(addAccessToken(map)));
                    }
                }).compose(getRetryTransformer());
    }

    /**
     * From here to the end, requests are built when each method is called and use getTransformer,
     * as getShareMsg does, so a reused caller map is signed at that moment and not again.
     */
    public Observable<NullModel> addProductClick(Map<String, String> map) {
        return getApiInterface().addProductClick(addCommonParams(addAccessToken(map))).compose(getTransformer());
    }

    /**
     * getDiscountInfo and getHomeBanner start from a null map, so each call signs only the token
     * and the common keys.
     */
    public Observable<DiscountModel> getDiscountInfo() {
        return getApiInterface().getDiscountInfo(addCommonParams(addAccessToken(null))).compose(getTransformer());
    }

    public Observable<BannerModel> getHomeBanner() {
        return getApiInterface().getHomeBanner(addCommonParams(addAccessToken(null))).compose(getTransformer());
    }

    /**
     * getStoreList and getShipDetail take the caller's map and leave accessToken, the common keys
     * and requestToken in it after they return.
     */
    public Observable<StoreModel> getStoreList(Map<String, String> map) {
        return getApiInterface().getStoreList(addCommonParams(addAccessToken(map))).compose(getTransformer());
    }

    public Observable<ShipDetailModel> getShipDetail(Map<String, String> map) {
        return getApiInterface().getShipDetail(addCommonParams(addAccessToken(map))).compose(getTransformer());
    }
}
