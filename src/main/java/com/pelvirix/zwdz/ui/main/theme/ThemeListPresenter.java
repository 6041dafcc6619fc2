/*
 * Fetches pages of themes for one category and passes each result or failure to ThemeListView
 * along with the page number. The page counter is raised before each request and lowered after a
 * failed later page, so a retry asks for the same page. reloadThemes resets it so that the next
 * request is page 1. Before a new request starts, the pending one is removed.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ThemeListPresenter extends BasePresenter<ThemeListView> {
    public static final int PAGE_SIZE = 20;
    private Subscription subscription;
    private int page;

    public ThemeListPresenter(ThemeListView view) {
        super(view);
    }

    public void reloadThemes( int themeId) {
        page=0;
        loadThemes(themeId);
    }

    public void loadThemes(int themeId) {
        page++;
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("page", ""+page);
        mRequestParams.put("pageSize", "" + PAGE_SIZE);
        // The category id travels as the cg parameter.
        mRequestParams.put("cg", ""+themeId);
        removeSubscription(subscription);

        subscription = HttpMethods.getInstance().getMainThemeList(mRequestParams).subscribe(new Action1<List<HomeThemeModel>>() {
            @Override
            public void call(List<HomeThemeModel> o) {
                handleThemes((List<HomeThemeModel>)o);
            }

            public void handleThemes(List<HomeThemeModel> models) {
                view.showThemes(models,page);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError((Throwable) throwable);
            }

            public void handleError(Throwable throwable) {
                view.showError(page);
                // A failed page 1 is kept as it is; only later pages are rolled back, so load-more
                // retries the page that failed.
                if (page>1){
                    page--;
                }
            }
        });
        addSubscription(subscription);

    }
}
