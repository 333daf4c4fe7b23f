/*
 * Loads GIFs for the UI through three tiers: a soft-reference memory cache, the file cache folder,
 * and a network download on a new thread. Each tier reports back through a Handler message whose
 * what is the caller's command. Also formats sizes in megabytes and sends usage statistics on a
 * separate thread.
 */
package com.teltenex.zhichun.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.teltenex.zhichun.model.Statistic;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifLoader {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm MM-dd");

    /**
     * 格式化数字
     */
    public static String formatSize(double size) {
        String ret;
        // Values below 1 give a fixed label; other values get two decimals, e.g. 2.5 becomes
        // "2.50M" and 12 becomes "12.00M".
        if (size < 1) {
            ret = "不到 1M";
        } else {
            DecimalFormat df = new DecimalFormat("#0.00");
            ret = df.format(size) + "M";
        }
        return ret;
    }

    // GIF缓存
    static Map<String, SoftReference<GifDrawable>> gifCache = new HashMap<>();

    /**
     * Only the memory references are dropped; files in the cache folder stay and loadGif still
     * reuses them.
     */
    public static void clearGifCache() {
        gifCache.clear();
    }

    public static void postStatistic(Integer contentId, String contentType, String statisticType) {
        Statistic statistic = new Statistic();
        statistic.setContentId(contentId);
        statistic.setContentType(contentType);
        statistic.setStatisticType(statisticType);
        new Thread(new StatisticTask(statistic)).start();
    }

    /**
     * 下载图片任务，分离线程来启动
     */
    public static void downloadGif(final String asyncId, final Handler handler, final String url, final int msgCommand) {
        Runnable task = new GifDownloadTask(url, msgCommand, handler);
        new Thread(task).start();
    }

    /**
     * 给出url，从缓存、本地文件或网络取得GIF，并通过handler发送出去
     */
    @SuppressLint("NewApi")
    public static void loadGif(final String asyncId, final String url, final Handler handler,
                               GifImageView img, final int msgCommand) {

        GifDrawable cache = null;

        // A hit needs both a map entry and a referent that is still alive; if the drawable was
        // collected, cache stays null and the file path is tried next.
        if (gifCache.get(url) != null) { // 如果GIF缓存里面有 则直接发消息返回执行加载视图
            cache = gifCache.get(url).get();
        }

        if (cache != null) { // 图片缓存里面有的话，直接使用图片缓存
            Message msg = new Message();
            msg.what = msgCommand;
            msg.obj = cache;
            handler.sendMessage(msg);
        } else {

            String filePath = CacheUtil.IMAGE_CACHE_PATH + StringEncoder.encode(url); // 获取出当前imageUrl的所在本地的地址
            File f = new File(filePath);

            // If the local file fails to decode, an empty message with the same what is sent, so
            // the receiver must handle a null obj.
            if (f.exists()) { // 如果图片文件已经在手机本地文件夹里面缓存了，那么直接使用本地文件夹中的文件

                try {
                    GifDrawable drawable = new GifDrawable(filePath);

                    Message msg = new Message();
                    msg.what = msgCommand;
                    msg.obj = drawable;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(msgCommand);
                }
            } else { // 如果图片文件本地没有缓存那么就使用一个线程来请求该路径的网络图片
                downloadGif(asyncId, handler, url, msgCommand);
            }
        }
    }
}
