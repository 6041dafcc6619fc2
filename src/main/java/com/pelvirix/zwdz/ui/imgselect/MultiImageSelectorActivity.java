/*
 * Hosts the image grid fragment from the multi_image_selector library and returns the chosen image
 * paths to the caller as a String list under EXTRA_SELECT_RESULT. onCreate reads the intent
 * extras: the max count (default 9), the mode (default MODE_MULTI), whether to show the camera
 * (default shown), and a preselected list, which is used in multi mode only. It passes these to
 * the fragment in a Bundle and sets up the toolbar's right-hand button. The fragment then calls
 * back. In single mode, onSingleImageSelected or onCameraShot finishes at once. In multi mode,
 * onImageSelected and onImageUnselected keep selectedImages and the button label in step until the
 * button is pressed. selectedImages is the one list shared by all of these callbacks.
 */
package com.pelvirix.zwdz.ui.imgselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;

public class MultiImageSelectorActivity extends ToolbarBaseActivity implements MultiImageSelectorFragment.Callback {

    /**
     * 最大图片选择次数，int类型，默认9
     */
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    /**
     * 图片选择模式，int类型，默认多选
     */
    public static final String EXTRA_SELECT_COUNT_MODE = "select_count_mode";
    /**
     * 是否显示相机，boolean类型，默认显示
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 选择结果，返回为 ArrayList&lt;String&gt; 图片路径集合
     */
    public static final String EXTRA_SELECT_RESULT = "select_result";
    /**
     * 默认选择集
     */
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;
    /**
     * 多选
     */
    public static final int MODE_MULTI = 1;
    /**
     * Read once in onCreate. It is passed to the fragment as its limit and used as the denominator
     * of the "完成(n/max)" label.
     */
    private int maxSelectCount;
    /**
     * In single mode this list stays empty until onSingleImageSelected() adds the one chosen path.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selecter;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra(EXTRA_MAX_SELECT_COUNT,9);
        int mode = intent.getIntExtra(EXTRA_SELECT_COUNT_MODE, MODE_MULTI);
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // The preselected list is taken only in multi mode. getStringArrayListExtra can return
        // null, which is why the button code below checks selectedImages for null.
        if(mode == MODE_MULTI && intent.hasExtra(EXTRA_DEFAULT_LIST)) {
            selectedImages = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MAX_SELECT_COUNT,maxSelectCount);
        bundle.putInt(EXTRA_SELECT_COUNT_MODE,mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA,isShow);
        // The preselection goes to the fragment under the key "default_result", not under
        // EXTRA_DEFAULT_LIST.
        bundle.putStringArrayList("default_result",selectedImages);

        // The fragment is added only when the container is empty. After a configuration change the
        // fragment manager restores the old fragment, and adding another would stack a second grid
        // over it.
        if (getSupportFragmentManager().findFragmentById(R.id.image_grid) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.image_grid, Fragment.instantiate(this,MultiImageSelectorFragment.class.getName(),bundle))
                    .commit();
        }

        setNavigationIcon(R.mipmap.ic_back);
        setTitle(R.string.title_select_image);
        // The button is hidden in single mode because a single pick or a camera shot finishes the
        // activity directly.
        if (mode == MODE_SINGLE){
            tv_bar_right.setVisibility(View.GONE);
        }else {
            tv_bar_right.setVisibility(View.VISIBLE);
            // This sets the starting label. With 2 preselected paths and the default max, it reads
            // "完成(2/9)" and is enabled. With none, it reads "完成" and stays disabled.
            if(selectedImages != null && selectedImages.size() > 0) {
                tv_bar_right.setText("完成("+selectedImages.size()+"/"+maxSelectCount+")");
                tv_bar_right.setEnabled(true);
            } else {
                tv_bar_right.setText("完成");
                tv_bar_right.setEnabled(false);
            }
            tv_bar_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity returns only a non-empty list, then closes with the hold and
                    // leave-right animation pair.
                    if(selectedImages!=null&&selectedImages.size()>0){
                        Intent data = new Intent();
                        data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
                        setResult(RESULT_OK, data);
                        overridePendingTransition(R.anim.anim_hold,R.anim.anim_leave_right);
                        finish();
                    }
                }
            });
        }

    }

    // Single-select mode: returns the chosen image at once
    @Override
    public void onSingleImageSelected(String path) {
        // The result uses the same list extra as multi mode, so callers read one extra type in
        // both modes.
        Intent data = new Intent();
        selectedImages.add(path);
        data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
        setResult(RESULT_OK, data);
        overridePendingTransition(R.anim.anim_hold,R.anim.anim_leave_right);
        finish();
    }

    // An image was checked in multi-select mode
    @Override
    public void onImageSelected(String path) {
        // The contains check keeps a path from being added twice. For example, reporting image A
        // twice leaves the size at 1, and the label reads "完成(1/9)".
        if(!selectedImages.contains(path)) {
            selectedImages.add(path);
        }
        if(selectedImages.size() > 0) {
            tv_bar_right.setText("完成("+selectedImages.size()+"/"+maxSelectCount+")");
            if(!tv_bar_right.isEnabled()) {
                tv_bar_right.setEnabled(true);
            }
        }
    }

    // An image was unchecked in multi-select mode
    @Override
    public void onImageUnselected(String path) {
        // Both branches set the same count label. Whether or not the path was present, the label
        // reflects the current size.
        if(selectedImages.contains(path)) {
            selectedImages.remove(path);
            tv_bar_right.setText("完成("+selectedImages.size()+"/"+maxSelectCount+")");
        } else {
            tv_bar_right.setText("完成("+selectedImages.size()+"/"+maxSelectCount+")");
        }
        // When the last image is removed, the label goes back to plain "完成" and the button is
        // disabled. For example, unchecking the only selected image drops the size from 1 to 0.
        if(selectedImages.size() == 0){
            tv_bar_right.setText("完成");
            tv_bar_right.setEnabled(false);
        }
    }

    /**
     * A camera photo ends the selection in either mode. Its absolute path is appended after any
     * images already picked. A null file leaves the activity open.
     */
    @Override
    public void onCameraShot(File imageFile) {
        if(imageFile != null) {
            Intent data = new Intent();
            selectedImages.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_SELECT_RESULT, selectedImages);
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.anim_hold,R.anim.anim_leave_right);
            finish();
        }
    }
}
