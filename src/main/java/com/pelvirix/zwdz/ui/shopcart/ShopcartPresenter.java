/*
 * Drives the shopping-cart screen: it fetches or deletes cart lines over the network, mirrors them
 * into a local database, and pushes every result back to the ShopcartView. Each network request
 * replaces the single shared subscription field, so a newer request in reloadCart, deleteItems or
 * updateCartItem detaches the older one. Database reads and writes, check-state syncing, totals
 * and the all-checked test run on the io scheduler and report on the Android main thread. The list
 * helpers run synchronously and feed callers comma-joined id, quantity and size strings built from
 * the same list order. Bus events for a generated trade or a discount change trigger a fresh
 * reload.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.ProductColorBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.model.shopcart.ShopcartDeleteModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.main.DiscountEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopcartPresenter extends BasePresenter<ShopcartView> {

    /**
     * Holds only the most recent network request from reloadCart, deleteItems or updateCartItem;
     * each of them hands the previous value to removeSubscription before overwriting it.
     */
    private Subscription subscription;
    public ShopcartPresenter(ShopcartView view) {
        super(view);
        // The bus subscription lives for the presenter's lifetime through addSubscription, and its
        // callback is moved to the main thread because reloadCart ends by updating the view.
        Subscription messageEvents = RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Both event types lead to the same full reload, so the server's cart
                        // replaces whatever the screen currently shows.
                        if (event instanceof PayActivity.TradeGeneratedEvent) {
                            reloadCart();
                        } else if(event instanceof DiscountEvent){
                            reloadCart();
                        }
                    }
                });
        addSubscription(messageEvents);
    }

    public void reloadCart(){
        // Called before the new request is stored, so a reload started while a delete or update is
        // pending detaches that earlier request.
        removeSubscription(subscription);
        // No scheduler is set here, so the threads the callbacks run on depend on what HttpMethods
        // returns.
        subscription = HttpMethods.getInstance().getShopCart(null)
                .subscribe(new Action1<ShopcartModel>() {
                    @Override
                    public void call(ShopcartModel shopcartModel) {
                        handleCart(shopcartModel);
                    }

                    private void handleCart(ShopcartModel result) {
                        applyColorImages(result);
                        view.showCart(result);
                    }
                }, new ErrorAction((ShopcartActivity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * 加载颜色图片
     * @param shopcartModel
     */
    private void applyColorImages(ShopcartModel shopcartModel) {
        // Fills in front and back image addresses for each line from its colour list; a null or
        // empty model or line list leaves everything untouched.
        if (shopcartModel != null && shopcartModel.getItems() != null && shopcartModel.getItems().size() > 0) {
            for (ShopCartBean bean : shopcartModel.getItems()) {
                int j = 0;
                if (bean.getColorList() != null && bean.getColorList().size() > 0) {
                    ProductColorBean colorBean = null;
                    for (int i = 0; i < bean.getColorList().size(); i++) {
                        // The first colour whose id equals the line's appearanceId is picked; if
                        // none matches, colorBean stays null and the line keeps its current
                        // images.
                        if (bean.getAppearanceId() == Integer.valueOf(bean.getColorList().get(i).getId()).intValue()) {
                            colorBean = bean.getColorList().get(i);
                            break;
                        }
                    }
                    if (colorBean != null && colorBean.getImg() != null && colorBean.getImg().size() > 0) {
                        for (j = 0; j < colorBean.getImg().size(); j++) {
                            // View id "1" fills the front big and small images and "2" fills the
                            // back pair; other ids are ignored, and a later image with the same
                            // view id overwrites an earlier one.
                            if (TextUtils.equals(colorBean.getImg().get(j).getViewId(), "1")) {
                                bean.setBigSrcFornt(colorBean.getImg().get(j).getBigSrc());
                                bean.setSmallSrcFront(colorBean.getImg().get(j).getSmallSrc());
                            } else if (TextUtils.equals(colorBean.getImg().get(j).getViewId(), "2")) {
                                bean.setBigSrcTails(colorBean.getImg().get(j).getBigSrc());
                                bean.setSmallSrcTails(colorBean.getImg().get(j).getSmallSrc());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 从数据库读取购物车项
     * @param context
     */
    public void loadCart(final Context context) {
        // Reads every saved line on the io thread and delivers it as a ShopcartModel on the main
        // thread, so the view sees the local copy without a network call.
        Observable.create(new Observable.OnSubscribe<ShopcartModel>() {
            @Override
            public void call(Subscriber<? super ShopcartModel> subscriber) {
                List<ShopCartBean> list = ShopCartDao.getInstance(context).loadAllFromDb();
                if(list!=null&&list.size()>0){
                    for(ShopCartBean bean:list){
                        // Lines loaded from the database always start unchecked, whatever check
                        // state they were saved with.
                        bean.setCheck(false);//各项未选中
                    }
                }
                ShopcartModel shopcartModel = new ShopcartModel();
                shopcartModel.setItems(list);
                subscriber.onNext(shopcartModel);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopcartModel>() {
                    @Override
                    public void call(ShopcartModel shopcartModel) {
                        handleCart(shopcartModel);
                    }

                    private void handleCart(ShopcartModel result) {
                        view.showCart(result);
                    }
                });
    }

    /**
     * 全选
     * @param items 购物车项
     * @param isall 是否全选
     */
    public void setAllChecked(List<ShopCartBean> items,boolean isall){
        // With isall true every line becomes checked, with false every line unchecked; a null or
        // empty list is a no-op.
        if(items!=null&&items.size()>0){
            for(int i=0;i<items.size();i++){
                if(isall){
                    items.get(i).setCheck(true);
                }else{
                    items.get(i).setCheck(false);
                }
            }
        }
    }

    /**
     * 后台线程同步购物车的勾选状态
     * @param items 当前界面的选中状态
     * @param shopcartModel 需要同步勾选状态的购物车项
     */
    public synchronized void syncCheckedState(final List<ShopCartBean> items, final ShopcartModel shopcartModel, final boolean wasLoaded){
        // The check-state copy runs on the io thread, so the synchronized modifier only covers
        // building the chain, not the loop.
        Observable.create(new Observable.OnSubscribe<ShopcartModel>() {
            @Override
            public void call(Subscriber<? super ShopcartModel> subscriber) {
                // The model is still emitted when either side is null or empty; it then reaches
                // the view with its check flags unchanged.
                if(items!=null&&items.size()>0&&shopcartModel!=null&&shopcartModel.getItems()!=null
                        &&shopcartModel.getItems().size()>0){
                    for(int i=0;i<items.size();i++){//当前购物车项
                        for(int j=0;j<shopcartModel.getItems().size();j++){//需要同步的购物车项
                          // A line counts as the same item only when productId, sizeId and
                          // appearanceId all match; for example product "12", size "3", appearance
                          // 5 copies its check flag only onto the model line with those exact
                          // three values.
                          if( TextUtils.equals(items.get(i).getProductId(),shopcartModel.getItems().get(j).getProductId())
                                  &&TextUtils.equals(items.get(i).getSizeId(),shopcartModel.getItems().get(j).getSizeId())
                                  &&items.get(i).getAppearanceId()==shopcartModel.getItems().get(j).getAppearanceId()){
                              shopcartModel.getItems().get(j).setCheck(
                                      items.get(i).isCheck());
                          }
                        }
                    }
                }
                // Model lines with no match in items keep whatever check flag they already had.
                subscriber.onNext(shopcartModel);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopcartModel>() {
                    @Override
                    public void call(ShopcartModel shopcartModel) {
                        handleCart(shopcartModel);
                    }

                    private void handleCart(ShopcartModel result) {
                        view.showCartWithChecked(result,wasLoaded);
                    }
                });
    }


    /**
     * 删除网络请求的购物车项
     * @param ids
     */
    public void deleteItems(String ids) {
        Map<String,String> map = new HashMap<String, String>();
        // Prefixing with an empty string means a null ids argument is sent as the text "null".
        map.put("ids",""+ids);
        // Starting a delete detaches any reload or update still held in the shared field.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().deleteShopCart(map)
                .subscribe(new Action1<ShopcartDeleteModel>() {
                    @Override
                    public void call(ShopcartDeleteModel shopcartDeleteModel) {
                        handleDelete(shopcartDeleteModel);
                    }

                    private void handleDelete(ShopcartDeleteModel result) {
                        view.showDeleteResult(result);
                    }
                }, new ErrorAction((ShopcartActivity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.showDeleteError();
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * 删除数据库购物车项
     * @param items
     */
    public void deleteCartItems(final Context context,final List<ShopCartBean> items) {
        // Collects the ids of the given lines, deletes them from the database on the io thread and
        // reports success or failure on the main thread.
        Observable.create(new Observable.OnSubscribe<ShopcartDeleteModel>() {
            @Override
            public void call(Subscriber<? super ShopcartDeleteModel> subscriber) {
                ShopCartDao dao = ShopCartDao.getInstance(context);
                ShopcartDeleteModel model = null;
                // For a null or empty list model stays null, and handleDelete then shows nothing
                // at all.
                if(items!=null&&items.size()>0){
                    model = new ShopcartDeleteModel();
                    List<String> removed = new ArrayList<>();
                    try{
                        for(ShopCartBean item:items){
                            // Ids are gathered before the delete so the view can be told which
                            // lines went away, for example ids 4 and 9 give success ["4","9"].
                            removed.add(""+item.getId());
                        }
                        model.setSuccess(removed);
                        dao.delete(items);
                    }catch(Exception e){
                        // On any exception success is cleared and error receives the same list of
                        // ids collected so far, which is what makes handleDelete choose
                        // showDeleteError.
                        model.setSuccess(null);
                        model.setError(removed);
                    }
                }
                subscriber.onNext(model);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopcartDeleteModel>() {
                    @Override
                    public void call(ShopcartDeleteModel shopcartDeleteModel) {
                        handleDelete(shopcartDeleteModel);
                    }

                    private void handleDelete(ShopcartDeleteModel result) {
                        // Success is tested first, so a model with both lists filled is reported
                        // as a success.
                        if(result!=null){
                            if(result.getSuccess()!=null&&result.getSuccess().size()>0){
                                view.showDeleteResult(result);
                            }else if(result.getError()!=null&&result.getError().size()>0){
                                view.showDeleteError();
                            }
                        }
                    }
                });
    }

    /**
     * 更新购物车项
     * @param itemId
     * @param qty
     * @param sizeId
     */
    public void updateCartItem(String itemId,String qty,String sizeId) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("itemId",itemId);
        map.put("qty",qty);
        map.put("sizeId",sizeId);
        // Any pending reload or delete in the shared field is detached before this update is
        // stored.
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().updateShopCart(map)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel nullModel) {
                        handleUpdate(nullModel);
                    }

                    private void handleUpdate(NullModel result) {
                        view.showUpdateResult(true);
                    }
                }, new ErrorAction((ShopcartActivity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        if(view!=null){
                          view.showUpdateResult(false);
                        }
                    }
                }));
        addSubscription(subscription);
    }

    /**
     * 更新数据库保存的购物车项
     * @param context
     * @param items
     */
    public void saveCartItems(final Context context,final List<ShopCartBean> items) {
        // Writes the given lines back to the database on the io thread and reports the outcome as
        // a boolean to the view.
        Observable.create(new Observable.OnSubscribe<List<ShopCartBean>>() {
            @Override
            public void call(Subscriber<? super List<ShopCartBean>> subscriber) {
                ShopCartDao dao = ShopCartDao.getInstance(context);
                if(items!=null&&items.size()>0){
                    dao.upDataShopCartList(items);
                }
                // The list is emitted even when it is null or empty, so the view is told the
                // update succeeded although nothing was written.
                subscriber.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ShopCartBean>>() {
                    @Override
                    public void call(List<ShopCartBean> shopCartBeen) {
                        handleSave(shopCartBeen);
                    }

                    private void handleSave(List<ShopCartBean> result) {
                        if(view!=null){
                         view.showUpdateResult(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only an exception from the database write reaches here, and it is
                        // reported as a failed update.
                        if(view!=null){
                         view.showUpdateResult(false);
                        }
                    }
                });
    }

    /**
     * 从列表移除成功删除的购物车项
     * @param success
     * @param items
     * @return
     */
    public List<ShopCartBean> removeDeletedItems(ShopcartDeleteModel success,List<ShopCartBean> items){
        // Compares each id in the success list with each line's id as text and removes the
        // matching line from items in place; the list passed in is the one returned.
        if(success!=null&&success.getSuccess()!=null&&success.getSuccess().size()>0
                &&items!=null&&items.size()>0){
            for(int i=0;i<success.getSuccess().size();i++){
                for(int j=0;j<items.size();j++){
                    if(success.getSuccess().get(i).equals(String.valueOf(items.get(j).getId()))){
                        items.remove(j);
                    }
                }
            }
        }
        return items;
    }

    /**
     * 筛选出选中的项
     * @param items
     * @return
     */
    public List<ShopCartBean> filterCheckedItems(final List<ShopCartBean> items){
        // Returns null for a null or empty input, but an empty list when there are lines and none
        // of them is checked.
        List<ShopCartBean> removed = null;
        if(items!=null&&items.size()>0){
            removed = new ArrayList<ShopCartBean>();
            for(int i=0;i<items.size();i++){
                if(items.get(i).isCheck()){
                    removed.add(items.get(i));
                }
            }
        }
        return removed;
    }

    /**
     * Builds a comma-separated id string in list order, for example ids 3, 7 and 9 give "3,7,9"; a
     * null or empty list gives "".
     */
    public String joinItemIds(final List<ShopCartBean> items){
        StringBuffer ids = new StringBuffer();
        if(items!=null&&items.size()>0){
            for(int i=0;i<items.size();i++){
                ids.append(""+items.get(i).getId());
                // The length test always passes once an id has been appended, so only the index
                // decides where commas go.
                if(ids.toString().length()>0&&i!=items.size()-1){
                    ids.append(",");
                }
            }
        }
        return ids.toString();
    }

    /**
     * Unlike filterCheckedItems this always returns a list, empty when the input is null, empty or
     * has no changed lines.
     */
    public List<ShopCartBean> filterChangedItems(final List<ShopCartBean> items){
        List<ShopCartBean> changed = new ArrayList<>();
        if(items!=null&&items.size()>0){
            for(int i=0;i<items.size();i++){
                if(items.get(i).isChange()){
                    changed.add(items.get(i));
                }
            }
        }
        return changed;
    }


    /**
     * Produces ids in the same order as joinItemQtys and joinItemSizeIds, so the three strings
     * line up position by position for the same list.
     */
    public String joinItemIdsOrdered(final List<ShopCartBean> changed){
        StringBuffer ids = new StringBuffer();
        if(changed!=null&&changed.size()>0){
            for(int i=0;i<changed.size();i++){
                ids.append(""+changed.get(i).getId());
                if(i!=changed.size()-1){
                    ids.append(",");
                }
            }
        }
        return ids.toString();
    }

    /**
     * Quantities follow list order, for example quantities 2 and 5 give "2,5", matching the ids
     * from joinItemIdsOrdered.
     */
    public String joinItemQtys(final List<ShopCartBean> changed){
        StringBuffer qtys = new StringBuffer();
        if(changed!=null&&changed.size()>0){
            for(int i=0;i<changed.size();i++){
                qtys.append(changed.get(i).getQty());
                if(i!=changed.size()-1){
                    qtys.append(",");
                }
            }
        }
        return qtys.toString();
    }

    public String joinItemSizeIds(final List<ShopCartBean> changed){
        StringBuffer sizeIds = new StringBuffer();
        if(changed!=null&&changed.size()>0){
            for(int i=0;i<changed.size();i++){
                // StringBuffer appends a null size id as the text "null", which keeps the
                // positions aligned with the other two strings.
                sizeIds.append(changed.get(i).getSizeId());
                if(i!=changed.size()-1){
                    sizeIds.append(",");
                }
            }
        }
        return sizeIds.toString();
    }

    /**
     * 计算选中项总金额
     * @param items
     * @param members 是否按折扣价计算
     */
    public void calculateTotal(final List<ShopCartBean> items,final boolean members) {
        // Sums quantity times unit price for checked lines only, on the io thread; items must not
        // be null since its size is read directly.
        Observable.create(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(Subscriber<? super Float> subscriber) {
                float total = 0;
                for(int i=0;i<items.size();i++){
                    ShopCartBean item = items.get(i);
                    if(items.get(i).isCheck()){
                        if(members){
                            // Members who are logged in are priced with getDiscount and others
                            // with getPriceDiscount, each falling back to the plain price when
                            // that discount is null.
                            if(App.isLoggedIn()){//是否登录
                                if(item.getDiscount() != null){
                                    // For example quantity 2 with a member discount of 40 adds 80,
                                    // while the same line with no discount and price 50 adds 100.
                                    total += items.get(i).getQty() * item.getDiscount().getDiscount();
                                }else{
                                    total += items.get(i).getQty()*item.getPrice();
                                }
                            }else{
                                if(item.getPriceDiscount() != null){
                                    total += items.get(i).getQty() * item.getPriceDiscount().getDiscount();
                                }else{
                                    total += items.get(i).getQty() * item.getPrice();
                                }
                            }
                        }else{
                            total += items.get(i).getQty() * item.getPrice();
                        }
                    }
                }
                subscriber.onNext(total);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Float>() {
                    @Override
                    public void call(Float result) {
                        handleTotal(result);
                    }

                    private void handleTotal(Float result) {
                        if(view!=null){
                          view.showTotalPrice(result);
                        }
                    }
                });
    }

    /**
     * 检测全选状态
     * @param items
     */
    public void checkIsAllChecked(final List<ShopCartBean> items) {
        // Tests on the io thread whether every line is checked and reports the answer to the view
        // on the main thread.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Starting from true means an empty list is reported as all checked.
                boolean allchecked = true;
                for(int i=0;i<items.size();i++){
                    if(!items.get(i).isCheck()){
                        allchecked = false;
                    }
                    // The loop stops at the first unchecked line, since one is enough to make the
                    // answer false.
                    if(!allchecked){
                        break;
                    }
                }
                subscriber.onNext(allchecked);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        handleAllChecked(aBoolean);
                    }
                    private void handleAllChecked(Boolean result) {
                        if(view!=null){
                         view.showAllChecked(result);
                        }
                    }
                });
    }

}
