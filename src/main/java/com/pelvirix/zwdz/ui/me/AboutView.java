/*
 * Callbacks AboutPresenter uses to hand the version-check result, or its failure, to the screen.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.mvp.IView;

public interface AboutView extends IView {
    public void showVersion(VersionBean versionBean);
    public void showVersionError();
}
