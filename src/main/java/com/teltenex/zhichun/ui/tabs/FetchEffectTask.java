/*
 * Fetches a numeric effect value in the background and writes it into the TabMeView's account and
 * text view. doInBackground passes its first parameter, a URL string, to NetworkClient.get.
 * onPostExecute, which AsyncTask runs on the main thread, hands the Result to handleResult.
 */
package com.teltenex.zhichun.ui.tabs;

import android.os.AsyncTask;

import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;

class FetchEffectTask extends AsyncTask {
    final TabMeView view;

    FetchEffectTask(TabMeView view) {
        this.view = view;
    }

    protected Result request(String... params) {
        return new NetworkClient().get(params[0]);
    }



    protected void handleResult(Result result) {
        if (result.getStatus() == 200) {
            // On 200 the entity must be a decimal integer string such as "37". It is stored on the
            // account and shown verbatim; if the view has no account, nothing changes.
            String effect = result.getEntity();
            if (this.view.account != null) {
                this.view.account.setEffect(Integer.valueOf(effect));
                this.view.effectView.setText(effect);
            }
        }
    }


    @Override
    protected Object doInBackground(Object... params) {
        return this.request((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((Result) result);
    }
}
