/*
 * Fetches one page of wishes for the wish wall. On the UI thread it appends them to the adapter,
 * or stops further loading when the page is empty. Failures show a toast and roll pageIndex back,
 * and the list's load-more state is completed in every case.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.teltenex.zhichun.model.GirlWish;
import com.teltenex.zhichun.model.Pager;
import com.teltenex.zhichun.model.Result;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.ToastUtil;

import java.util.List;

class WishWallLoadTask extends AsyncTask<Void,Void,Result> {

    final WishWallActivity wallActivity;

    WishWallLoadTask(WishWallActivity wishWallActivity) {
        this.wallActivity = wishWallActivity;
    }

    @Override
    protected Result doInBackground(Void[] params) {

        return requestWishes(params);
    }

    protected Result requestWishes(Void[] params) {
        NetworkClient networkClient = new NetworkClient();

        // Pages are fixed at 10 rows, for example pageIndex 3 requests queryUrl + "/3/10".
        return  networkClient.get(wallActivity.queryUrl + "/" + wallActivity.pageIndex + "/" + "10");
    }

    @Override
    protected void onPostExecute(Result result) {

        onWishesLoaded(result);
    }

    protected void onWishesLoaded(Result result) {

        super.onPostExecute(result);
        if (result.getStatus() == 200) {

            Pager pager = JSON.parseObject(result.getEntity(), Pager.class);
            List<GirlWish> list = JSON.parseArray(pager.getItems(),GirlWish.class);
            // An empty page ends the data, so load-more is switched off; onLoadMoreComplete still
            // runs again at the end.
            if (list.size() == 0) {

                wallActivity.wishListView.onLoadMoreComplete();
                wallActivity.wishListView.setCanLoadMore(false);
            }else {

                // A non-empty page is added after the rows already shown.
                wallActivity.wishAdapter.mItemList.addAll(list);
                wallActivity.wishAdapter.notifyDataSetChanged();
            }
        }else if (result.getStatus() == 401 || result.getStatus() == 412) {

            // 401 and 412 show the server's own text; any other failure shows a fixed network
            // message.
            ToastUtil.showLong(wallActivity.getApplicationContext(), result.getEntity());
        }else {

            ToastUtil.showLong(wallActivity.getApplicationContext(), "没联网吧，骚年");
        }
        // A page that failed to load is asked for again by the next load-more.
        if (result.getStatus() != 200) wallActivity.pageIndex--;
        wallActivity.wishListView.onLoadMoreComplete();
    }
}
