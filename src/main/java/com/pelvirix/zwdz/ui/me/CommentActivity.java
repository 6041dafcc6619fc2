/*
 * Screen for reviewing the items of an order: it receives the order items as a parcelable list,
 * asks CommentPresenter to turn them into editable CommentModel entries, and shows them through
 * CommentAdapter. Adding pictures opens the multi-image selector for one entry and appends the
 * returned paths to that entry's image list. Submitting checks that at least one comment is valid,
 * sends the whole list, and on success returns RESULT_OK to the screen that opened it.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.CommentModel;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.imgselect.MultiImageSelectorActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends ToolbarBaseActivity implements CommentView{

    public static final String EXTRA_INTENT_LIST = "intent_list";

    private static final int REQUEST_SELECT_IMAGE = 10;

    /**
     * Starts the screen for a result with request code 2, so the caller's onActivityResult can
     * tell when reviews were submitted. A null list starts the screen with no extras, leaving
     * mList null.
     */
    public static void start(Activity activity, List<OrderBodyModel> list) {
        Intent intent = new Intent(activity, CommentActivity.class);
        if (list != null) {
            Bundle extras = new Bundle();
            extras.putParcelableArrayList(EXTRA_INTENT_LIST, (ArrayList) list);
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 2);
    }

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tvSub) TextView tvSub;

    private CommentAdapter adapter;
    private ArrayList<OrderBodyModel> mList;
    private ArrayList<CommentModel> mCommentList;
    /**
     * Index of the comment entry that asked for pictures, saved before the selector opens so
     * onActivityResult attaches images to the right entry.
     */
    private int selectPosition;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before loadComments, which passes mList to the presenter.
        readIntentExtras();
        setupViews();
        loadComments();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mList = extras.getParcelableArrayList(EXTRA_INTENT_LIST);
        }
    }

    protected CommentPresenter newPresenter() {
        return new CommentPresenter(this);
    }

    private void setupViews() {
        setTitle(R.string.comment_look);
        setNavigationIcon(R.mipmap.ic_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // mCommentList is still null here; showComments later fills it and hands it to the adapter
        // through setComments.
        adapter = new CommentAdapter(this, mCommentList);
        adapter.setOnCommentListener(commentListener);
        recyclerView.setAdapter(adapter);
    }

    CommentAdapter.OnCommentListener commentListener = new CommentAdapter.OnCommentListener() {
        @Override
        public void onAddPicClick(int position, int count) {
            selectPosition = position;
            Intent intent = new Intent(CommentActivity.this, MultiImageSelectorActivity.class);
            // 是否显示调用相机拍照
            intent.putExtra("show_camera", true);
            // 最大可选择图片数量
            intent.putExtra("max_select_count", count);
            // 选择模式
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        }

        @Override
        public void onDeletePicClick(int position, int picPosition) {
            mCommentList.get(position).getItem_img();
            Log.i("spic", "hha");
        }
    };

    private void loadComments() {
        showLoadingDialog(R.string.loading);
        ((CommentPresenter) presenter).loadComments((List) mList);
    }

    @OnClick(R.id.tvSub)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSub: {
                // The presenter decides whether any entry has enough content; if not, a prompt is
                // shown and no loading dialog or request starts.
                if (!((CommentPresenter) presenter).hasValidComment(mCommentList)) {
                    ToastUtils.showShortText("请填写评论内容!");
                    return;
                }
                showLoadingDialog(R.string.submit_loading);
                ((CommentPresenter) presenter).submitComments(mCommentList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or carry another request code are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGE) {
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                // New images are appended to the entry's existing list, or to a fresh list when it
                // has none yet.
                List<String> temList = mCommentList.get(selectPosition).getItem_img();
                if (null == temList) {
                    temList = new ArrayList<>();
                }
                if (pathList != null && pathList.size() > 0){
                    for (int i = 0; i < pathList.size(); i++){
                        // Each selected path goes through a file URI and back through getPath
                        // before being stored.
                        Uri uri = Uri.parse("file://" + pathList.get(i));
                        String path = uri.getPath();;
                        temList.add(path);
                    }
                }
                mCommentList.get(selectPosition).setItem_img(temList);
                adapter.setComments(mCommentList);
            }
        }

    }

    @Override
    public void showComments(ArrayList<CommentModel> comments) {
        dismissLoadingDialog();
        // The same list object is kept and refilled, so the presenter's result replaces any
        // earlier entries instead of being added to them.
        if (mCommentList == null) {
            mCommentList = new ArrayList<>();
        } else {
            mCommentList.clear();
        }
        mCommentList.addAll(comments);
        adapter.setComments(mCommentList);
    }

    @Override
    public void showSubmitSuccess() {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.comment_success);
        // RESULT_OK goes back to the caller that used request code 2, and then the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSubmitError() {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.comment_fail);
    }
}
