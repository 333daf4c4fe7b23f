/*
 * Shows a toast with the given text for the standard long or short duration.
 */
package com.teltenex.zhichun.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showLong(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
