/*
 * Builds styled text with a bold title followed by plain content.
 */
package com.teltenex.zhichun.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

/*
 * 创建一些能把String对象变形成Spannable对象的静态函数
 */
public class SpannableUtil {

    // 把标题部分变成加粗效果，正文接在两个换行之后
    public static SpannableStringBuilder makeTitledText(String title, String content) {

        int len = title.length();

        String text = title + "\n\n" + content;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers only the title's characters, e.g. "Hi" bolds positions 0 to 2 and leaves
        // the blank lines and content plain; exclusive ends keep text inserted at either edge
        // unstyled.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
