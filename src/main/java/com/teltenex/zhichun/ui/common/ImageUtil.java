/*
 * Static image helpers: a sample-size calculation and a two-pass decode that shrinks large bitmaps
 * as they load, conversion of a Uri into a readable File, and a check that external storage is
 * mounted.
 */
package com.teltenex.zhichun.ui.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URI;

public class ImageUtil
{
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int sample = 1;

    int height = options.outHeight;
    int width = options.outWidth;

    if ((height > reqHeight) || (width > reqWidth))
    {
      int heightRatio = Math.round((float) height / reqHeight);
      int widthRatio = Math.round((float) width / reqWidth);

      // The smaller ratio keeps both sides at or above the request; for example, 4000x3000 asked
      // at 1000x1000 gives ratios 4 and 3, so 3.
      sample = widthRatio < heightRatio ? widthRatio : heightRatio;
    }

    return sample;
  }

  public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode only fills outWidth and outHeight, without allocating pixels, so the sample
    // size can be chosen before the real decode.
    options.inJustDecodeBounds = true;

    BitmapFactory.decodeFile(file.getAbsolutePath(), options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
  }

  public static File uriToFile(Uri uri)
  {
    File file = null;
    try
    {
      if (uri != null)
      {
        URI newUrl = uri.toString().startsWith("file://") ? URI.create(uri.toString()) : URI.create("file://" + uri.toString());

        file = new File(newUrl);
        // An unreadable file is reported as null, just like a null uri or a parse failure.
        if ((file == null) || (!file.canRead()))
          file = null;
      }
    }
    catch (Exception e)
    {
      file = null;
    }

    return file;
  }

  public static boolean isSdCardMounted()
  {
    String sdCardStatus = Environment.getExternalStorageState();
    return sdCardStatus.equals(Environment.MEDIA_MOUNTED);
  }
}
