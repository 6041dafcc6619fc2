/*
 * Screen that lists the user's addresses. It creates an AddressAdapter that starts loading at
 * once, then shows either the list or a lazily inflated empty view from the adapter's completion
 * callbacks. When opened with "from" set to 2 it works as a picker, and the chosen address goes
 * back to the caller under the "selected" extra. Adding and editing happen in AddAddressActivity.
 * Their results arrive in onActivityResult and are merged into the adapter without reloading from
 * the server.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.bean.AddressBean.AddressEntity;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.address.adapter.AddressAdapter;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuRecyclerView;

public class AddressManagerActivity extends SwipeRefreshBaseActivity {

    private static final int REQUEST_ADD_ADDRESS = 100;
    /**
     * Public because the adapter's edit button starts AddAddressActivity with this code, so the
     * result comes back here.
     */
    public static final int REQUEST_EDIT_ADDRESS = 101;

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.vs_no_address_desc)
    ViewStub emptyViewStub;

    AddressAdapter adapter;

    /**
     * ViewStub.inflate can run only once. After that, setVisibility on the stub is forwarded to
     * the inflated view, so this flag decides between inflating and toggling visibility.
     */
    boolean emptyViewInflated = false;

    // 2 means the screen was opened to pick an address
    int from = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    /**
     * Pull-to-refresh on the parent's swipe layout refetches the whole list. The recycler's own
     * pull refresh is turned off below.
     */
    @Override
    public void onRefresh() {
        adapter.loadAddresses();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_address_manager);
        // Without the extra the screen stays in plain management mode (1). returnSelected and the
        // back key act only when this is 2.
        from = getIntent().getIntExtra("from", 1);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The id of the caller's current address. The adapter uses it to highlight the matching
        // row and to look up the entry returned by setSelectedResult.
        String selectedId = getIntent().getStringExtra("selected");
        adapter = new AddressAdapter(this, selectedId);
        adapter.setRequestListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int code, boolean success) {
                // Only a list load runs behind the refresh spinner. Delete and set-default show a
                // loading dialog, so each needs its own indicator cleared.
                if (code == AddressAdapter.CODE_LOAD) {
                    setRefreshing(false);
                } else if (code == AddressAdapter.CODE_DELETE
                        || code == AddressAdapter.CODE_EDIT) {
                    dismissLoading();
                }
                if (success) {
                    // getItemCount() returns 0 while the list is still null, so a missing or empty list shows
                    // the empty view.
                    if (adapter.getItemCount() > 0) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        if (emptyViewInflated) {
                            emptyViewStub.setVisibility(View.GONE);
                        }
                    } else {
                        if (!emptyViewInflated) {
                            View view = emptyViewStub.inflate();
                            emptyViewInflated = true;
                            TextView tvDes = (TextView) view.findViewById(R.id.tv_lazy_des);
                            tvDes.setText(R.string.no_address_desc);
                        } else {
                            emptyViewStub.setVisibility(View.VISIBLE);
                        }
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the list stays visible with whatever data it already had, and the
                    // empty view is hidden even if it was shown before.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    if (emptyViewInflated) {
                        emptyViewStub.setVisibility(View.GONE);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Posting defers the call until the layout has been attached, so the spinner shows while
        // the constructor's first load is in flight.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }

    /**
     * Called when a row is tapped. Outside picker mode it does nothing. A null entity still
     * finishes with RESULT_OK, just without any data.
     */
    public void returnSelected(AddressEntity entity) {
        if (from == 2) {
            Intent data = null;
            if (entity != null) {
                data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected", entity);
                data.putExtras(bundle);
            }
            setResult(Activity.RESULT_OK, data);
            finishWithAnim(1);
        }
    }

    @OnClick({R.id.iv_bar_left, R.id.btn_add_address})
    void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_bar_left:
                // Unlike the back key, the back icon sets a result in every mode whenever a
                // matching selected address exists.
                setSelectedResult();
                finishWithAnim(1);
                break;
            case R.id.btn_add_address:
                intent = new Intent(AddressManagerActivity.this, AddAddressActivity.class);
                startForResult(intent, REQUEST_ADD_ADDRESS, 1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (from == 2) {
            setSelectedResult();
        }
        super.onBackPressed();
    }

    /**
     * The result is set only when the incoming selected id still matches a loaded entry. Otherwise
     * the activity keeps its earlier result, which is RESULT_CANCELED by default.
     */
    private void setSelectedResult() {
        AddressEntity selectedEntity = adapter.getSelectedAddress();
        if (selectedEntity != null) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected", selectedEntity);
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Both the add and the edit screens return the address under "added".
            AddressEntity address = (AddressEntity) data.getSerializableExtra("added");
            if (requestCode == REQUEST_ADD_ADDRESS) {
                // Adding to an empty list must bring the list back and hide the empty view,
                // because no reload runs to trigger the completion callback.
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                if (emptyViewInflated) {
                    emptyViewStub.setVisibility(View.GONE);
                }
                adapter.updateAddress(address, false);
            } else if (requestCode == REQUEST_EDIT_ADDRESS) {
                // Edit replaces the entry at the adapter's selectedPosition, which the row's edit
                // button set before launching the editor.
                adapter.updateAddress(address, true);
            }
        }
    }
}
