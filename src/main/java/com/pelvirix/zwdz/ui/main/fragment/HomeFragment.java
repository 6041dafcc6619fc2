/*
 * Shows the home tab's list. A HomeAdapter fills the recycler view and loads banners, and its
 * completion callback turns the refresh spinner off. When the adapter then holds no rows, the
 * callback also shows the error view. Pull-to-refresh, reloadData and onReload all end in
 * adapter.loadBanners, but only the first two switch the spinner on.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.main.adapter.HomeAdapter;

public class HomeFragment extends HomeBaseFragment {
    /**
     * Assigned only in onViewCreated, so onRefresh, reloadData and onReload must not run before
     * the view exists.
     */
    HomeAdapter adapter;

    @Override
    protected void onRefresh() {
        setRefreshing(true);
        adapter.loadBanners();
    }

    @Override
    protected void reloadData() {
        // Delegates so that a reload also shows the spinner, unlike onReload, which only requests
        // banners.
        onRefresh();
    }

    @Override
    public void onReload() {
        adapter.loadBanners();
    }

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.app_name);
        // The home tab is a top-level screen, so the back control inherited from the base layout
        // is hidden.
        backView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeAdapter(this);
        adapter.setListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int code, boolean hasShow) {
                setRefreshing(false);
                // The error view appears only when no rows exist, so a failed refresh keeps rows
                // already loaded on screen; hasShow is passed through unchanged.
                if (adapter.getDataCount() == 0) {
                    showError(hasShow);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Posted to the refresh layout's queue so the spinner is switched on after onViewCreated
        // returns rather than during it; the completion listener above is what turns it off again.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }
}
