/*
 * The background step stores CacheUtil.calculateSpaceUsed in the activity's cacheSize field. The
 * main-thread step then reads that field and appends GifLoader.formatSize's text to the cache
 * label. The two steps share only that field, and AsyncTask runs onPostExecute after
 * doInBackground, so the value is ready when shown.
 */
package com.teltenex.zhichun.ui;

import android.os.AsyncTask;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.GifLoader;

/**
 * Measures cache usage off the main thread and shows it in cacheSizeView.
 */
class SettingsCacheSizeTask extends AsyncTask<Void, Void, Void> {
  final SettingsActivity activity;

  SettingsCacheSizeTask(final SettingsActivity parent) {
    activity = parent;
  }

  protected Void calculateCacheSize(Void... params) {

    activity.cacheSize = CacheUtil.calculateSpaceUsed();

    return null;
  }

  protected void showCacheSize(Void result) {
    activity.cacheSizeView.setText(activity.getResources().getString(R.string.text_settings_cache)
        + GifLoader.formatSize(activity.cacheSize));
  }

  @Override
  protected Void doInBackground(Void... params) {
    return calculateCacheSize(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    showCacheSize(result);
  }
}
