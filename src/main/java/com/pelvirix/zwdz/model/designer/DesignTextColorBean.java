/*
 * Keeps a list of DesignColorBean records and swaps them with the DesignColorBean table: fromDb
 * returns the stored rows directly as a list, save deletes every row and then inserts the held
 * list in one transaction, and clear only deletes.
 */
package com.pelvirix.zwdz.model.designer;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;

import java.util.List;

public class DesignTextColorBean {
    private List<DesignColorBean> list;

    public List<DesignColorBean> getList() {
        return list;
    }

    public void setList(List<DesignColorBean> list) {
        this.list = list;
    }

    public static List<DesignColorBean> fromDb(){
        return App.getDaoSession(App.getInstance()).getDesignColorBeanDao().queryRaw("",new String[]{});
    }

    public void save() {
        clear();
        App.getDaoSession(App.getInstance()).getDesignColorBeanDao().insertOrReplaceInTx(getList());
    }

    public static void clear(){
        App.getDaoSession(App.getInstance()).getDesignColorBeanDao().deleteAll();
    }
}
