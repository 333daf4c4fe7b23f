/*
 * Maps each layout resource name to the integer ID that the Android resource system uses to find
 * that layout in the packaged app. Every field is a static final int with a literal initializer,
 * so it is a compile-time constant that javac copies into each class that reads it. A value
 * changed here only reaches callers that are recompiled. Lookups go by number, not by name, so
 * these values must agree with the resource table packaged with the code. The class has no methods
 * and no state beyond these constants.
 */
package com.teltenex.zhichun;

/**
 * Values follow the Android 0xPPTTEEEE form: 0x7f is the package byte, 0x03 is the type byte
 * shared by every field here, and the low 16 bits are the entry index. For welcome = 0x7f030062
 * the entry index is 0x62, which is 98.
 */
public final class R$layout {
    /**
     * The 108 fields run from 0x7f030000 here to 0x7f03006b at the end with no gaps. Their values
     * rise in the same order as their names sort, so in this class a field's position in the list
     * gives its entry index.
     */
    public static final int about_us_layout = 0x7f030000;
    public static final int act_info_layout = 0x7f030001;
    public static final int appstart = 0x7f030002;
    public static final int chat = 0x7f030003;
    public static final int chatting_item_msg_text_left = 0x7f030004;
    public static final int chatting_item_msg_text_right = 0x7f030005;
    public static final int clipboard_layout = 0x7f030006;
    public static final int clipimage_layout = 0x7f030007;
    public static final int common_dialog_progress = 0x7f030008;
    public static final int common_dialog_update = 0x7f030009;
    public static final int common_listview_tab = 0x7f03000a;
    public static final int couple = 0x7f03000b;
    public static final int couple_chat = 0x7f03000c;
    public static final int couple_index = 0x7f03000d;
    public static final int custom_webview = 0x7f03000e;
    public static final int dialog_exit = 0x7f03000f;
    public static final int dialog_nubber_layout = 0x7f030010;
    public static final int dialog_settings_exit = 0x7f030011;
    /**
     * The string named effect is 0x7f09003b, while this layout is 0x7f030012. The differing type
     * byte keeps the two distinct, so the class the caller reads decides which kind of resource is
     * loaded.
     */
    public static final int effect = 0x7f030012;
    public static final int feed_back = 0x7f030013;
    /**
     * get_flowername is also a string, 0x7f090046. Mixing up the two classes would pass a string
     * ID where a layout is expected.
     */
    public static final int get_flowername = 0x7f030014;
    public static final int guide = 0x7f030015;
    public static final int head = 0x7f030016;
    public static final int home_dialog_choosetype = 0x7f030017;
    public static final int home_post_write = 0x7f030018;
    public static final int image_view = 0x7f030019;
    public static final int invite_friends = 0x7f03001a;
    public static final int item_face = 0x7f03001b;
    public static final int item_joke_list = 0x7f03001c;
    public static final int item_meal_list = 0x7f03001d;
    public static final int item_message_list = 0x7f03001e;
    public static final int item_notice = 0x7f03001f;
    public static final int item_notice_list = 0x7f030020;
    public static final int item_post_hidden_list = 0x7f030021;
    public static final int item_post_hidden_list_detail = 0x7f030022;
    public static final int item_post_list = 0x7f030023;
    public static final int item_post_list_detail = 0x7f030024;
    public static final int item_repost_list = 0x7f030025;
    public static final int item_school_list = 0x7f030026;
    public static final int item_treat_meal_list = 0x7f030027;
    public static final int item_wish_wall_list = 0x7f030028;
    public static final int item_wishwall_choose_people = 0x7f030029;
    public static final int listfooter_more = 0x7f03002a;
    /**
     * A style named loading_dialog exists as well, 0x7f0a001a. The shared name does not make the
     * IDs interchangeable.
     */
    public static final int loading_dialog = 0x7f03002b;
    /**
     * The string login is 0x7f090072 and this layout is 0x7f03002c. They differ in the type byte
     * (03 versus 09) as well as the index.
     */
    public static final int login = 0x7f03002c;
    public static final int main_tab_home = 0x7f03002d;
    public static final int main_tab_listview = 0x7f03002e;
    public static final int main_tab_message = 0x7f03002f;
    public static final int main_tab_message_listview = 0x7f030030;
    public static final int main_tab_outside = 0x7f030031;
    public static final int main_tab_userinfo = 0x7f030032;
    public static final int main_view = 0x7f030033;
    public static final int meal_display = 0x7f030034;
    public static final int mypost = 0x7f030035;
    public static final int nickname = 0x7f030036;
    public static final int outside_layout = 0x7f030037;
    public static final int passw_layout = 0x7f030038;
    public static final int perfect_information = 0x7f030039;
    public static final int personal_info = 0x7f03003a;
    public static final int post_detail = 0x7f03003b;
    public static final int preference_category = 0x7f03003c;
    public static final int preference_dialog_seekbar = 0x7f03003d;
    public static final int preference_seekbar = 0x7f03003e;
    public static final int progress_horizontal = 0x7f03003f;
    public static final int register_first = 0x7f030040;
    public static final int register_guest = 0x7f030041;
    public static final int register_second = 0x7f030042;
    public static final int repost_popwindow = 0x7f030043;
    public static final int reregister_first = 0x7f030044;
    public static final int reregister_second = 0x7f030045;
    public static final int same_city_school_list = 0x7f030046;
    public static final int set_bind_school = 0x7f030047;
    /**
     * The string set_flowername has ID 0x7f090047, a separate resource from this layout.
     */
    public static final int set_flowername = 0x7f030048;
    public static final int set_invitation = 0x7f030049;
    public static final int settings = 0x7f03004a;
    public static final int share_layout = 0x7f03004b;
    public static final int share_link_dialog = 0x7f03004c;
    public static final int share_to_friends_layout = 0x7f03004d;
    public static final int std_card_inner = 0x7f03004e;
    public static final int tb_munion_aditem = 0x7f03004f;
    public static final int tb_munion_adview = 0x7f030050;
    /**
     * tinder1 to tinder4 take 0x51 to 0x54, ahead of tinder_guide_viewpager at 0x55, because
     * digits sort before the underscore in character order.
     */
    public static final int tinder1 = 0x7f030051;
    public static final int tinder2 = 0x7f030052;
    public static final int tinder3 = 0x7f030053;
    public static final int tinder4 = 0x7f030054;
    public static final int tinder_guide_viewpager = 0x7f030055;
    public static final int tinder_match_suc_layout = 0x7f030056;
    public static final int today_theme_a_moment = 0x7f030057;
    public static final int today_theme_signin = 0x7f030058;
    public static final int today_theme_treat_meal = 0x7f030059;
    public static final int today_theme_wish_wall = 0x7f03005a;
    public static final int treat_meal_pre_sign_in = 0x7f03005b;
    public static final int umeng_common_download_notification = 0x7f03005c;
    public static final int umeng_socialize_oauth_dialog = 0x7f03005d;
    public static final int umeng_socialize_post_share = 0x7f03005e;
    public static final int umeng_socialize_shareboard_item = 0x7f03005f;
    public static final int umeng_socialize_titile_bar = 0x7f030060;
    public static final int umeng_update_dialog = 0x7f030061;
    public static final int welcome = 0x7f030062;
    /**
     * whatsnew1 to whatsnew5 take 0x63 to 0x67, and whatsnew_viewpager follows at 0x68 for the
     * same digit-before-underscore ordering.
     */
    public static final int whatsnew1 = 0x7f030063;
    public static final int whatsnew2 = 0x7f030064;
    public static final int whatsnew3 = 0x7f030065;
    public static final int whatsnew4 = 0x7f030066;
    public static final int whatsnew5 = 0x7f030067;
    public static final int whatsnew_viewpager = 0x7f030068;
    public static final int whe_layout = 0x7f030069;
    public static final int wish_after_sign_in = 0x7f03006a;
    /**
     * Last entry, at index 0x6b = 107. Counting index 0 at the start, this gives the 108 fields of
     * the class.
     */
    public static final int wish_wall_pre_sign_in = 0x7f03006b;
}
