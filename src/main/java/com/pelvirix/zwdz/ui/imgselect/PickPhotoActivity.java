/*
 * Crops the image given as the launching intent's data URI into a square using the Crop library,
 * shows the result, and returns its URI when the right toolbar button is pressed. onCreate starts
 * the crop at once. onActivityResult routes the crop's answer to handleCropResult, which stores
 * resultUri, and onClick finishes only once resultUri is set. The cropped file is written to the
 * app cache directory, named after the source file with a .jpg extension.
 */
package com.pelvirix.zwdz.ui.imgselect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import java.io.File;

public class PickPhotoActivity extends ToolbarBaseActivity {
    @BindView(R.id.iv_crop)
    ImageView resultView;
    /**
     * This stays null until a crop succeeds, and the confirm button does nothing while it is null.
     */
    Uri resultUri;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.crop_img));
        setRightText(R.string.sure);
        startCrop(getIntent().getData());
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop's request code is handled; any other result is ignored here.
        if(requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode,data);
        }
    }

    private void startCrop(Uri source) {
        // For example, "/pics/cat.png" gives "cat", so the output is cat.jpg in the cache
        // directory. A path without a dot after its last '/' gives null, and string concatenation
        // turns that into "null.jpg".
        String imageName = getFileNameWithoutExtension(source.getEncodedPath());
        Uri destination = Uri.fromFile(new File(getCacheDir(), imageName+".jpg"));
        // asSquare fixes a 1:1 aspect ratio. start launches the crop screen for a result under
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result){
        if (resultCode == RESULT_OK) {
            // A cancelled crop is neither OK nor an error, so it leaves the previous resultUri and
            // image unchanged.
            resultUri = Crop.getOutput(result);
            resultView.setImageURI(resultUri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtils.showShortText(Crop.getError(result).getMessage());
        }
    }
    /**
     * Returns the text between the last '/' and the last '.', e.g. "/images/photo.png" gives
     * "photo". Returns null if either character is missing or the last '.' comes before the last '/'.
     */
    public String getFileNameWithoutExtension(String uri){
        String fileName = null;
        int name = uri.lastIndexOf("/");
        int extenPosi = uri.lastIndexOf(".");
        if (name != -1 && extenPosi > name){
            fileName = uri.substring(name+1, extenPosi);
        }
        return fileName;
    }
    @OnClick(R.id.tv_bar_right)
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_bar_right:
                // Pressing the button before any successful crop does nothing.
                if(resultUri!=null){
                    Intent data = new Intent();
                    data.setData(resultUri);
                    setResult(RESULT_OK, data);
                    overridePendingTransition(R.anim.anim_hold,R.anim.anim_leave_right);
                    finish();
                }
                break;
        }
    }
}
