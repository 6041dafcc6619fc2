/*
 * Callbacks through which ThemeListPresenter delivers theme pages or load failures.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.main.HomeThemeModel;

import java.util.List;

public interface ThemeListView {
    void showThemes(List<HomeThemeModel> performances, int page);

    void showError(int page);
}
