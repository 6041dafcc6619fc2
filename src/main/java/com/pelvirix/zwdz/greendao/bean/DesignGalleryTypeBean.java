/*
 * Holds a gallery category whose subCg list is loaded lazily through a DaoSession. getSubCg
 * queries the DesignImgTypeBean DAO by this bean's id on first access and caches the result, so it
 * needs __setDaoSession called first when subCg is still null. A bean with subCg already set never
 * touches the session. The cached list stays as loaded until subCg is set back to null; changing
 * the returned list does not change the database.
 */
package com.pelvirix.zwdz.greendao.bean;

import com.pelvirix.zwdz.greendao.DaoSession;
import com.pelvirix.zwdz.greendao.DesignImgTypeBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A first-level gallery category. subCg comes filled from the server; for a row read from the
 * database it is loaded on first access from the design_img_type rows whose typeId is this id.
 */
public class DesignGalleryTypeBean {
    private String id;
    private String name;
    /**
     * null means not yet loaded; the first getSubCg call fills it and later calls return the same
     * list.
     */
    private List<DesignImgTypeBean> subCg;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    public DesignGalleryTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DesignGalleryTypeBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many
     * relations are not persisted, make changes to the target entity.
     */
    public List<DesignImgTypeBean> getSubCg() {
        // A list already present, whether filled from the server or from an earlier call, is
        // returned without a query.
        if (subCg == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Without a session there is no DAO to query, so a detached bean with no list
                // throws DaoException here.
                throw new DaoException("Entity is detached from DAO context");
            }
            DesignImgTypeBeanDao targetDao = daoSession.getDesignImgTypeBeanDao();
            // Finds the second-level categories whose typeId equals this bean's id; a null id is
            // passed on as it is.
            List<DesignImgTypeBean> subCgNew = targetDao._queryDesignGalleryTypeBean_SubCg(id);
            // Checked again under the lock: two threads may both run the query, but only the first
            // result is kept and both get the same list.
            synchronized (this) {
                if (subCg == null) {
                    subCg = subCgNew;
                }
            }
        }
        return subCg;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Must be called before getSubCg on a bean whose subCg is null.
        this.daoSession = daoSession;
    }

}
