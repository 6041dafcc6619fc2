/*
 * Shows the user's interest tags in a flow layout, with an empty-state panel and pull-to-refresh.
 * Every load goes through MyInterestPresenter.loadInterestTags. It runs on create, on swipe
 * refresh, on reload, after a confirmed edit and on login events. The presenter answers through
 * showInterestTags or showLoadError, and both stop the refresh spinner. The edit icon opens
 * InterestChooseActivity for a result. The tag adapter is built on the first non-empty list and
 * reused afterwards.
 */
package com.pelvirix.zwdz.ui.interest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

import java.util.List;

public class MyInterestActivity extends ToolbarBaseActivity
        implements MyInterestView {

    /**
     * Request code matched in onActivityResult; only a RESULT_OK answer to this code triggers a
     * reload.
     */
    public static final int REQUEST_INTEREST_EDIT = 10;

    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.tfl_interest)
    TagFlowLayout tfl_interest;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.iv_empty_icon)
    ImageView iv_empty_icon;
    @BindView(R.id.tv_empty_desc)
    TextView tv_empty_desc;

    /**
     * Null until the first non-empty list arrives; renderTags then creates it, and later calls
     * reuse it instead of setting a new adapter on the layout.
     */
    private TagAdapter<InterestTagModel> tagAdapter;
    SwipeRefreshHelper swipeRefreshHelper;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept separate from createPresenter so the presenter's type is MyInterestPresenter; the casts
     * of presenter elsewhere in this class rely on that.
     */
    protected MyInterestPresenter newPresenter() {
        return new MyInterestPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interest;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.my_interest);
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.ic_interest_edit);

        tv_empty_desc.setText(R.string.empty_interest);
        iv_empty_icon.setImageResource(R.mipmap.ic_interest_empty);
        // The empty panel stays hidden until renderTags receives an empty list.
        view_empty.setVisibility(View.GONE);

        // Runs before the first load below, so whatever the base class sets up on fl_parent is in
        // place before the presenter can call back.
        showErrorView(fl_parent);

        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        // Pulling down reuses onReload, so a swipe and a base-class reload take the same path.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });

        ((MyInterestPresenter) presenter).loadInterestTags();
    }

    /**
     * An empty list swaps in the empty panel and hides fl_parent; a null list would throw here.
     * Otherwise the tag layout is shown. For example, a first list of three tags builds the
     * adapter, and a later list of five replaces its data and notifies the layout.
     */
    private void renderTags(List<InterestTagModel> datas){
        if(datas.isEmpty()){
            view_empty.setVisibility(View.VISIBLE);
            fl_parent.setVisibility(View.GONE);
        }else{
            view_empty.setVisibility(View.GONE);
            fl_parent.setVisibility(View.VISIBLE);

            if(tagAdapter == null) {
                tagAdapter = new TagAdapter<InterestTagModel>(datas) {
                    @Override
                    public View getView(FlowLayout parent, int position, InterestTagModel tag) {
                        return createTagView(parent, tag);
                    }

                    @Override
                    public boolean isSelected(int position, InterestTagModel tag) {
                        return false;
                    }
                };
                tfl_interest.setAdapter(tagAdapter);
            } else {
                tagAdapter.setData(datas);
                tagAdapter.notifyDataChanged();
            }
        }
    }
    @Override
    protected void onReload() {
        ((MyInterestPresenter) presenter).loadInterestTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit reloads; the spinner is turned on here because this load did not
        // start from a swipe.
        if(requestCode == REQUEST_INTEREST_EDIT && resultCode == RESULT_OK){
            swipeRefreshHelper.setRefreshing(true);
            ((MyInterestPresenter) presenter).loadInterestTags();
        }
    }
    private TextView createTagView(ViewGroup parent, InterestTagModel tag) {
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_interest_tag, parent, false);
        tv.setText(tag.getTag());
        return tv;
    }

    @OnClick(R.id.iv_bar_right)
    void onClick(View view){
        // Taps while logged out do nothing. The extra "from" is set to 1, and the result comes
        // back to onActivityResult under REQUEST_INTEREST_EDIT.
        if(App.isLoggedIn()) {
            Intent intent = new Intent(this, InterestChooseActivity.class);
            intent.putExtra("from", 1);
            startActivityForResult(intent, REQUEST_INTEREST_EDIT);
        }
    }

    @Override
    public void showInterestTags(List<InterestTagModel> datas) {
        releaseErrorHelper();
        // Stopped on both success and error, so a swipe or edit reload never leaves the spinner
        // running.
        swipeRefreshHelper.setRefreshing(false);
        renderTags(datas);
    }

    @Override
    public void showLoadError() {
        swipeRefreshHelper.setRefreshing(false);
        showErrorPanel();
    }

    @Override
    public void onEvent(Object event) {
        // A login re-fetches the tags; a logout only switches to the relogin state without
        // loading.
        if(event instanceof LoginPresenter.LoginEvent){
            showReloadState();
            triggerReload();
        }else if(event instanceof LoginPresenter.LoginoutEvent){
            showReloginState();
        }
    }
}
