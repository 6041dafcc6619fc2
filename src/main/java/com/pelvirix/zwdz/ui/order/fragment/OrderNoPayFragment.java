/*
 * Tab listing unpaid orders through a NoPayedListAdapter. loadData turns on the refresh indicator
 * and asks the adapter to fetch. The adapter reports back through the completion listener, which
 * ends refreshing, passes errors to the host activity and switches between the list and an empty
 * state. The empty view is inflated from the stub the first time no orders are found, and its
 * action button starts MainActivity.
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
import com.pelvirix.zwdz.ui.order.adapter.NoPayedListAdapter;

public class OrderNoPayFragment extends OrderBaseFragment {
    NoPayedListAdapter adapter;

    @Override
    public void reloadData() {
        adapter.loadOrders();
    }

    public static OrderNoPayFragment newInstance(Bundle args) {
        OrderNoPayFragment fragment = new OrderNoPayFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void setupAdapter() {
        adapter = new NoPayedListAdapter(this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int tip, boolean needCheckEmpty) {
                // Tip 10 ends refreshing. Tips 11 and 12 both call onRequestError, which needs the
                // host activity to be a BaseActivity. Any other value goes straight to the checks
                // below.
                switch (tip){
                    case 10:
                        OrderNoPayFragment.this.setRefreshing(false);
                        break;
                    case 11:
                    case 12:
                        ((BaseActivity)getActivity()).onRequestError();
                        break;
                }
                // When needCheckEmpty is false, the list is shown whatever its count, and an
                // inflated empty view is hidden.
                if (needCheckEmpty){
                    // With rows present the refresh layout is shown again; the stub is only hidden
                    // if it was inflated earlier, never inflated here.
                    if (adapter.getCount() > 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (emptyViewShown){
                            emptyViewStub.setVisibility(View.GONE);
                        }
                    }else {
                        // The first empty result inflates the stub with the smile layout and wires
                        // its button and description. Later empty results only make the stub
                        // visible again, which acts on the view it inflated.
                        if (!emptyViewShown){
                            emptyViewStub.setLayoutResource(R.layout.view_base_smile_miao);
                            View inflatedView = emptyViewStub.inflate();
                            emptyViewShown = true;
                            actionView = (TextView)inflatedView.findViewById(R.id.tv_action);
                            actionView.setText(R.string.begin_design);
                            actionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(OrderNoPayFragment.this.getContext(), MainActivity.class);
                                    intent.putExtra("item",2);
                                    startActivity(intent);
                                }
                            });
                            TextView descView = (TextView) inflatedView.findViewById(R.id.tv_smile_desc);
                            descView.setText(R.string.no_payed_empty_desc);
                        }else {
                            emptyViewStub.setVisibility(View.VISIBLE);
                        }
                        // Every empty case hides the refresh layout, so only the empty view shows.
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
        // listView is already bound here because setupAdapter runs from onViewCreated.
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Turning the indicator on here pairs with tip 10 in the listener, which turns it off.
        setRefreshing(true);
        adapter.loadOrders();
    }
}
