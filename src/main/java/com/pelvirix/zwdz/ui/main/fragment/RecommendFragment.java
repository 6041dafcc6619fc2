/*
 * Lists recommended categories in a two-column grid through a RecommendAdapter built in
 * onViewCreated; the adapter's completion listener stops the refresh indicator, shows an error
 * view for an empty list, and after a success sets per-item column spans. refreshData and
 * reloadList both use that adapter, so onViewCreated must run before either.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.main.adapter.RecommendAdapter;

public class RecommendFragment extends HomeBaseFragment {

    RecommendAdapter adapter;

    @Override
    protected void refreshData() {
        setRefreshing(true);
        adapter.loadCategories();
    }

    @Override
    public void reloadList() {
        // Unlike refreshData, this reloads without turning the refresh indicator on, though the
        // listener still turns it off when the load ends.
        adapter.loadCategories();
    }

    public static RecommendFragment newInstance(Bundle bundle) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tab_recommend);
        ivBarLeft.setVisibility(View.GONE);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);

        adapter = new RecommendAdapter(this);
        adapter.setListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int state, boolean success) {
                setRefreshing(false);
                // The error view appears only when the list is empty, so a failed reload leaves
                // existing items on screen.
                if (adapter.getItemCount() == 0) {
                    showError(success);
                }
                if (success) {
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // view type 2 takes one column, everything else the full row
                            int tmp = adapter.getItemViewType(position-1);
                            // With a span count of 2, cells that get 1 sit in pairs and the rest
                            // fill a whole row; the type is read at position-1, not position.
                            return tmp != 1 ? tmp == 2 ? 1 : 2 : 2;
                        }
                    });
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // Posted so the indicator is set after the view is laid out; this only shows it and starts
        // no load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }
}
