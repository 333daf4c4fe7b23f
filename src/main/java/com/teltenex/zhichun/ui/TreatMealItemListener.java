/*
 * Item-click handler for the treat-meal list whose onItemClick body is empty, so tapping an item
 * does nothing.
 */
package com.teltenex.zhichun.ui;

import android.view.View;
import android.widget.AdapterView;

class TreatMealItemListener implements AdapterView.OnItemClickListener {
    
    final TreatMealActivity mealActivity;

    TreatMealItemListener(TreatMealActivity activity) {
	mealActivity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
