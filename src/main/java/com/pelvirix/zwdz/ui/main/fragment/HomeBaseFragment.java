/*
 * Base for home tabs that show an XRecyclerView inside the swipe layout, plus an error page
 * inflated from a ViewStub on the first failure. Subclasses supply reloadData, which the error
 * page's reload button calls.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeBarBaseFragment;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

public abstract class HomeBaseFragment extends SwipeBarBaseFragment {

    @Bind(R.id.recyclerView)
    XRecyclerView recyclerView;
    @Bind(R.id.vs_error)
    ViewStub errorStub;


    TextView designButton;
    TextView lazyDescText;

    /**
     * A ViewStub inflates only once, so later failures just make it visible again.
     */
    boolean errorInflated = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list's own pull-refresh and load-more are both turned off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * A true argument changes nothing; false hides the list and shows the reload page.
     */
    public void showError(boolean isSuccess) {
        if (!isSuccess) {

            swipeRefreshLayout.setVisibility(View.INVISIBLE);
            if (!errorInflated) {
                View view = errorStub.inflate();

                errorInflated = true;
                designButton = (TextView) view.findViewById(R.id.tv_design);
                lazyDescText = (TextView) view.findViewById(R.id.tv_lazy_des);
                designButton.setText(R.string.reload);
                designButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeBaseFragment.this.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        errorStub.setVisibility(View.GONE);
                        // The list is shown and the page hidden before reloadData, so the next
                        // result starts from the list view.
                        reloadData();

                    }
                });
                lazyDescText.setText(R.string.reload_desc);
            } else {
                errorStub.setVisibility(View.VISIBLE);
            }
        }
    }


    abstract protected void reloadData();

}
