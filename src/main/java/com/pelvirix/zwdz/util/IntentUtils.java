/*
 * Builds intents for other apps and starts them. The dialer and the market go through
 * startOrToast, which first checks that some app can take the intent and shows a toast otherwise.
 * Camera and gallery start for a result, so the calling activity's onActivityResult gets the
 * outcome under the requestCode passed in. Copying to the clipboard needs no other app.
 */
package com.pelvirix.zwdz.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvirix.zwdz.R;

import java.io.File;

/**
 * Hands work to other apps: dialer, clipboard, app market, camera and gallery.
 */
public class IntentUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        // The number follows tel: as given. ACTION_DIAL needs no call permission, unlike
        // ACTION_CALL.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startOrToast(context, intent);
    }

    /**
     * Puts text on the clipboard and shows the toast given by toastResId.
     */
    public static void copyToClipboard(Context context, String text, int toastResId) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast is shown through ToastUtils on the application context, not the context passed
        // in.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort(toastResId);
    }

    /**
     * Opens this app's page in an app market, for rating it.
     */
    public static void openAppMarket(Activity activity) {
        // The market scheme is taken by an installed app store; when none is installed,
        // startOrToast shows the failure toast.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        startOrToast(activity, intent);
    }

    /**
     * Asks the camera to write a photo into output; the result comes back with requestCode.
     */
    public static void openCamera(int requestCode, Activity activity, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into output instead of returning a
        // thumbnail, so the caller reads the photo from that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the user pick one image; its content Uri comes back as the result's data.
     */
    public static void openAlbum(int requestCode, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startOrToast(Context context, Intent intent) {
        // startActivity throws when no app handles the intent.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.tip_open_fail);
        }
    }
}
