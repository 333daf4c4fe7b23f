/*
 * Saves a bitmap as a full-quality JPEG off the UI thread and then toasts the outcome.
 * doInBackground calls saveBitmap, which writes under /sdcard/zhichun/savedImg/ using the
 * activity's getPicName() and records success in saved. onPostExecute then calls showSavedToast on
 * the UI thread to report it.
 */
package com.teltenex.zhichun.ui.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.teltenex.zhichun.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageTask extends AsyncTask<Void, Void, Void>
{
  final DragImageView imageView;
  private final Bitmap bitmap;
  /**
   * Written on the background thread and read in onPostExecute; AsyncTask runs that callback only
   * after doInBackground returns.
   */
  private boolean saved;

  SaveImageTask(DragImageView imageView, Bitmap bitmap)
  {
    this.imageView = imageView;
    this.bitmap = bitmap;
  }

  protected Void saveBitmap(Void[] params)
  {
    File dir = new File("/sdcard/zhichun/savedImg/");
    if (!dir.exists())
      dir.mkdirs();
    try
    {
      FileOutputStream out = new FileOutputStream(dir.getPath() + "/" + this.imageView.activity.getPicName());
      // compress returning false, or any exception while opening or writing, leaves saved false,
      // so the failure toast appears.
      this.saved = this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.close();
      return null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.saved = false;
    }
    return null;
  }

  /**
   * Runs on the UI thread after every save and tells whether saveBitmap wrote the file.
   * getPicName() must return the same name here as during the write.
   */
  protected void showSavedToast(Void result)
  {
    super.onPostExecute(result);
    ToastUtil.showShort(this.imageView.activity, this.saved ? "图片已保存在/sdcard/zhichun/savedImg//" + this.imageView.activity.getPicName() : "图片保存失败");
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    return saveBitmap(params);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    showSavedToast(result);
  }
}
