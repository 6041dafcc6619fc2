/*
 * Lists design products in a home tab, using the recycler view and error page that
 * HomeBaseFragment sets up.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.main.adapter.CustomAdapter;

public class CustomFragment extends HomeBaseFragment {

    CustomAdapter adapter;

    /**
     * Called by the error page's reload button; unlike refreshList, it turns the spinner on before
     * loading.
     */
    @Override
    protected void reloadData() {
        setRefreshing(true);
        adapter.loadDesignProducts();
    }

    @Override
    public void refreshList() {
        adapter.loadDesignProducts();
    }

    public static CustomFragment newInstance(Bundle bundle) {
        CustomFragment fragment = new CustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tab_custom);
        leftButton.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomAdapter(this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int type, boolean success) {
                setRefreshing(false);
                // The error page appears only when the list is empty, and showError does nothing
                // for a successful result.
                if (adapter.getDataCount() == 0) {
                    showError(success);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Posting defers the call until the refresh layout is attached; it only turns the
        // indicator on and issues no load itself.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                CustomFragment.this.setRefreshing(true);
            }
        });

    }

}
