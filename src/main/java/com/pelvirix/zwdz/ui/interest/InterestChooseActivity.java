/*
 * Lets the user pick interest tags grouped by category and submits the picks to the server.
 * onCreate sets up the list and the error view and asks InterestChoosePresenter to load the
 * categories. showInterests then reveals the confirm button, or showLoadError hides it. Tag
 * selection state lives in the InterestModel objects held by InterestChooseAdapter. onClick reads
 * those objects back into a JSON object and sends it as the "param" value. On success the result
 * is set, and when the screen was opened from first login, an InterestChoosedEvent is posted on
 * RxBus before finishing. Login and logout events from the bus either trigger a reload or show a
 * re-login state.
 */
package com.pelvirix.zwdz.ui.interest;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.InterestModel;
import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.weiget.LinearDividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣标签
 */

public class InterestChooseActivity extends ToolbarBaseActivity implements InterestChooseView {
    /**
     * This intent extra says where the screen was opened from, either FROM_FIRST_LOGIN or
     * FROM_MANAGE. It is read in onSubmitSuccess.
     */
    public static final String EXTRA_FROM = "from";
    public static final int FROM_FIRST_LOGIN = 1;
    public static final int FROM_MANAGE = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    InterestChooseAdapter adapter;

    @Override
    protected IPresenter createPresenter() {
        // createInterestPresenter is protected, so a subclass can supply a different presenter
        // here.
        return createInterestPresenter();
    }

    protected InterestChoosePresenter createInterestPresenter(){
        return new InterestChoosePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_interest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choose_interest);
        setNavigationIcon(R.mipmap.ic_back);
        setRightText(R.string.sure);
        // The button stays invisible until interests load, so nothing can be submitted from an
        // empty list. INVISIBLE keeps its space in the toolbar.
        tv_bar_right.setVisibility(View.INVISIBLE);
        // The error view fills the parent below the app bar, so the toolbar and back button stay
        // usable when loading fails.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.appBar);
        showErrorView(rl_parent,params);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawableCreator(0, new LinearDividerItemDecoration.DrawableCreator() {
            @Override
            public Drawable createDrawable(RecyclerView parent, int position) {
                return getResources().getDrawable(R.drawable.bg_common_divider10);
            }
        });
        recyclerView.addItemDecoration(decoration);
        adapter = new InterestChooseAdapter(this);
        recyclerView.setAdapter(adapter);

        ((InterestChoosePresenter) presenter).loadInterests();
    }

    @OnClick(R.id.tv_bar_right)
    void onClick(View view){
        // The dialog is dismissed in onSubmitSuccess or in onSubmitError.
        showLoadingDialog(R.string.waiting);
        List<InterestModel> list = adapter.getInterests();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // This builds an object that maps each category id to an array of its selected tag texts,
        // leaving out categories with no selected tag. For example, category "7" with tag A
        // selected and tag B not gives {"7":["A"]}. If nothing is selected anywhere, the value is
        // "{}".
        for(InterestModel itm:list){
            JSONArray ja = null;
            for (InterestTagModel itg: itm.getTags()){
                // Any nonzero value counts as selected, matching the adapter's isSelected.
                if(itg.getSelected() != 0) {
                    if (ja == null) {
                        ja = new JSONArray();
                    }
                    ja.put(itg.getTag());
                }
            }
            if (ja!=null) {
                try {
                    jsonObject.put(itm.getId(),ja);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The whole selection travels as one JSON string under the single form key "param".
        params.put("param",jsonObject.toString());
        ((InterestChoosePresenter) presenter).submitInterests(params);
    }

    @Override
    public void showInterests(List<InterestModel> interests) {
        releaseErrorHelper();
        // The confirm button becomes visible only once data has arrived.
        tv_bar_right.setVisibility(View.VISIBLE);
        adapter.setInterests(interests);
    }

    @Override
    public void showLoadError() {
        showErrorPanel();
        tv_bar_right.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSubmitSuccess() {
        // A missing extra defaults to FROM_FIRST_LOGIN.
        int from = getIntent().getIntExtra(EXTRA_FROM,FROM_FIRST_LOGIN);
        // The result is OK in both modes. Only the first-login path also broadcasts
        // InterestChoosedEvent.
        setResult(RESULT_OK);
        if(from == FROM_FIRST_LOGIN) {
            RxBus.getInstance().post(new InterestChoosedEvent());
        }
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onSubmitError() {
        dismissLoadingDialog();
    }

    /**
     * This is an empty marker event, posted on RxBus after a submission made from first login.
     */
    public static class InterestChoosedEvent {
    }

    @Override
    public void onEvent(Object event) {
        // Events arrive from the presenter's RxBus subscription on the main thread. A login
        // reloads the data, and a logout shows the re-login state.
        if (event instanceof LoginPresenter.LoginEvent) {
            showReloadState();
            triggerReload();
        } else if(event instanceof  LoginPresenter.LoginoutEvent) {
            showReloginState();
        }
    }
}
