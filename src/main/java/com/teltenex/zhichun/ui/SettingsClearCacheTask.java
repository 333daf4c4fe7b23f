/*
 * Clears the local cache, the image loader's memory and disc caches and the GIF cache in the
 * background. On the main thread it then puts the cleared message into cacheSizeView and also
 * shows it as a short toast. Both steps only delegate, and doInBackground returns null, so
 * showCacheCleared always receives null and ignores it.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.GifLoader;
import com.teltenex.zhichun.util.ToastUtil;

class SettingsClearCacheTask extends AsyncTask<Void, Void, Void> {
  final SettingsActivity activity;

  SettingsClearCacheTask(final SettingsActivity parent) {
    activity = parent;
  }

  protected Void clearAllCache(Void... params) {

    CacheUtil.clearCache(); // 清除本地缓存
    SysEnv.imageLoader.clearMemoryCache(); // 清除图片缓存
    SysEnv.imageLoader.clearDiscCache();
    // GIF files are held apart from the image loader, so they need their own clear call.
    GifLoader.clearGifCache();
    return null;
  }

  protected void showCacheCleared(Void result) {
    // The cleared message replaces the size text in cacheSizeView, so no size is shown afterwards.
    activity.cacheSizeView.setText(activity.getResources().getString(R.string.msg_info_cachecleared));
    ToastUtil.showShort(activity.getApplicationContext(), activity.getResources().getString(
        R.string.msg_info_cachecleared));
  }

  @Override
  protected Void doInBackground(Void... params) {
    return clearAllCache(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    showCacheCleared(result);
  }
}
