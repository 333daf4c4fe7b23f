/*
 * Fetches the web page for a link the user wants to share in a post, using Jsoup in the
 * background, and on success stores the URL and page title on the writing activity. Back on the UI
 * thread it closes the progress dialog. It then either reports the failure or shows the title in
 * the share area and blocks adding a picture.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;
import android.view.View;

import com.teltenex.zhichun.model.Result;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

class FetchShareUrlTask extends AsyncTask<String, String, Result> {
    final HomePostWriteActivity activity;
    /**
     * Stays null when the fetch throws, and that null is how onFetchResult tells a failure from a
     * success.
     */
    Document document = null;

    FetchShareUrlTask(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    protected Result fetchShareUrl(String... params) {
        Result result = new Result();
        try {
            document = Jsoup.connect(params[0]).get();
            // linkUrl and linkTitle are written only after get() returns, so an exception leaves
            // the previous link values untouched.
            activity.linkUrl = params[0];
            activity.linkTitle = document.title();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned Result is always a new empty object. The outcome is judged from document,
        // not from this value.
        return result;
    }

    protected void onFetchResult(Result result) {
        activity.progressDialog.dismiss();
        if (document == null) {
            activity.runOnUiThread(new FetchShareUrlFailedRunnable(this));
        } else if (activity.linkTitle != null) {
            activity.dismissDialog.dismiss();
            activity.shareLabel.setText(activity.linkTitle);
            activity.shareLayout.setVisibility(View.VISIBLE);
            activity.hasLink = true;
            // Making the picture button unclickable keeps a link and a picture from both being
            // attached.
            activity.pictureButton.setClickable(false);
        }
    }

    @Override
    protected Result doInBackground(String... params) {
        return fetchShareUrl(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        onFetchResult(result);
    }
}
