/*
 * Submits a new post in the background. With a picture attached, it first uploads the image, then
 * writes the returned name and the image size into the post and sends the post as JSON to
 * "/<queryType>/add". Without a picture, it sends the post directly. On the UI thread, a 200 reply
 * closes the screen and posts a reload event for the city or home list; any other reply shows its
 * text.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.ui.event.BaseEvent;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringUtils;
import com.teltenex.zhichun.util.ToastUtil;

import de.greenrobot.event.EventBus;

class PostSubmitTask extends AsyncTask<Post, String, Result> {
    final HomePostWriteActivity activity;

    PostSubmitTask(HomePostWriteActivity activity) {
        this.activity = activity;
    }

    protected Result submitPost(Post... params) {
        Result result = new Result();
        if (StringUtils.isNotEmpty(activity.picturePath)) {
            NetworkClient uploadClient = new NetworkClient();
            // uploadPicture returns an array: index 0 is the JSON reply text, and indexes 1 and 2
            // are the width and height as Integers. The casts below depend on that layout.
            Object[] values = uploadClient.uploadPicture(activity.picturePath, "pic", activity.getApplication());
            int imgWidth = (Integer) values[1];
            int imgHeight = (Integer) values[2];
            result = JSON.parseObject((String) values[0], Result.class);
// 图片上传成功，然后上传文字内容
            if (result.getStatus() == 200) {
                NetworkClient postClient = new NetworkClient();
                // The entity is split on "#%#" and only the first piece is kept; it is appended to
                // the photo base URL. For example, an entity "a.jpg#%#x" gives the name "a.jpg".
                String shortName = result.getEntity().split("#%#")[0];
                params[0].setUrl(NetworkClient.photoUrl() + shortName);
                params[0].setPostImgHeight(imgHeight);
                params[0].setPostImgWidth(imgWidth);
                result = postClient.post("/" + activity.queryType + "/add",
                        JSON.toJSONString(params[0]));
            } else {
                // A failed upload becomes status 500 with a local message, so onSubmitResult shows
                // that text and the post content is never sent.
                result.setStatus(500);
                result.setEntity(activity.getResources().getString(R.string.image_upload_error));
            }
        } else {
            NetworkClient client = new NetworkClient();
            result = client.post("/" + activity.queryType + "/add", JSON.toJSONString(params[0]));
        }
        return result;
    }

    protected void onSubmitResult(Result result) {
        // A null result does nothing here, so neither a toast nor a dialog change happens.
        if (result != null) {
            if (result.getStatus() == 200) {
                ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(R.string.submit_ok));
                activity.postingDialog.dismiss();
                activity.finish();
                // A whereFrom of 1 sends CityLoadData, and any other value sends TabHomeLoadData.
                if (activity.whereFrom == 1) {
                    EventBus.getDefault().post(
                            BaseEvent.makeEvent(BaseEvent.EventType.CityLoadData));
                } else {
                    EventBus.getDefault().post(
                            BaseEvent.makeEvent(BaseEvent.EventType.TabHomeLoadData));
                }
            } else {
                activity.postingDialog.dismiss();
                ToastUtil.showShort(activity.getApplicationContext(), result.getEntity());
            }
        }
    }

    @Override
    protected Result doInBackground(Post... params) {
        return submitPost(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        onSubmitResult(result);
    }
}
