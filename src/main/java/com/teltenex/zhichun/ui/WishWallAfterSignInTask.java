/*
 * Signs the user up for a wish with a photo. In the background it uploads the file at params[0],
 * puts the resulting URL into attendWish through updateWishModel, and posts that to
 * /attendwish/add. On a 200 the UI thread shows a success toast, passes a File for picPath to
 * onPhotoFileLoaded and saves the sign-in; otherwise it toasts the Result's entity.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import java.io.File;

class WishWallAfterSignInTask extends AsyncTask<String,Void,Result> {

    final WishWallAfterSignInActivity signInActivity;

    WishWallAfterSignInTask(WishWallAfterSignInActivity activity) {
        this.signInActivity = activity;
    }

    @Override
    protected Result doInBackground(String[] params) {

        return uploadAndSignUp(params);
    }

    protected Result uploadAndSignUp(String[] params) {
        Result result = new Result();
        // An empty path makes no request and fails with status 500 and a fixed message.
        if (StringUtils.isNotEmpty(params[0])) {
            NetworkClient uploadClient = new NetworkClient();
            result = JSON.parseObject(uploadClient.uploadFile(params[0] , "pic"),Result.class);
            if (result.getStatus() == 200) {
                NetworkClient postClient = new NetworkClient();
                // the upload response entity holds the stored file name before "#%#"
                String imgUrl = NetworkClient.photoUrl() + result.getEntity().split("#%#")[0];
                // Example: an entity of "a.jpg#%#x" yields photoUrl() + "a.jpg"; without the
                // separator the whole entity is used.
                signInActivity.attendWishImg = imgUrl;
                signInActivity.updateWishModel();
                result = postClient.post("/attendwish/add", JSON.toJSONString(signInActivity.attendWish));
            }else {
                // Any non-200 upload status is replaced by 500, so the fixed message is shown, not
                // the server's.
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

        onSignUpResult(result);
    }

    protected void onSignUpResult(Result result) {

        if (result.getStatus() == 200) {
            ToastUtil.showShort(signInActivity.getApplicationContext(), "报名成功！");
            signInActivity.onPhotoFileLoaded(new File(signInActivity.picPath));
            signInActivity.saveSignIn();
        }else {
            ToastUtil.showShort(signInActivity.getApplicationContext(), result.getEntity());
        }
    }
}
