/*
 * Lists the user's saved addresses with pull-to-refresh and lets them be added, edited, deleted or
 * made the default. It calls AddressPresenter and gets results back through the AddressView
 * callbacks. The addresses list is shared state: the presenter's helpers insert, replace or remove
 * entries in it, and each change is pushed to AddressAdapter with setAddresses. The "from" extra
 * sets the mode. In FROM_PAY mode, tapping a row returns that address as the result, and leaving
 * reports a deleted or edited default address. Add and edit screens report back through
 * onActivityResult.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.AlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.model.me.AddressDeleteModel;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends ToolbarBaseActivity implements AddressView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    /**
     * Null until the first list loads; after that, the same list instance is cleared and refilled
     * on each reload.
     */
    private List<AddressListModel.AddressModel> addresses;
    private SwipeRefreshHelper swipeRefreshHelper;
    private AddressAdapter adapter;

    /**
     * Set only when an edited address has the id that the pay page passed in; finishActivity reads
     * it.
     */
    private AddressListModel.AddressModel defaultAddress;//默认地址
    private boolean defaultChanged;//默认地址是否改变
    /**
     * Each successful delete overwrites this with the presenter's check against addressId; when
     * true, finishActivity reports no default address.
     */
    private boolean defaultDeleted;//默认地址是否删除


    public static final String FROM_PAY = "from_pay";
    public static final String FROM_ME = "from_me";
    private String from = FROM_ME;
    public static final String INTENT_DEFAULT_ADDRESS = "intent_default_address";
    private String addressId;//结算页面附带过来的addressId

    @Override
    protected IPresenter createPresenter() {
        return createAddressPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        // The first load runs after initViews because its callbacks use the adapter and
        // swipeRefreshHelper.
        onReload();
    }

    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value, say 5,
     * calls startActivityForResult with 5. Empty from or addressId values are left out of the
     * intent.
     */
    public static void start(Activity activity, String from, String addressId, int requestCode) {
        Intent intent = new Intent(activity, AddressActivity.class);
        if (!TextUtils.isEmpty(from))
            intent.putExtra("from", from);
        if (!TextUtils.isEmpty(addressId))
            intent.putExtra("address_id", addressId);
        if (requestCode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        // When the extra is absent, from becomes null instead of keeping FROM_ME. Null never
        // equals FROM_PAY, so the screen then behaves as in FROM_ME mode.
        from = getIntent().getStringExtra("from");
        addressId = getIntent().getStringExtra("address_id");
    }

    protected AddressPresenter createAddressPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    private void initViews() {
        setTitle(R.string.my_address);
        setNavigationIcon(R.mipmap.ic_back);
        setRightText(R.string.address_add);

        // The error view fills the space below the app bar, inside rl_parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.appBar);
        showErrorView(rl_parent, params);
        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        // The adapter starts with the still-null list and gets real data from setAddresses once
        // loading finishes.
        adapter = new AddressAdapter(this, addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.main_theme_bg));
        recyclerView.setHasFixedSize(true);
        // Hands the adapter the id from the pay page, which is null when none was given.
        adapter.setSelectedId(addressId);
        adapter.setOnAddressListener(addressListener);
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
    }

    @OnClick({R.id.tv_bar_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_right://添加新地址
                AddressAddActivity.start(this, null);
                break;
        }
    }

    /**
     * 重写此方法是从订单结算页面过来的时候，回传默认地址
     */
    @Override
    public void finishActivity() {
        // A result is set only in FROM_PAY mode, and only if the default was deleted or edited.
        // Deletion wins and sends a null address extra; in every other case no result is set here.
        if (TextUtils.equals(from, FROM_PAY)) {
            Bundle bundle = new Bundle();
            if (defaultDeleted || defaultChanged) {
                if (defaultDeleted) {
                    bundle.putSerializable(INTENT_DEFAULT_ADDRESS, null);
                } else if (defaultChanged && defaultAddress != null) {
                    bundle.putSerializable(INTENT_DEFAULT_ADDRESS, defaultAddress);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
        }
        super.finishActivity();
    }

    private void setDefaultAddress(int position, boolean defaultChecked) {
        // Clears every entry's flag to "0" and then sets the chosen one. With three addresses and
        // position 1 checked, the flags become 0, 1, 0; unchecking leaves all three at 0. A null
        // or empty list is left unchanged.
        if (addresses == null || addresses.size() <= 0) return;
        for (int i = 0; i < addresses.size(); i++) {
            addresses.get(i).setDefaultX("0");
        }
        if (defaultChecked) {
            addresses.get(position).setDefaultX("1");//默认
        } else {
            addresses.get(position).setDefaultX("0");//非默认
        }
    }

    AddressAdapter.OnAddressListener addressListener = new AddressAdapter.OnAddressListener() {
        //设置默认地址
        @Override
        public void onDefaultChanged(int position, boolean defaultChecked) {
            // The local flags change first, then the chosen address is sent to the server;
            // onAddressUpdated later swaps in the returned copy.
            setDefaultAddress(position, defaultChecked);
            ((AddressPresenter) presenter).updateAddress(addresses.get(position));
        }

        //编辑地址
        @Override
        public void onEdit(int position) {
            AddressAddActivity.start(AddressActivity.this, addresses.get(position));
        }

        //删除地址
        @Override
        public void onDelete(int position) {
            confirmDelete(addresses.get(position).getId());
        }

        //如果来的结算页面，就直接返回
        @Override
        public void onItemClick(int position) {
            // Outside FROM_PAY mode, a row tap does nothing here. With an empty list, the result
            // carries no address extra.
            if (TextUtils.equals(from, FROM_PAY)) {
                Bundle bundle = new Bundle();
                if (addresses != null && addresses.size() > 0) {
                    bundle.putSerializable(AddressActivity.INTENT_DEFAULT_ADDRESS, addresses.get(position));
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    private void confirmDelete(final String id) {
        AlertDialog dialog = new AlertDialog(this, null, getResources().getString(R.string.delete_address));
        dialog.setOnPositiveListener(new OnPositiveListener() {
            @Override
            public void onPositive() {
                // The loading dialog opened here is dismissed in onAddressDeleted.
                showLoadingDialog(R.string.loading);
                ((AddressPresenter) presenter).deleteAddresses(id);
            }
        });
        dialog.show();
    }

    @Override
    protected void onReload() {
        ((AddressPresenter) presenter).loadAddressList();
    }

    @Override
    public void onAddressListLoaded(AddressListModel addressListModel) {
        releaseErrorHelper();
        swipeRefreshHelper.setRefreshing(false);
        // Refilling the existing list keeps the one instance that the adapter and presenter
        // helpers work on.
        if (addresses == null)
            addresses = new ArrayList<>();
        else
            addresses.clear();
        //从结算页面过来且没有地址时，直接跳转到添加地址页面
        if (addressListModel == null || addressListModel.getList() == null || addressListModel.getList().size() <= 0) {
            if (TextUtils.equals(from, FROM_PAY)) {
                AddressAddActivity.start(this, null);
            }
        } else {
            addresses.addAll(addressListModel.getList());
        }
        // Runs in both branches, so a null or empty result clears the rows from a previous load.
        adapter.setAddresses(addresses);
    }

    @Override
    public void onLoadFailed() {
        showErrorPanel();
        swipeRefreshHelper.setRefreshing(false);
    }

    @Override
    public void onAddressDeleted(AddressDeleteModel addressDeleteModel) {
        // Only ids listed as successfully deleted are removed. A null or empty success list leaves
        // the list untouched, but the dialog is still dismissed.
        if (addressDeleteModel != null && addressDeleteModel.getSuccess() != null && addressDeleteModel.getSuccess().size() > 0) {
            defaultDeleted = ((AddressPresenter) presenter).removeAddresses(addresses, addressDeleteModel.getSuccess(), addressId);
            adapter.setAddresses(addresses);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onDeleteFailed() {

    }

    @Override
    public void onAddressUpdated(AddressListModel.AddressModel addressModel) {
        ((AddressPresenter) presenter).replaceAddress(addresses, addressModel);
        adapter.setAddresses(addresses);
    }

    @Override
    public void onUpdateFailed() {

    }

    @Override
    public void onEvent(Object args) {
        // Logging in reloads the list; logging out switches to the re-login state.
        if (args instanceof LoginPresenter.LoginEvent) {
            showReloadState();
            triggerReload();
        } else if (args instanceof LoginPresenter.LoginoutEvent) {
            showReloginState();
        }
    }

    //添加或编辑地址后的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; the result_type flag tells an edit (true) from an add
        // (false).
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            AddressListModel.AddressModel address = (AddressListModel.AddressModel) bundle.getSerializable("intent_type_address");
            if (!bundle.getBoolean("result_type")) {//如果是添加地址
                ((AddressPresenter) presenter).insertAddress(addresses, address);
            } else {//编辑地址
                // Editing the address the pay page passed in marks the default as changed, so
                // finishActivity returns the edited copy.
                if (!TextUtils.isEmpty(addressId) && TextUtils.equals(addressId, address.getId())) {
                    defaultChanged = true;
                    defaultAddress = address;
                }
                ((AddressPresenter) presenter).replaceAddress(addresses, address);
            }
            adapter.setAddresses(addresses);
        }
    }
}
