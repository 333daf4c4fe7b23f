/*
 * Maps style resource names to compile-time integer IDs with type byte 0x0a. Its 42 fields run
 * from AppTheme at 0x7f0a0000 up to 0x7f0a0029, listed by name rather than by value. As with the
 * other resource ID classes, callers inline these values when compiled, and each must match the
 * packaged resource table.
 */
package com.teltenex.zhichun;

public final class R$style {
    /**
     * The nine Anim fields cover 0x04 through 0x0c together. AnimFade is 4, AnimPush 5, AnimBottom
     * 6 and so on up to Anim_style_title at 0x0c.
     */
    public static final int AnimBottom = 0x7f0a0006;
    public static final int AnimFade = 0x7f0a0004;
    public static final int AnimHead = 0x7f0a0009;
    public static final int AnimPush = 0x7f0a0005;
    public static final int AnimTop = 0x7f0a0007;
    public static final int AnimTop2 = 0x7f0a0008;
    public static final int Anim_style = 0x7f0a000a;
    public static final int Anim_style2 = 0x7f0a000b;
    public static final int Anim_style_title = 0x7f0a000c;
    public static final int AppBaseTheme = 0x7f0a001d;
    public static final int AppTheme = 0x7f0a0000;
    public static final int CategoryTextView = 0x7f0a0017;
    public static final int CustomWindowTitleBackground = 0x7f0a000d;
    public static final int HeadScale = 0x7f0a0011;
    public static final int IntroductionTextView = 0x7f0a0018;
    public static final int MyDialogStyle = 0x7f0a000e;
    public static final int MyDialogStyleBottom = 0x7f0a000f;
    public static final int MyDialogStyleTop = 0x7f0a0010;
    public static final int MyProgressBar = 0x7f0a0012;
    public static final int PlaceHolderView = 0x7f0a0016;
    public static final int SpeechApiPreferenceCategory = 0x7f0a0015;
    public static final int SpeechApiWindowTitle = 0x7f0a0014;
    public static final int SpeechApiWindowTitleBackground = 0x7f0a0013;
    public static final int Theme_UMDefault = 0x7f0a0026;
    public static final int Theme_UMDialog = 0x7f0a001c;
    public static final int chat_content_date_style = 0x7f0a0002;
    public static final int chat_text_date_style = 0x7f0a0001;
    public static final int chat_text_name_style = 0x7f0a0003;
    public static final int custom_dialog = 0x7f0a0019;
    /**
     * loading_dialog here (0x7f0a001a) is not the same resource as the layout loading_dialog
     * (0x7f03002b).
     */
    public static final int loading_dialog = 0x7f0a001a;
    public static final int popWindow = 0x7f0a001b;
    public static final int umeng_socialize_action_bar_item_im = 0x7f0a001f;
    public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0020;
    public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a001e;
    public static final int umeng_socialize_dialog_anim_fade = 0x7f0a0024;
    public static final int umeng_socialize_dialog_animations = 0x7f0a0023;
    public static final int umeng_socialize_divider = 0x7f0a0027;
    /**
     * umeng_socialize_edit_padding holds 0x29, the highest value in this class.
     */
    public static final int umeng_socialize_edit_padding = 0x7f0a0029;
    public static final int umeng_socialize_list_item = 0x7f0a0028;
    public static final int umeng_socialize_popup_dialog = 0x7f0a0022;
    public static final int umeng_socialize_popup_dialog_anim = 0x7f0a0021;
    public static final int umeng_socialize_shareboard_animation = 0x7f0a0025;
}
