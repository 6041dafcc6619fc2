/*
 * Retrofit service declaring the server endpoints this app calls. RetrofitClient builds it with
 * retrofit.create and resolves each relative path against its base URL. Each method returns an
 * Observable of the Response wrapper, which the client's transformers unwrap through
 * ApiErrorFunc1. A request is sent only when its Observable is subscribed, and again on each
 * resubscription. GET, PUT and DELETE calls send their map as query parameters, while POST calls
 * send form fields, multipart parts or a raw body.
 */
package com.pelvirix.zwdz.network;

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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiInterface {

    /**
     * 获取折扣信息接口
     */
    @GET("effective10Off")
    Observable<Response<DiscountModel>> getDiscountInfo(
            @QueryMap Map<String, String> args
    );


    /**
     * Shares its path with getCoupons; the HTTP verb alone picks deleting or listing. Retrofit
     * rejects a null key or value in a query map with IllegalArgumentException.
     */
    @DELETE("coupon")
    Observable<Response<NullModel>> delCoupon(
            @QueryMap Map<String, String> args
    );

    /**
     * 获取我的优惠券
     */
    @GET("coupon")
    Observable<Response<CouponBean>> getCoupons(
            @QueryMap Map<String, String> args
    );

    /**
     * 删除消息
     */
    @DELETE("notification")
    Observable<Response<NullModel>> delMsg(
            @QueryMap Map<String, String> args
    );


    /**
     * 设置消息状态
     */
    @PUT("notification")
    Observable<Response<NullModel>> setMsgStatus(
            @QueryMap Map<String, String> args
    );

    /**
     * 获取消息列表
     */
    @GET("notificationList")
    Observable<Response<List<ZWMsgItemModel>>> getMsgsList(
            @QueryMap Map<String, String> args
    );

    @Multipart
    @POST("design")
    Observable<Response<List<DesignImgUploadModel>>> uploadDesignImg(
            @QueryMap Map<String, String> args,
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Retrofit's built-in converter passes a RequestBody parameter through as given, with its own
     * media type, so the caller fully controls the encoding of this payload.
     */
    @POST("product")
    Observable<Response<NullModel>> upDesign(
            @QueryMap Map<String, String> args,
            @Body RequestBody body
    );


    /**
     * Returns the order list; the order path also serves postOrder, putAgainOrder and deleteOrder,
     * told apart only by verb.
     */
    @GET("order")
    Observable<Response<List<OrderModel>>> getOrder(
            @QueryMap Map<String, String> args
    );

    @GET("orderDetail")
    Observable<Response<OrderDetailModel>> getOrderDetail(
            @QueryMap Map<String, String> args
    );


    /**
     * 加入收藏接口
     */
    @FormUrlEncoded
    @POST("favorites")
    Observable<Response<NullModel>> addFavorite(
            @FieldMap Map<String, String> args
    );


    /**
     * Deletes through query args on the favorites path; addFavorite posts form fields there and
     * getFavorites reads from it.
     */
    @DELETE("favorites")
    Observable<Response<NullModel>> delFavorite(
            @QueryMap Map<String, String> args
    );


    /**
     * URL paths are case-sensitive, so DesignInfoByProductId must keep this exact capitalization.
     */
    @GET("DesignInfoByProductId")
    Observable<Response<DesignerDetailModel>> getDesignDetail(
            @QueryMap Map<String, String> args
    );

    @GET("designerVersion")
    Observable<Response<VersionBean>> getDesignerVersion(
            @QueryMap Map<String, String> args
    );


    /**
     * Categories arrive as a list of DesignGalleryTypeBean, decoded by Gson inside the Response
     * wrapper.
     */
    @GET("designCg")
    Observable<Response<List<DesignGalleryTypeBean>>> getGalleryType(
            @QueryMap Map<String, String> args
    );

    /**
     * GET on design reads the gallery, while the multipart POST to the same path uploads design
     * images.
     */
    @GET("design")
    Observable<Response<DesignGalleryBean>> getGalleryList(
            @QueryMap Map<String, String> args
    );

    /**
     * 获取我的设计列表
     */
    @GET("ownDesignProduct")
    Observable<Response<MyDesignModel>> getMyDesigns(
            @QueryMap Map<String, String> args
    );

    /**
     * 删除我的设计
     */
    @DELETE("ownDesignProduct")
    Observable<Response<NullModel>> delMyDesigns(
            @QueryMap Map<String, String> args
    );

    @GET("fontColors")
    Observable<Response<List<DesignColorBean>>> getDesignColor(
            @QueryMap Map<String, String> args
    );

    @GET("designEffectCfg")
    Observable<Response<DesignEffectBean>> getAllEffect(
            @QueryMap Map<String, String> args
    );
    /**
     * productTypes returns one DesignProductBean, whereas ProductTypeDepartments returns a list of
     * ProductTypeModel.
     */
    @GET("productTypes")
    Observable<Response<DesignProductBean>> getAllProduct(
            @QueryMap Map<String, String> args
    );




    /**
     * FormUrlEncoded is required for FieldMap; without it Retrofit throws IllegalArgumentException
     * when the method is first invoked.
     */
    @FormUrlEncoded
    @POST("buyNow")
    Observable<Response<PayModel>> postBuyNow(
            @FieldMap Map<String, String> args
    );

    /**
     * buyNowOrder returns PayOrderModel, as postOrder and putAgainOrder do, while buyNow returns
     * PayModel like getPayData.
     */
    @FormUrlEncoded
    @POST("buyNowOrder")
    Observable<Response<PayOrderModel>> postBuyNowOrder(
            @FieldMap Map<String, String> args
    );

    @FormUrlEncoded
    @POST("order")
    Observable<Response<PayOrderModel>> postOrder(
            @FieldMap Map<String, String> args
    );

    /**
     * hotProducts, sameDesignProducts and sameThemeProducts all return List<ProductModel> and
     * differ only in path.
     */
    @GET("hotProducts")
    Observable<Response<List<ProductModel>>> getHotProducts(
            @QueryMap Map<String, String> args
    );

    @GET("sameDesignProducts")
    Observable<Response<List<ProductModel>>> getSameDesignPro(
            @QueryMap Map<String, String> args
    );

    @GET("sameThemeProducts")
    Observable<Response<List<ProductModel>>> getSameThemePro(
            @QueryMap Map<String, String> args
    );

    /**
     * Keywords arrive as plain strings, which Gson decodes straight into List<String>.
     */
    @GET("hotSearchKeyWords")
    Observable<Response<List<String>>> getHotSearch(
            @QueryMap Map<String, String> args
    );

    @GET("ProductTypeDepartments")
    Observable<Response<List<ProductTypeModel>>> getProductType(
            @QueryMap Map<String, String> args
    );

    @GET("ProductComment")
    Observable<Response<List<ProductCommentModel>>> getProductComment(
            @QueryMap Map<String, String> args
    );

    /**
     * Two postComment overloads share this path. This one sends parts plus query args, while the
     * form version sends only fields. Java picks between them by argument count.
     */
    @Multipart
    @POST("ProductComment")
    Observable<Response<NullModel>> postComment(
            @QueryMap Map<String, String> args,
            @PartMap Map<String, RequestBody> map
    );

    @FormUrlEncoded
    @POST("ProductComment")
    Observable<Response<NullModel>> postComment(
            @FieldMap Map<String, String> args
    );

    /**
     * Annotation order does not matter to Retrofit; this still posts form-encoded fields.
     */
    @POST("productClick")
    @FormUrlEncoded
    Observable<Response<NullModel>> addProductClick(
            @FieldMap Map<String, String> args
    );

    @GET("ShareInfo")
    Observable<Response<ShareModel>> getShareMsg(
            @QueryMap Map<String, String> args
    );


    @GET("store")
    Observable<Response<StoreDetailModel>> getStoreDetail(
            @QueryMap Map<String, String> args
    );

    @GET("ProductDetail")
    Observable<Response<ProductDetailModel>> getProductDetail(
            @QueryMap Map<String, String> args
    );

    /**
     * This PUT carries its data in the query string, not a body. getShopCar, postAddShopCart and
     * this call all use the cart path.
     */
    @PUT("cart")
    Observable<Response<NullModel>> putShopCart(
            @QueryMap Map<String, String> args
    );

    /**
     * Returns the single AddressModel nested in AddressListModel, the same type postAddress
     * returns.
     */
    @PUT("address")
    Observable<Response<AddressListModel.AddressModel>> putAddress(
            @QueryMap Map<String, String> args
    );

    @PUT("order")
    Observable<Response<PayOrderModel>> putAgainOrder(
            @QueryMap Map<String, String> args
    );

    @DELETE("order")
    Observable<Response<NullModel>> deleteOrder(
            @QueryMap Map<String, String> args
    );

    @FormUrlEncoded
    @POST("address")
    Observable<Response<AddressListModel.AddressModel>> postAddress(
            @FieldMap Map<String, String> args
    );

    @GET("checkOut")
    Observable<Response<PayModel>> getPayData(
            @QueryMap Map<String, String> args
    );

    /**
     * Returns the whole AddressListModel, while deleteAddress returns an AddressDeleteModel
     * instead.
     */
    @GET("address")
    Observable<Response<AddressListModel>> getAddress(
            @QueryMap Map<String, String> args
    );

    @FormUrlEncoded
    @POST("cart")
    Observable<Response<ProductAddShopCartModel>> postAddShopCart(
            @FieldMap Map<String, String> args
    );

    @GET("cart")
    Observable<Response<ShopcartModel>> getShopCar(
            @QueryMap Map<String, String> args
    );


    /**
     * Returns CartCountModel rather than the full ShopcartModel that getShopCar decodes.
     */
    @GET("cartQty")
    Observable<Response<CartCountModel>> getCartCount(
            @QueryMap Map<String, String> args
    );


    /**
     * Deletes on cartItem, not on cart, and returns a ShopcartDeleteModel.
     */
    @DELETE("cartItem")
    Observable<Response<ShopcartDeleteModel>> deleteShopcart(
            @QueryMap Map<String, String> args
    );

    @DELETE("address")
    Observable<Response<AddressDeleteModel>> deleteAddress(
            @QueryMap Map<String, String> args
    );

    @GET("shipInfo")
    Observable<Response<ShipDetailModel>> getShipDetail(
            @QueryMap Map<String, String> args
    );

    /**
     * Register and all four login calls return LoginModel, so one handler can process the result
     * of any of them.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<Response<LoginModel>> doRegister(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("login")
    Observable<Response<LoginModel>> doLogin(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("qqLogin")
    Observable<Response<LoginModel>> doLoginForQq(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("wxLogin")
    Observable<Response<LoginModel>> doLoginForWeixin(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("wbLogin")
    Observable<Response<LoginModel>> doLoginForWeibo(
            @FieldMap Map<String, String> params
    );

    /**
     * putUserInfo is overloaded on one POST path: form fields here, or query args plus multipart
     * parts in the later overload. Both return UserInfoModel.
     */
    @FormUrlEncoded
    @POST("userInfo")
    Observable<Response<UserInfoModel>> putUserInfo(
            @FieldMap Map<String, String> args
    );

    @FormUrlEncoded
    @POST("feedback")
    Observable<Response<NullModel>> postFeedBack(
            @FieldMap Map<String, String> params
    );

    @GET("provinces")
    Observable<Response<ProvincesAreaModel>> getProvinces(
            @QueryMap Map<String, String> params
    );

    @Multipart
    @POST("userInfo")
    Observable<Response<UserInfoModel>> putUserInfo(
            @QueryMap Map<String, String> args,
            @PartMap Map<String, RequestBody> map
    );

    @GET("favorites")
    Observable<Response<FavoriteModel>> getFavorites(
            @QueryMap Map<String, String> params
    );

    /**
     * The path is capitalized Search and returns ProductCategoryModel; getSearchFilter reads
     * searchCondition separately.
     */
    @GET("Search")
    Observable<Response<ProductCategoryModel>> getSearch(
            @QueryMap Map<String, String> params
    );

    @GET("searchCondition")
    Observable<Response<SearchFilterModel>> getSearchFilter(
            @QueryMap Map<String, String> params
    );

    /**
     * Both this GET and resetPwd's PUT to password return BaseModel rather than a dedicated type.
     */
    @GET("SMSVerificationCode")
    Observable<Response<BaseModel>> getSMSVerificationCode(
            @QueryMap Map<String, String> params
    );

    @PUT("password")
    Observable<Response<BaseModel>> resetPwd(
            @QueryMap Map<String, String> params
    );

    /**
     * homeBanner returns a single BannerModel object, not a list.
     */
    @GET("homeBanner")
    Observable<Response<BannerModel>> getHomeBanner(
            @QueryMap Map<String, String> params
    );

    /**
     * 兴趣标签接口
     */
    @GET("interestTags")
    Observable<Response<List<InterestModel>>> getAllInterestTags(
            @QueryMap Map<String, String> params
    );

    /**
     * 兴趣标签接口
     */
    @PUT("interestTags")
    Observable<Response<NullModel>> putInterestTags(
            @QueryMap Map<String, String> params
    );

    /**
     * 获取我的标签接口
     */
    @GET("myInterestTags")
    Observable<Response<List<InterestTagModel>>> getMyInterest(
            @QueryMap Map<String, String> params
    );

    @GET("mall")
    Observable<Response<List<MainShopModel>>> getMainShop(
            @QueryMap Map<String, String> params
    );

    /**
     * themeCg returns categories as HomeTypeModel, while theme, themeNew and themeRcg all return
     * lists of HomeThemeModel.
     */
    @GET("themeCg")
    Observable<Response<List<HomeTypeModel>>> getMainThemeType(
            @QueryMap Map<String, String> params
    );

    @GET("theme")
    Observable<Response<List<HomeThemeModel>>> getMainThemeList(
            @QueryMap Map<String, String> params
    );

    @GET("themeNew")
    Observable<Response<List<HomeThemeModel>>> getMainThemeForNew(
            @QueryMap Map<String, String> params
    );

    @GET("themeRcg")
    Observable<Response<List<HomeThemeModel>>> getMainRecommend(
            @QueryMap Map<String, String> params
    );

    /**
     * themeDetail returns one ThemeDetailModel rather than a list.
     */
    @GET("themeDetail")
    Observable<Response<ThemeDetailModel>> getThemeDetail(
            @QueryMap Map<String, String> params
    );

    @GET("storeList")
    Observable<Response<StoreModel>> getStoreList(
            @QueryMap Map<String, String> params
    );

    /**
     * The only endpoint returning AccessTokenModel.
     */
    @GET("refreshToken")
    Observable<Response<AccessTokenModel>> refreshAccessToken(
            @QueryMap Map<String, String> params
    );
}
