/*
 * Runs the flower-name screen, where a shake picks a name. onCreate prepares three sound players,
 * chooses the two background halves from SysEnv.flowernameType, reads the flag extra and attaches
 * SetFlowernameShakeListener to a ShakeDetector. onResume registers the detector and onPause
 * unregisters it, so shakes count only while the screen is in front. The shake listener, the
 * dialog listeners and SetFlowernameResultHandler all receive this activity. The methods they can
 * drive, such as startAnimations, showFlowernameDialog, submitFlowerName and setLoadingVisible,
 * are therefore not private. Leaving the screen returns result code 1001 with the flag.
 */
package com.teltenex.zhichun.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.ShakeDetector;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.DialogBuilder;
import com.teltenex.zhichun.util.HttpRequestTask;
import com.teltenex.zhichun.util.SpannableUtil;
import com.teltenex.zhichun.util.ToastUtil;

/**
 * Screen for setting the flower name. A shake seen by ShakeDetector triggers
 * SetFlowernameShakeListener. The dialog offers confirm and cancel listeners.
 */
public class SetFlowernameActivity extends BaseActivity {

    private RelativeLayout upperLayout;
    private RelativeLayout lowerLayout;
    private RelativeLayout loadingLayout;

    //飞花令感应器
    ShakeDetector sensorHelper;
    String getFlowerNamePath = "/access/getFlowerName";
    private String setFlowerNamePath = "/access/setFlowerName";
    Handler handler = new SetFlowernameResultHandler(this);

    /**
     * The order matters: index i here becomes players[i] in onCreate.
     */
    private int[] soundIds = {R.raw.item_sound, R.raw.drag_sound, R.raw.drop_sound};

    /**
     * Filled once in onCreate and released in onDestroy, after which the players cannot be used.
     */
    MediaPlayer[] players;

    // 震动vibrator
    private Vibrator vibrator;

    // 对话框
    DialogBuilder dialog;

    /**
     * With 0, finishSelection refuses to close and only shows a toast, but the back key still
     * closes the screen.
     */
    int flag; // 为0时表示第一次设置花名

    final void showFlowernameDialog(String message, String highlight) {
        // A new dialog is built on each call and replaces the previous reference. Confirm goes to
        // SetFlowernameConfirmListener and cancel goes to SetFlowernameExitListener.
        dialog = new DialogBuilder(this);
        dialog.setMessage(SpannableUtil.makeTitledText(message, highlight));
        dialog.setPositiveButton(getResources().getString(R.string.flowername_confirm), new SetFlowernameConfirmListener(this));
        dialog.setNegativeButton(getResources().getString(R.string.flowername_cancel), new SetFlowernameExitListener(this));
        dialog.create().show();
    }

    public void startAnimations() {
        // Passing true makes both children share the set's interpolator.
        AnimationSet animSetTop = new AnimationSet(true);
        // 参数1~8描述的是动画开始和结束的位置坐标
        TranslateAnimation animTop1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f);
        animTop1.setDuration(1000);

        TranslateAnimation animTop2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        animTop2.setDuration(1000);
        // Starts after the first move's 1000 ms and moves half the height back downward.
        animTop2.setStartOffset(1000);

        // 可以添加多个动画
        animSetTop.addAnimation(animTop1);
        animSetTop.addAnimation(animTop2);

        upperLayout.startAnimation(animSetTop);

        AnimationSet animSetBottom = new AnimationSet(true);
        // Mirrors the upper half: it moves down by half its height, then after 1000 ms moves back
        // up.
        TranslateAnimation animBottom1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        animBottom1.setDuration(1000);

        TranslateAnimation animBottom2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f);
        animBottom2.setDuration(1000);
        animBottom2.setStartOffset(1000);

        animSetBottom.addAnimation(animBottom1);
        animSetBottom.addAnimation(animBottom2);

        lowerLayout.startAnimation(animSetBottom);
    }

    public void submitFlowerName() {
        // Sends an empty body, so the request carries only the path; the reply arrives through
        // handler.
        HttpRequestTask requestTask = new HttpRequestTask(setFlowerNamePath, "", handler, "post", 0);
        new Thread(requestTask).start();
    }

    final void setLoadingVisible(boolean loadingVisible) {
        // GONE rather than INVISIBLE, so the loading layout takes no space while hidden.
        if (loadingVisible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setBackground(Drawable) needs API 16, which is why the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_flowername);

        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);

        //音乐相关
        players = new MediaPlayer[soundIds.length];
        for (int i = 0; i < players.length; i++) {
            players[i] = MediaPlayer.create(this, soundIds[i]);
            players[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        upperLayout = (RelativeLayout) findViewById(R.id.top_layout);
        lowerLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        // Hidden at start; other code can show it through setLoadingVisible.
        setLoadingVisible(false);

        // 根据花名类型设置背景
        switch (SysEnv.flowernameType) {
            case 1: {
                upperLayout.setBackground(getResources().getDrawable(R.drawable.flowername_2));
                lowerLayout.setBackground(getResources().getDrawable(R.drawable.flowername));
                break;
            }
            case 3: {
                upperLayout.setBackground(getResources().getDrawable(R.drawable.flowername_4));
                lowerLayout.setBackground(getResources().getDrawable(R.drawable.flowername_3));
                break;
            }
            default:
                break;
        }

        // Defaults to 0 when "flag" is absent, but getExtras() itself must not be null.
        flag = getIntent().getExtras().getInt("flag", 0);

        // 飞花令感应初始化
        sensorHelper = new ShakeDetector(this);
        sensorHelper.setListener(new SetFlowernameShakeListener(this));
    }

    /**
     * 返回结果并结束
     */
    final void finishSelection() {
        // Result code 1001 carries the flag back so the caller can tell which case it was.
        if (flag == 0) {
            ToastUtil.showLong(getApplicationContext(), "第一次你只能默默的接受。。");
        } else {
            Intent flowernameIntent = new Intent();
            flowernameIntent.putExtra("flag", flag);
            setResult(1001, flowernameIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放播放器，调用后播放器就不能再使用了
        for (MediaPlayer player : players) {
            // Stops a player only if it is still playing, then releases each one.
            if (player.isPlaying())
                player.stop();
            player.release();
        }
        // The detector is unregistered again here, which covers destroy paths where onPause's
        // unregister has not run.
        if (sensorHelper != null) {
            sensorHelper.unregister();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent flowernameIntent = new Intent();
                flowernameIntent.putExtra("flag", flag);
                setResult(1001, flowernameIntent);
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    // 暂停
    @Override
    protected void onPause() {
        // app非活动时停止监听
        if (sensorHelper != null)
            sensorHelper.unregister();
        super.onPause();
    }

    // 恢复
    @Override
    protected void onResume() {
        // Paired with onPause, so the detector is registered only while the screen is in front.
        if (sensorHelper != null)
            sensorHelper.register();
        super.onResume();
    }
}
