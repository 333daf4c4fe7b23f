/*
 * Background job that downloads a GIF into the image cache folder, decodes it and passes the
 * drawable to the caller's handler, with what set to the given command. After the message is sent,
 * it stores a soft reference in GifLoader's memory cache so later loads can skip the file.
 */
package com.teltenex.zhichun.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifDrawable;

class GifDownloadTask implements Runnable {
    private final String url; // 网络地址
    private final int msgCommand; // 命令
    private final Handler handler; // handler句柄

    GifDownloadTask(String url, int msgCommand, Handler handler) {
        this.url = url;
        this.msgCommand = msgCommand;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            // The file name is the encoded url, the same path GifLoader.loadGif checks, so the
            // next load of this url finds the file on disk.
            String filePath = CacheUtil.IMAGE_CACHE_PATH
                    + StringEncoder.encode(url);
            FileDownloader.download(url, filePath);
            GifDrawable drawable = new GifDrawable(filePath);

            // 图片下载完成
            Message msg = new Message();
            msg.what = msgCommand;
            msg.obj = drawable;
            // A failure in download or decode happens before this and sends an empty message
            // instead; nothing is cached.
            handler.sendMessage(msg);

            SoftReference<GifDrawable> sf = new SoftReference<>(drawable);
            GifLoader.gifCache.put(url, sf);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(msgCommand);
        }
    }
}
