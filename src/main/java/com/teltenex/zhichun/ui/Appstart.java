/*
 * Splash screen: it plays the logo animation, enables push, turns off automatic activity duration
 * tracking, refreshes the online config and posts AppstartNavigationTask to run on the main thread
 * after 2000 ms. onPause and onResume report to MobclickAgent for session statistics.
 */
package com.teltenex.zhichun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class Appstart extends Activity
{

    public Appstart()
    {
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.appstart);
        logoView = (ImageView)findViewById(R.id.iv_welcome);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.appstart_logo);
        logoView.startAnimation(animation);
        PushAgent.getInstance(this).enable();
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        (new Handler()).postDelayed(new AppstartNavigationTask(this), 2000L);
        // This call runs on the main thread during onCreate, so it is made before the delayed
        // navigation task can run.
        FaceConversionUtil.getInstace().getFileText(getApplication());
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    ImageView logoView;
}
