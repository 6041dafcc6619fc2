/*
 * Callbacks HomePresenter uses to report each home data source's success or failure and to forward
 * bus events; the theme callbacks carry the page number so page 1 and later pages are handled
 * apart.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.BannerItemModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.HomeTypeModel;

import java.util.List;

public interface HomeView {

    void onEvent(Object event);

    void onTypesLoaded(List<HomeTypeModel> types);

    void onThemesLoaded(List<HomeThemeModel> themes, int page);

    void onThemesFailed(int page);

    void onBannersLoaded(List<BannerItemModel> banners);

    void onRecommendLoaded(List<HomeThemeModel> recommend);

    void onTypesFailed();

    void onBannersFailed();

    void onRecommendFailed();

}
