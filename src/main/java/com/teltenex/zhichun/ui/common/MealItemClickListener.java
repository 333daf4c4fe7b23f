/*
 * Picks a meal place: the business name goes back under "meal_place" with result code 3001 to the
 * starter of MealDisplayActivity, which is then finished through its static instance.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Intent;
import android.view.View;

import com.teltenex.zhichun.model.MassCommentsResults.Business;
import com.teltenex.zhichun.ui.MealDisplayActivity;

class MealItemClickListener implements View.OnClickListener
{
  final MealListAdapter adapter;
  private final Business business;

  MealItemClickListener(MealListAdapter adapter, Business business)
  {
    this.adapter = adapter;
    this.business = business;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("meal_place", this.business.getName());
    // The static instance is used instead of the view's context, so MealDisplayActivity must still
    // be alive when the row is clicked.
    MealDisplayActivity.instance.setResult(3001, intent);
    MealDisplayActivity.instance.finish();
  }
}
