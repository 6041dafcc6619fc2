/*
 * Opens PersonalInfoActivity for a freshly registered and logged-in user and checks the nickname
 * and avatar it shows, edits made through the nickname editor and through the image picker and
 * cropper, the image cache size, clearing that cache, and logging out. Edits stay on the screen
 * until finishActivity is called; the tests then wait for the finish and read the profile back
 * from the server through onServer. Screens that the profile starts are built by Robolectric from
 * the exact intents it fired, and their results are fed back with receiveResult, so the chain of
 * onActivityResult calls runs as it does in the app.
 */
package com.pelvirix.zwdz.ui.personalInfo;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.type;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFinish;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.me.UserInfoModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.imgselect.MultiImageSelectorActivity;
import com.pelvirix.zwdz.ui.imgselect.PickPhotoActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The profile against the backend stand-in: what it shows, the nickname and avatar sent when the
 * screen is left, clearing the image cache and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * The login returned for the registered phone; its name is what the screen must show at first.
     */
    private LoginModel login;

    @Before
    public void setUp() throws Exception {
        // Starts the server before registering, because registered and loggedIn both talk to it.
        ScreenTestSupport.server();
        String phone = registered("secret1");
        login = loggedIn(phone, "secret1");
    }

    private PersonalInfoActivity open() {
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Sends an update with an empty field map and a null second argument, and returns the reply,
     * which the tests use as the server's current profile.
     */
    private UserInfoModel onServer() {
        return await(HttpMethods.getInstance().updateUserInfo(new HashMap<String, String>(), null));
    }

    @Test
    public void showsTheNicknameAndAvatarFromTheServer() {
        final PersonalInfoActivity activity = open();

        assertEquals(login.getName(), ((TextView) activity.findViewById(R.id.nickName)).getText().toString());
        // The avatar loads asynchronously, so the test polls until the image view has a drawable.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable() != null;
            }
        });
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_avatar)).getDrawable());
    }

    @Test
    public void editedNicknameIsCutAt15CharactersAndSavedOnLeaving() {
        PersonalInfoActivity activity = open();
        click(activity, R.id.rlNickName);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, edit).setup().get();

        // Twenty letters are typed and only the first fifteen, A to O, remain, so the editor caps
        // the length while typing.
        type(editor, R.id.et_content, "ABCDEFGHIJKLMNOPQRST");
        assertEquals("ABCDEFGHIJKLMNO", ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
        click(editor, R.id.tv_bar_right);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Hands the editor's result intent back to the profile as the answer to the request that
        // opened the editor.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("ABCDEFGHIJKLMNO", ((TextView) activity.findViewById(R.id.nickName)).getText().toString());

        // The nickname is sent only while leaving, so the server is read after the finish.
        activity.finishActivity();
        waitForFinish(activity);

        assertEquals("ABCDEFGHIJKLMNO", onServer().getName());
    }

    /**
     * Native graphics let png encode a real bitmap, so the picked and cropped files hold actual
     * PNG data.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAndCroppedAvatarIsUploadedOnLeaving() throws Exception {
        // Read before the screen opens, so the comparison at the end shows that the upload changed
        // it.
        String before = onServer().getAvatar();
        PersonalInfoActivity activity = open();
        // The picked photo is an 8 by 8 PNG written to the activity's cache dir.
        File photo = png(new File(activity.getCacheDir(), "photo_src.png"));

        // Pick: the profile opens the selector with the confirm button; the grid reports the tap.
        click(activity, R.id.rlAvatar);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // Calls the selector's callback as a grid tap would, then confirms with the bar button so
        // the selection is returned.
        selector.onImageSelected(photo.getAbsolutePath());
        click(selector, R.id.tv_bar_right);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        // Crop: the crop screen writes its output where PickPhotoActivity asked for it.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickPhotoActivity.class.getName(), crop.getComponent().getClassName());
        PickPhotoActivity cropper = Robolectric.buildActivity(PickPhotoActivity.class, crop).setup().get();
        // PickPhotoActivity starts its crop request as soon as it is created; that request's
        // EXTRA_OUTPUT uri is where the crop must be written.
        Intent cropRequest = shadowOf(cropper).getNextStartedActivity();
        Uri output = cropRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the cropped file itself at that uri's path, then answers the crop
        // request with the same uri.
        png(new File(output.getPath()));
        shadowOf(cropper).receiveResult(cropRequest, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        click(cropper, R.id.tv_bar_right);
        // The cropper returns the output uri as the result data, and the profile receives that
        // result next.
        assertEquals(output, shadowOf(cropper).getResultIntent().getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        activity.finishActivity();
        waitForFinish(activity);

        // The new avatar differs from the one read before and contains "avatar_", so the uploaded
        // file replaced it.
        String after = onServer().getAvatar();
        assertNotEquals(before, after);
        assertTrue(after.contains("avatar_"));
    }

    /** A photo in a dotted folder whose name has no extension still reaches the cropper. */
    @Test
    public void cropsAPhotoNamedWithoutAnExtension() {
        PersonalInfoActivity activity = open();
        click(activity, R.id.rlAvatar);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The selector screen is skipped: its result is supplied directly, with a select_result
        // list holding one path whose folder name has a dot and whose file name has none.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList("/sdcard/my.photos/photo"))));

        PickPhotoActivity cropper = Robolectric.buildActivity(PickPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        // Any started activity from the cropper means it got as far as its crop request for that
        // path.
        assertNotNull(shadowOf(cropper).getNextStartedActivity());
    }

    /** The image cache's size is shown in KB: 512000 bytes (plus the loader's index) as 500.xxKB. */
    @Test
    public void showsTheImageCacheSize() throws Exception {
        // Created in the application cache dir before the screen opens, since the screen shows the
        // size it finds when it is created.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "entry.0"));
        // 512000 / 1024 = 500, so the shown value starts with 500 and has two decimals.
        out.write(new byte[512000]);
        out.close();

        String shown = ((TextView) open().findViewById(R.id.tvClearCace)).getText().toString();
        assertTrue(shown, shown.matches("500\\.\\d\\dKB"));
    }

    @Test
    public void clearImageCacheSaysSoWhenDone() {
        final PersonalInfoActivity activity = open();

        // Clearing runs in the background, so the test waits for any toast before checking its
        // text.
        click(activity, R.id.rlClearCache);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during clearing must be closed once the toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logOutEndsTheLoginAndItsStoredCopy() {
        PersonalInfoActivity activity = open();

        // Logging out takes effect at once: every check below runs without waiting.
        click(activity, R.id.btn_login_out);

        assertFalse(App.isLoggedIn());
        assertNull(LoginModel.getInstance());
        // The preference key "login_model" must be removed as well as the in-memory login.
        assertNull(PreferencesUtils.getString(activity, "login_model"));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.login_out_hint), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes an 8 by 8 ARGB PNG to the given file and returns that file; PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    private static File png(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
