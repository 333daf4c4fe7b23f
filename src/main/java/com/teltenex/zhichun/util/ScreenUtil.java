/*
 * Returns screen width and height in pixels, taken from display metrics cached in a static field.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context ctx) {
        refreshMetrics(ctx);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        refreshMetrics(ctx);
        return metrics.heightPixels;
    }

    private static DisplayMetrics metrics;

    private static void refreshMetrics(Context ctx) {
        // Metrics are re-read only when none are cached or the cached ones are wider than tall.
        // For example, a cached 1920x1080 is replaced, while a cached 1080x1920 is kept even after
        // rotation.
        if (metrics == null || metrics.widthPixels > metrics.heightPixels) {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

            metrics = new DisplayMetrics();

            // 获取当前手机屏幕的分辨率
            wm.getDefaultDisplay().getMetrics(metrics);
        }
    }
}
