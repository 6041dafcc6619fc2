/*
 * Shares content through UMShareAPI, or copies a link to the clipboard when no platform is given.
 * On first use, share fetches a ShareModel over HttpMethods for this helper's shareType and
 * optional id and caches it. It then either copies the model's link (media null) or builds
 * platform-specific ShareContent in doShare; later calls reuse the cached model without a request.
 * The host must forward onActivityResult and call release when done.
 */
package com.pelvirix.zwdz.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.ShareModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ShareHelper {

    /**
     * Values sent as the "type" parameter of the share request; each helper is fixed to one type
     * at construction.
     */
    public static final String MY_FAVORITE = "MyFavorite";
    public static final String RANWU = "Ranwu";
    public static final String PRODUCT_DETAIL = "ProductDetail";
    public static final String THEME_DETAIL = "ThemeDetail";

    /**
     * Shows a toast for each outcome the share library reports.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(R.string.share_failed);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(R.string.share_cancel);
        }
    };

    private String shareType;
    /**
     * Set again on each share call. onActivityResult forwards to it.
     */
    UMShareAPI shareApi;
    /**
     * Set only by a successful fetch and never cleared, so every later call on this helper reuses
     * the same title, link and image, even if shareId changes.
     */
    private ShareModel shareModel;
    private Subscription request;
    private CompositeSubscription subscriptions;

    public ShareHelper(String shareType){
        this.shareType = shareType;
    }

    public void share(final SHARE_MEDIA media, final Activity activity, String shareId) {
        shareApi = UMShareAPI.get(activity);
        if (shareModel == null) {
            // Tells the user a fetch is in progress. A second call made while the first is pending
            // starts another request, because shareModel is still null.
            ToastUtils.showShort(R.string.get_share_msg);
            // Removes the previous request from the composite only if it has already finished; a
            // request that is still running stays subscribed.
            removeSubscription(request);
            Map<String, String> map = new HashMap<>();
            map.put("type", shareType);
            if (shareId != null) {
                map.put("id", shareId);
            }
            // The callbacks capture media and activity from this call, so the share or copy
            // happens for the activity that started the fetch.
            request = HttpMethods.getInstance().getShareMsg(map)
                    .subscribe(new Action1<ShareModel>() {
                           @Override
                           public void call(ShareModel shareModel) {
                               handleShareModel(shareModel);
                           }

                           private void handleShareModel(ShareModel shareModel) {
                               ShareHelper.this.shareModel = shareModel;
                               if (media == null) {
                                   IntentUtils.copyToClipboard(activity, shareModel.getLink(), R.string.copy_success);
                               } else {
                                   doShare(media, shareModel, activity);
                               }
                           }
                       }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                               handleError(throwable);
                           }

                           private void handleError(Throwable throwable) {
                               // shareModel stays null on failure, so the next share call fetches
                               // again.
                               ToastUtils.showShort(R.string.get_sharemsg_failed);
                           }
                       }
                    );

            addSubscription(request);
        } else {
            if (media == null) {
                IntentUtils.copyToClipboard(activity, shareModel.getLink(), R.string.copy_success);
            } else {
                doShare(media, shareModel, activity);
            }
        }
    }

    private void doShare(SHARE_MEDIA media, ShareModel sm, Activity activity) {
        UMImage umImage = null;
        // An image is attached only when getImg is non-empty; otherwise mMedia stays null.
        if (!TextUtils.isEmpty(sm.getImg())) {
            umImage = new UMImage(activity, sm.getImg());
        }

        ShareAction action = new ShareAction(activity);

        ShareContent shareContent = new ShareContent();
        // For example, with title "T" and desc "D": SINA gets text "T, D  ", WEIXIN_CIRCLE gets
        // title "T, D" with text "D", and every other platform gets title "T" and text "D".
        if (media == SHARE_MEDIA.SINA) {
            shareContent.mText = sm.getTitle() + ", " + sm.getDesc() + "  ";
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareContent.mTitle = sm.getTitle() + ", " + sm.getDesc();
            shareContent.mText = sm.getDesc();
        } else {
            shareContent.mText = sm.getDesc();
            shareContent.mTitle = sm.getTitle();
        }

        shareContent.mMedia = umImage;
        shareContent.mTargetUrl = sm.getLink();
        // The launcher icon is set as mExtra for every platform.
        shareContent.mExtra = new UMImage(activity, R.mipmap.ic_launcher);
        action.setShareContent(shareContent).setPlatform(media).setCallback(shareListener).share();
    }

    private void addSubscription(Subscription subscription) {
        // Collects requests in one composite so that release can unsubscribe them together.
        subscriptions = RxUtils.orNewComposite(subscriptions);
        subscriptions.add(subscription);
    }

    private void removeSubscription(Subscription subscription) {
        if (subscription != null) {
            if (subscription.isUnsubscribed() && subscriptions != null) {
                subscriptions.remove(subscription);
            }
        }
    }

    /**
     * Must be called from the hosting Activity's onActivityResult so results reach UMShareAPI. It
     * does nothing before the first share call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void release() {
        RxUtils.unsubscribe(subscriptions);
        // Config.dialog is a static field of the share library, so clearing it affects every user
        // of that field, not just this helper.
        Config.dialog = null;
        if (this.shareApi != null) {
            try {
                // Sets the field named "b" of the UMShareAPI object to null through reflection. If
                // that lookup fails, the exception is printed and shareApi is still cleared below,
                // so onActivityResult does nothing until the next share call.
                Field declaredField = this.shareApi.getClass().getDeclaredField("b");
                declaredField.setAccessible(true);
                declaredField.set(this.shareApi, null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            this.shareApi = null;
        }
    }
}
