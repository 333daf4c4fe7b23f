/*
 * Shows a list of businesses fetched by a signed search request. onCreate builds an empty list and
 * adapter, then starts MealLoadThread. getMassCommentsResponse makes the blocking request, and
 * setListView parses response into the adapter's list. setListView uses the client created by
 * getMassCommentsResponse, so it must run after that call and after response has been filled.
 */
package com.teltenex.zhichun.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MassCommentsResults;
import com.teltenex.zhichun.model.MassCommentsResults.Business;
import com.teltenex.zhichun.ui.common.MealListAdapter;
import com.teltenex.zhichun.util.DianpingClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpMethod;

public class MealDisplayActivity extends BaseActivity {

    private ListView listView;
    private List<Business> businesses;
    private MealListAdapter adapter;
    //服务器返回的数据
    String response = "";
    private DianpingClient commentsClient;
    private MassCommentsResults results;
    public static MealDisplayActivity instance = null;
    Handler handler = new MealListHandler(this);

    public void back(View view) {
        finish();
    }

    /**
     * Builds default parameters, signs them, turns both into a query string, runs the search and
     * returns the body as text; IO errors go to the caller. The empty map made just below is
     * replaced by defaultParams.
     */
    public String getMassCommentsResponse() throws IOException {

        Map<String, String> params = new HashMap<String, String>();
        commentsClient = new DianpingClient();
        params = commentsClient.defaultParams();
        String sign = commentsClient.sign(params);
        String extraParameter = commentsClient.buildQuery(params, sign);
        HttpMethod get = commentsClient.search(extraParameter);
        return commentsClient.readResponse(get);

    }

    public void initUI() {

        listView = (ListView) findViewById(R.id.mealList);
        // The list starts empty, so the screen can show before any data arrives.
        this.businesses = new ArrayList<Business>();
        adapter = new MealListAdapter(MealDisplayActivity.this,
                businesses);
        listView.setAdapter(adapter);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_display);

        instance = this;
        initUI();
        //加载数据
        (new MealLoadThread(this)).start();
    }

    public void setListView() {

        results = commentsClient.parseResult(response);
        //获取 Businesses 的集合
        businesses = results.getBusinesses();
        //传给Adapter 通知数据更新
        adapter.mItemList = businesses;
        // The adapter's list reference is replaced rather than added to; notifyDataSetChanged then
        // redraws and, like any adapter change, must run on the main thread.
        adapter.notifyDataSetChanged();
    }
}
