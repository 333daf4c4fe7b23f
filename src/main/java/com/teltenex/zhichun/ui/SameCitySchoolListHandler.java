/*
 * Main-thread handler for the same-city school list reply. On status 200 it parses the body as a
 * School array into activity.schools, appends each name to schoolNames and refreshes the adapter.
 * An empty array or a non-200 status shows a short toast instead. onDataLoaded runs at the end of
 * every message.
 */
package com.teltenex.zhichun.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.util.ToastUtil;

import org.apache.http.HttpStatus;

class SameCitySchoolListHandler extends Handler {

  final SameCitySchoolListActivity activity;

  SameCitySchoolListHandler(SameCitySchoolListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {

    Result result = (Result) msg.obj;

    if (result.getStatus() == HttpStatus.SC_OK) {
      activity.schools = JSON.parseArray(result.getEntity(), School.class);
      if (activity.schools.size() > 0) {
        for (School s : activity.schools) {
          // Names are appended, not replaced, so a second reply adds its names after the ones
          // already in schoolNames.
          activity.schoolNames.add(s.getSchoolName());
        }
        activity.listAdapter.notifyDataSetChanged();
      } else {
        // For an empty list onDataLoaded runs here and again after the outer if.
        activity.onDataLoaded();
        ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(
            R.string.msg_error_nodata));
      }
    } else {
      ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(
          R.string.msg_error_server));
    }

    activity.onDataLoaded();
  }
}
