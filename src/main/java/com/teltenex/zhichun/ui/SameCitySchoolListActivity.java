/*
 * Shows school names in a list. initViews shows a loading dialog and binds an ArrayAdapter to the
 * schoolNames list. loadData then runs an HttpRequestTask on a new thread, and that task reports
 * to SameCitySchoolListHandler. onDataLoaded makes the list visible and closes the dialog. Item
 * taps go to SameCitySchoolItemClickListener.
 */
package com.teltenex.zhichun.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.School;
import com.teltenex.zhichun.ui.common.LoadingDialogUtil;
import com.teltenex.zhichun.util.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;

public class SameCitySchoolListActivity extends BaseActivity {
	private ListView listView;
	public LayoutInflater inflater;
	private Dialog loadingDialog;
	private String areaType;
	List<String> schoolNames;
	List<School> schools;
	private Handler dataHandler = new SameCitySchoolListHandler(this);
	private void initViews(){
        loadingDialog = LoadingDialogUtil.createLoadingDialog(this, getResources().getString(R.string.loading_now));
        loadingDialog.show();
		listView = (ListView) findViewById(R.id.schoollist);
		schoolNames = new ArrayList<String>();
		// The adapter wraps schoolNames itself, so names added to that list appear once the
		// adapter is notified.
		listAdapter = new ArrayAdapter<String>(this, R.layout.list_item_samecity, R.id.samecity_item, schoolNames);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new SameCitySchoolItemClickListener(this));
	}
    ArrayAdapter<String> listAdapter;
    final void onDataLoaded(){
        listView.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }
	public void backToMain(View v){
		finish();
	}

	/**
	 * currentCount is not used. lastLength is passed to the request task, and the task runs on its
	 * own thread so the UI thread does not block.
	 */
	public void loadData(int lastLength, int currentCount) {
		HttpRequestTask task = new HttpRequestTask("/school/queryAll?type=samecity",
                "", dataHandler, "get", lastLength);
		new Thread(task).start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecityschool_list);
		areaType = getIntent().getStringExtra("areaType");
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
		loadData(0, 0);
	}
}
