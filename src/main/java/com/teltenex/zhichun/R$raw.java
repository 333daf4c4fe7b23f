/*
 * Holds compile-time integer IDs for seven raw resources, type byte 0x05, numbered 0x7f050000
 * through 0x7f050006 without gaps, in name order.
 */
package com.teltenex.zhichun;

public final class R$raw {
    public static final int cute = 0x7f050000;
    public static final int shake_match = 0x7f050001;
    public static final int shake_nomatch = 0x7f050002;
    public static final int shake_sound = 0x7f050003;
    public static final int sinaweibo_refresh = 0x7f050004;
    public static final int umeng_push_notification_default_sound = 0x7f050005;
    public static final int water = 0x7f050006;
}
