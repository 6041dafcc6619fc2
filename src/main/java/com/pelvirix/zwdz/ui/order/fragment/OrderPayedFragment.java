/*
 * Tab listing paid orders through a PayedListAdapter. loadData turns on the refresh indicator and
 * starts a fetch. The completion listener ends refreshing, reports errors to the host activity and
 * chooses between the list and an empty view. The empty view is inflated once from
 * view_payed_empty, and its design button starts MainActivity.
 */
package com.pelvirix.zwdz.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.main.activity.MainActivity;
import com.pelvirix.zwdz.ui.order.adapter.PayedListAdapter;

public class OrderPayedFragment extends OrderBaseFragment {
    PayedListAdapter adapter;

    @Override
    public void reloadData() {
        adapter.loadOrders();
    }

    public static OrderPayedFragment newInstance(Bundle args) {
        OrderPayedFragment fragment = new OrderPayedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupAdapter() {
        adapter = new PayedListAdapter(this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int tip, boolean needCheckEmpty) {
                // Only tip 10 stops refreshing and only tip 11 calls onRequestError on the host,
                // which must be a BaseActivity. Any other value, 12 included, goes straight to the
                // empty check.
                if (tip == 10){
                    OrderPayedFragment.this.setRefreshing(false);
                }else if (tip == 11){
                    ((BaseActivity)getActivity()).onRequestError();
                }
                // When needCheckEmpty is false, the list is shown regardless of count and any
                // inflated empty view is hidden.
                if (needCheckEmpty){
                    // With orders present the refresh layout returns; the stub is hidden only if
                    // an earlier empty result inflated it.
                    if (adapter.getCount() > 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (emptyViewShown){
                            emptyViewStub.setVisibility(View.GONE);
                        }
                    }else {
                        // The stub can inflate only once, so the first empty result inflates it,
                        // sets the flag and wires the button and text. Later ones just make it
                        // visible again.
                        if (!emptyViewShown){
                            emptyViewStub.setLayoutResource(R.layout.view_payed_empty);
                            View view = emptyViewStub.inflate();
                            emptyViewShown = true;
                            actionView = (TextView)view.findViewById(R.id.tv_design);
                            actionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderPayedFragment.this.getContext(), MainActivity.class);
                                    intent.putExtra("item",2);
                                    startActivity(intent);
                                }
                            });
                            TextView emptyDescView = (TextView)view.findViewById(R.id.tv_lazy_des);
                            emptyDescView.setText(R.string.payed_empty_desc);
                        }else {
                            emptyViewStub.setVisibility(View.VISIBLE);
                        }
                        // In both empty branches the refresh layout is hidden so the empty view
                        // stands alone.
                        refreshLayout.setVisibility(View.GONE);
                    }
                }else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (emptyViewShown){
                        emptyViewStub.setVisibility(View.GONE);
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The indicator turned on here is turned off when the listener receives tip 10.
        setRefreshing(true);
        adapter.loadOrders();
    }

}
