/*
 * Starts a flower-name fetch on each shake, except while the activity's dialog is showing. It
 * plays the shake sound if enabled, starts sensing, animates, shows loading and launches
 * SetFlowernameFetchTask, which undoes the last two.
 */
package com.teltenex.zhichun.ui;

import com.teltenex.zhichun.system.OnShakeListener;
import com.teltenex.zhichun.system.SysEnv;

class SetFlowernameShakeListener implements OnShakeListener {
  final SetFlowernameActivity activity;

  SetFlowernameShakeListener(SetFlowernameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShake() {
    // A null dialog means no name has been shown yet, so the shake is accepted.
    if (activity.dialog == null || !activity.dialog.isShowing()) {
      if (SysEnv.USER_DATA.isSoundPlay()) {
        activity.players[0].start();
      }
      activity.sensorHelper.startSensing();
      activity.startAnimations();
      activity.setLoadingVisible(true);
      new SetFlowernameFetchTask(this).execute();
    }
  }
}
