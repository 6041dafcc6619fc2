/*
 * Syncs the design gallery categories, each with its sub-category list, to two greenDAO tables.
 * save replaces both tables on an IO thread and links each sub-item to its parent id, fromDb reads
 * the category rows back, and clear empties both tables.
 */
package com.pelvirix.zwdz.model.designer;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.DesignImgTypeBeanDao;
import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignGalleryTypeModel {
    private List<DesignGalleryTypeBean> designCg;

    public List<DesignGalleryTypeBean> getDesignCg() {
        return designCg;
    }

    public void setDesignCg(List<DesignGalleryTypeBean> designCg) {
        this.designCg = designCg;
    }

    public void save(){
        // 需要同步到数据库
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Runs inside the subscription, so the wipe and the inserts happen off the main
                // thread and save returns before they finish.
                clear();
                App.getDaoSession(App.getInstance()).getDesignGalleryTypeBeanDao().insertOrReplaceInTx(getDesignCg());
                // 保存子元素
                DesignImgTypeBeanDao subDao = App.getDaoSession(App.getInstance()).getDesignImgTypeBeanDao();
                for (DesignGalleryTypeBean bean : designCg) {
                    for (DesignImgTypeBean bean1 : bean.getSubCg()) {
                        // Stores the parent category id on each child so the child rows can be
                        // tied back to their category.
                        bean1.setTypeId(bean.getId());
                        subDao.insertOrReplace(bean1);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Builds a new model filled from the stored category rows.
     */
    public static DesignGalleryTypeModel fromDb() {
        DesignGalleryTypeModel bean = new DesignGalleryTypeModel();
        // 查询一级元素
        bean.setDesignCg(App.getDaoSession(App.getInstance()).getDesignGalleryTypeBeanDao().queryRaw("",new String[]{}));
        return bean;
    }

    public static void clear() {
            App.getDaoSession(App.getInstance()).getDesignImgTypeBeanDao().deleteAll();
            App.getDaoSession(App.getInstance()).getDesignGalleryTypeBeanDao().deleteAll();
    }
}
