/*
 * Turns an order's lines into blank review drafts for the view, decides whether the drafts may be
 * sent, and posts the written ones with their pictures. Drafts are built on an I/O thread and
 * delivered on the main thread. Submission keeps one tracked subscription, and a new submit first
 * removes the previous one.
 */
package com.pelvirix.zwdz.ui.me;

import android.util.Log;

import com.google.gson.Gson;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.me.CommentModel;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentView> {
    private Subscription subscription;

    /**
     * Prefix of the upload field names; submitComments adds the item id and picture number to it.
     */
    private final String itemImgPrefix = "item_img_";

    public CommentPresenter(CommentView view) {
        super(view);
    }

    //view显示订单下的商品信息
    public void loadComments(List<OrderBodyModel> orderBodies) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                buildComments((Subscriber<? super ArrayList<CommentModel>>) o);
            }

            public void buildComments(Subscriber<? super ArrayList<CommentModel>> subscriber) {
                ArrayList<CommentModel> comments = new ArrayList<>();
                // Only lines whose isEndProduct is non-zero get a draft. Each draft starts with
                // five stars, empty text, and the first image's small source if the line has one.
                // A null or empty order list still emits an empty list to the view.
                if (orderBodies != null && orderBodies.size() > 0) {
                    for (int i = 0; i < orderBodies.size(); i++) {
                        if (orderBodies.get(i).getIsEndProduct() != 0) {
                            CommentModel comment = new CommentModel();
                            comment.setItemId(orderBodies.get(i).getId());
                            if (orderBodies.get(i).getImg() != null && orderBodies.get(i).getImg().size() > 0) {
                                comment.setImg(orderBodies.get(i).getImg().get(0).getSmallSrc());
                            }
                            comment.setContent("");
                            comment.setStar(5);
                            comments.add(comment);
                        }
                    }
                }
                subscriber.onNext(comments);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleComments((ArrayList<CommentModel>) o);
            }

            public void handleComments(ArrayList<CommentModel> comments) {
                view.showComments(comments);
            }
        });
    }

    //判断评论是否可以提交
    public boolean hasValidComment(ArrayList<CommentModel> comments) {
        // The result is false once any comment with empty text has pictures, because that case
        // clears result and breaks the loop. Otherwise it is true when at least one comment has
        // text. Example: [text, empty] gives true; [text, empty with one picture] gives false;
        // [empty, empty] gives false.
        boolean result = false;
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getContent() != null && !comments.get(i).getContent().equals("")) {
                    result = true;
                } else {
                    if (comments.get(i).getItem_img() != null && comments.get(i).getItem_img().size() > 0) {
                        result = false;
                    } else if (result) {
                        result = true;
                    }
                    if (!result && comments.get(i).getItem_img() != null && comments.get(i).getItem_img().size() > 0) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    //提交评论
    public void submitComments(List<CommentModel> comments) {
        List<CommentModel> commentsSubmitted = new ArrayList<CommentModel>();
        HashMap<String, String> imgFiles = new HashMap<>();
        if (comments != null && comments.size() > 0) {
            for (int i = 0; i < comments.size(); i++) {
                // Only comments with non-empty text are sent; pictures on a comment with no text
                // are left out.
                if (comments.get(i).getContent() != null && !comments.get(i).getContent().equals("")) {
                    CommentModel comment = new CommentModel();
                    comment.setContent(comments.get(i).getContent());
                    comment.setStar(comments.get(i).getStar());
                    comment.setItemId(comments.get(i).getItemId());
                    commentsSubmitted.add(comment);
                    if (comments.get(i).getItem_img() != null && comments.get(i).getItem_img().size() > 0) {
                        for (int j = 0; j < comments.get(i).getItem_img().size(); j++) {
                            // Keys look like item_img_<itemId>_<n>, with n starting at 1. For
                            // example, item id 7 with two pictures gives item_img_7_1 and
                            // item_img_7_2, each mapped to that picture's path.
                            imgFiles.put(itemImgPrefix + comments.get(i).getItemId() + "_" + (j + 1), comments.get(i).getItem_img().get(j));
                        }
                    }
                }
            }
        }
        // The sent models carry only text, star and item id, so pictures travel only in imgFiles.
        String commentParms = new Gson().toJson(commentsSubmitted);
        Log.i("commentParms", commentParms);

        // Removes the earlier submission's subscription before starting a new one.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().postComment(imgFiles, commentParms).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel model) {
                onSubmitted(model);
            }

            public void onSubmitted(NullModel model) {
                view.showSubmitSuccess();
            }
        }, new ErrorAction((CommentActivity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable throwable) {
                view.showSubmitError();
            }
        }));
        addSubscription(subscription);
    }
}
