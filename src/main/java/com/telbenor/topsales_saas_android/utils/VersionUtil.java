package com.telbenor.topsales_saas_android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.telbenor.topsales_saas_android.http.Url;
import com.telbenor.topsales_saas_android.view.CommonDialog;

import okhttp3.Callback;

/**
 * The installed version, the server's update check, and the update dialog.
 */
public class VersionUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * Asks the server for a version newer than the installed one; the callback reads the answer.
     * Both callers pass false for the flag, which the check does not read.
     */
    public static void checkUpdate(Context context, boolean isManual, Callback callback) {
        HttpUtil.get(Url.CHECK_UPDATE + "?type=android&versionCode=" + getVersionCode(context),
                TokenUtils.getToken("token", context), callback);
    }

    /**
     * Shows the prompt; confirming downloads downUrl through the DownloadManager and records the
     * download's id.
     */
    public static void showUpdateDialog(final Context context, final String downUrl, String message) {
        new CommonDialog(context, "发现新版本", "立即更新", "以后再说", message, new CommonDialog.DialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
                request.setTitle("TopSales");
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "topsales.apk");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadRecord.cacheDownloadId(context, DownloadRecord.app_update, manager.enqueue(request));
            }
        }, null).show();
    }
}
