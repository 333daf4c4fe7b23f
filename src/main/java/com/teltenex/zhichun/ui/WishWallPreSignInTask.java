/*
 * Submits a new wish with a photo. In the background it uploads the file at params[0], stores the
 * resulting URL into girlWish through updateWishModel, and posts that to /girlwish/add. On a 200
 * the UI thread shows a success toast, passes a File for picPath to onPhotoFileLoaded, saves the
 * wish and closes the screen; otherwise the Result's entity is toasted.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import java.io.File;

class WishWallPreSignInTask extends AsyncTask<String,Void,Result> {

    final WishWallPreSignInActivity preSignInActivity;

    WishWallPreSignInTask(WishWallPreSignInActivity activity) {
        this.preSignInActivity = activity;
    }

    @Override
    protected Result doInBackground(String[] params) {

        return uploadAndSubmitWish(params);
    }

    protected Result uploadAndSubmitWish(String[] params) {
        Result result = new Result();
        // An empty path makes no request and returns status 500 with a fixed message.
        if (StringUtils.isNotEmpty(params[0])) {

            NetworkClient uploadClient = new NetworkClient();
            result = JSON.parseObject(uploadClient.uploadFile(params[0], "pic") , Result.class);
            if (result.getStatus() == 200) {

                NetworkClient postClient = new NetworkClient();
                // the upload response entity holds the stored file name before "#%#"
                String imgUrl = NetworkClient.photoUrl() + result.getEntity().split("#%#")[0];
                preSignInActivity.wishImgUrl = imgUrl;
                preSignInActivity.updateWishModel();
                result = postClient.post("/girlwish/add",JSON.toJSONString(preSignInActivity.girlWish));
            }else {
                // A failed upload always ends as 500 with a fixed message, whatever status the
                // upload returned.
                result.setStatus(500);
                result.setEntity("上传图片失败,请稍后再试");
            }
        }else {
            result.setStatus(500);
            result.setEntity("没有可用图片");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {

        onWishSubmitted(result);
    }

    protected void onWishSubmitted(Result result) {

        if (result.getStatus() == 200) {
            ToastUtil.showShort(preSignInActivity.getApplicationContext(), "报名成功！");
            preSignInActivity.onPhotoFileLoaded(new File(preSignInActivity.picPath));
            preSignInActivity.saveWish();
            preSignInActivity.finish();
        }else {
            ToastUtil.showShort(preSignInActivity.getApplicationContext(), result.getEntity());
        }
        // The progress dialog is dismissed on success and failure alike, so progressDialog must be
        // non-null when the task finishes.
        preSignInActivity.progressDialog.dismiss();
    }
}
