/*
 * Starts the camera, gallery and crop activities for a picture, and keeps in static fields where
 * each result is to be written so the later onActivityResult can find the files. openCameraImage
 * and cropImage each build a new file uri in the app's external Pictures folder, named from the
 * current time, before starting their intent. The gallery pick gives its uri in the result
 * instead. getPath turns a returned uri into a file path: directly for file uris, and through a
 * MediaStore query otherwise.
 */
package com.telbenor.topsales_saas_android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Taking a picture, picking one from the gallery, and cropping it for the user icon. The results come
 * back to the activity's onActivityResult with the request codes below.
 */
public class ImageUtils {
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int CROP_IMAGE = 5003;

    /**
     * Set by openCameraImage so the caller can find the captured file once the camera returns.
     * Each new capture replaces it.
     */
    public static Uri imageUriFromCamera;
    /**
     * cropImageUri and imageName are set together by cropImage. imageName is the file name inside
     * cropImageUri, and both are replaced on every crop request.
     */
    public static Uri cropImageUri;
    public static String imageName;

    /**
     * Builds a file uri under the app-specific external Pictures folder. mkdirs creates the folder
     * when it is absent and does nothing when it already exists.
     */
    private static Uri newImageUri(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return Uri.fromFile(new File(dir, name));
    }

    public static void openCameraImage(Activity activity) {
        // The millisecond timestamp gives each capture its own file, in the form
        // camera_<millis>.jpg.
        imageUriFromCamera = newImageUri(activity, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /**
     * Asks for a square crop of srcUri, written as a PNG to cropImageUri.
     */
    public static void cropImage(Activity activity, Uri srcUri) {
        imageName = "icon_" + System.currentTimeMillis() + ".png";
        cropImageUri = newImageUri(activity, imageName);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 300 by 300 output gives the square icon size.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the crop activity is asked to write the image to EXTRA_OUTPUT
        // rather than return a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * The file path behind a file or media uri.
     */
    public static String getPath(Context context, Uri uri) {
        // A file uri already carries its path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other uri is queried for the MediaStore DATA column. The result is null when the
        // provider gives no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on both the row and the no-row paths.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
