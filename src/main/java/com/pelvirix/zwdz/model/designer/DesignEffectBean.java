/*
 * Moves a list of DesignMaskBean records between memory and the DesignMaskBean table of the app's
 * greenDAO session. fromDb loads the rows through a raw query with an empty where clause, and save
 * replaces the table's contents with the held list.
 */
package com.pelvirix.zwdz.model.designer;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.DesignMaskBean;

import java.util.List;

/**
 * 设计器下载效果
 */
public class DesignEffectBean {
    /**
     * 蒙板
     */
    private List<DesignMaskBean> clipPathCfg;

    public void setClipPathCfg(List<DesignMaskBean> clipPathCfg) {
        this.clipPathCfg = clipPathCfg;
    }

    public List<DesignMaskBean> getClipPathCfg() {
        return clipPathCfg;
    }

    /**
     * 从数据库获取
     */
    public static DesignEffectBean fromDb(){
        DesignEffectBean bean = new DesignEffectBean();
        bean.setClipPathCfg(App.getDaoSession(App.getInstance()).getDesignMaskBeanDao().queryRaw("",new String[]{}));
        return bean;
    }

    public void save(){
        // Clearing first means rows missing from the new list do not survive.
        clear();
        App.getDaoSession(App.getInstance()).getDesignMaskBeanDao().insertOrReplaceInTx(clipPathCfg);
    }

    public static void clear() {
        App.getDaoSession(App.getInstance()).getDesignMaskBeanDao().deleteAll();
    }
}
