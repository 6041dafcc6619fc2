/*
 * Callbacks for the profile screen: upload finished, upload failed, and cache cleared.
 */
package com.pelvirix.zwdz.ui.personalInfo;

public interface PersonalInfoView {
    void onUpdateSuccess();

    void onUpdateFailed();


    void onClearCacheSuccess();
}
