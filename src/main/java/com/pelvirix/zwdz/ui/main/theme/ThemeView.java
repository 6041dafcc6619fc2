/*
 * Callbacks the presenter uses to deliver theme types, new-theme pages and their failures to the
 * screen.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.main.MainThemModel;

import java.util.List;

public interface ThemeView {
	void showThemeTypes(List<MainThemModel> themeTypes);
    void showNewThemes(List<MainThemModel> newThemes, int page);
    void onTypesError();
    void onPageError(int page);
}
