/*
 * Opens OutSideActivity for the tapped school. It passes the query type "post", the area path
 * "/post/queryCity" and the School at the tapped position.
 */
package com.teltenex.zhichun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SameCitySchoolItemClickListener implements AdapterView.OnItemClickListener {
  final SameCitySchoolListActivity activity;

  SameCitySchoolItemClickListener(SameCitySchoolListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
    Intent intent = new Intent(activity, OutSideActivity.class);
    intent.putExtra("queryType", "post");
    intent.putExtra("areaType", "/post/queryCity");
    // position indexes activity.schools, so the rows shown must stay in the same order as that
    // list.
    intent.putExtra("school", activity.schools.get(position));
    activity.startActivity(intent);
  }
}
