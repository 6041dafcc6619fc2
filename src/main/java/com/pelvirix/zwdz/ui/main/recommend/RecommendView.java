/*
 * Callbacks through which the presenter pushes theme lists, load failures and bus events into the
 * fragment.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import com.pelvirix.zwdz.model.main.HomeThemeModel;

import java.util.List;

interface RecommendView {
    void showThemes(List<HomeThemeModel> themes);
    void showError();
    void onEventReceived(Object event);
}
