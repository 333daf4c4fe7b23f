/*
 * Uploads the device push token in the background with an "android_" prefix. When the server
 * answers 200, it records in shared preferences that the upload was done. doInBackground and
 * onPostExecute only delegate to uploadToken and onTokenUploaded.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.SharedPrefs;

class DeviceTokenTask extends AsyncTask<String, String, Result> {
    final MainViewActivity activity;

    DeviceTokenTask(MainViewActivity activity) {
        this.activity = activity;
    }

    protected Result uploadToken(String... params) {
        NetworkClient networkClient = new NetworkClient();
        // The token must be passed to execute, because params[0] is read without a check.
        return networkClient.post("/access/setDeviceToken",
                "android_" + params[0]);
    }

    protected void onTokenUploaded(Result result) {
        // On any other status the flag stays unset, so the upload can be tried again later.
        if (result.getStatus() == 200) {
            SharedPrefs.putBoolean(activity.getApplicationContext(), null, "is_upload_deviceToken", true);
        }
    }

    @Override
    protected Result doInBackground(String... params) {
        return uploadToken(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        onTokenUploaded(result);
    }
}
