package com.teltenex.zhichun.ui.common;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener
{
  final CustomListView listView;

  LoadMoreClickListener(CustomListView listView)
  {
    this.listView = listView;
  }

  public void onClick(View view)
  {
    // Start loading more unless a load, or (when refresh is enabled) a refresh, is already running
    if (this.listView.loadMoreEnabled)
    {
      if (this.listView.refreshEnabled)
      {
        // State 1 marks a load in progress, and refresh state 2 blocks loading.
        if ((this.listView.loadMoreState != 1) && (this.listView.refreshState != 2))
        {
          // The state is set before onLoadMore(), so repeat clicks during the call are ignored.
          this.listView.loadMoreState = 1;
          this.listView.onLoadMore();
        }
      }
      else if (this.listView.loadMoreState != 1)
      {
        this.listView.loadMoreState = 1;
        this.listView.onLoadMore();
      }
    }
  }
}
