/*
 * Maps each string resource name to the compile-time integer ID, with type byte 0x09, that Android
 * resource lookups such as Context.getString(int) take. The class lists 328 fields. They are
 * sorted by name, but their values follow a different order. Each value is inlined into the
 * classes that read it at compile time, so it must match the packaged resource table or a lookup
 * returns the wrong text or fails. No methods or shared state are present.
 */
package com.teltenex.zhichun;

/**
 * Each value splits as 0x7f (package), 0x09 (type) and a 16-bit entry index. For UMNotNow =
 * 0x7f090143 the index is 0x143, which is 323.
 */
public final class R$string {
    /**
     * The UM-prefixed names come first because uppercase letters sort before lowercase ones. Their
     * values, however, sit at the top of the range (0x13a to 0x147), so position in this list says
     * nothing about an ID's size.
     */
    public static final int UMAppUpdate = 0x7f090142;
    /**
     * The 14 UM fields hold 0x7f09013a through 0x7f090147 between them, and UMBreak_Network has
     * the lowest of that block.
     */
    public static final int UMBreak_Network = 0x7f09013a;
    public static final int UMDialog_InstallAPK = 0x7f090146;
    public static final int UMGprsCondition = 0x7f090140;
    public static final int UMIgnore = 0x7f090144;
    public static final int UMNewVersion = 0x7f09013c;
    public static final int UMNotNow = 0x7f090143;
    public static final int UMTargetSize = 0x7f09013f;
    public static final int UMToast_IsUpdating = 0x7f090145;
    /**
     * UMUpdateCheck at 0x7f090147 has the highest value in the class. com_facebook_loading at
     * 0x139 sits just below the UM block.
     */
    public static final int UMUpdateCheck = 0x7f090147;
    public static final int UMUpdateContent = 0x7f09013d;
    public static final int UMUpdateNow = 0x7f090141;
    public static final int UMUpdateSize = 0x7f09013e;
    public static final int UMUpdateTitle = 0x7f09013b;
    public static final int a_moment = 0x7f09008a;
    public static final int act_begin = 0x7f0900ad;
    public static final int act_constellation = 0x7f09003a;
    public static final int act_fail = 0x7f0900d5;
    public static final int act_gender = 0x7f090039;
    public static final int act_info = 0x7f090038;
    public static final int act_match_suc = 0x7f0900ae;
    public static final int act_over = 0x7f0900ab;
    public static final int act_photo = 0x7f0900ac;
    public static final int act_suc = 0x7f0900d4;
    public static final int act_time = 0x7f0900a9;
    public static final int act_time_area = 0x7f0900aa;
    /**
     * app_name holds 0x7f090000, entry index 0, which is the lowest value in the class even though
     * it appears mid-list.
     */
    public static final int app_name = 0x7f090000;
    public static final int attestation = 0x7f09006c;
    public static final int camera = 0x7f09001e;
    public static final int cancel = 0x7f090021;
    public static final int cancel_share = 0x7f0900ed;
    /**
     * cd is 0x84 and city is 0x83. These two short names get adjacent IDs in reverse of their name
     * order.
     */
    public static final int cd = 0x7f090084;
    public static final int change_head_suc = 0x7f090029;
    public static final int change_photo = 0x7f09001c;
    public static final int change_photo_for_act = 0x7f09001d;
    public static final int change_pic_error_four = 0x7f0900a6;
    public static final int change_pic_error_one = 0x7f0900a3;
    public static final int change_pic_error_three = 0x7f0900a5;
    public static final int change_pic_error_two = 0x7f0900a4;
    public static final int change_pic_fail = 0x7f0900a8;
    public static final int change_pic_now = 0x7f090012;
    public static final int change_pic_suc = 0x7f0900a7;
    public static final int change_your_nick_name = 0x7f090048;
    public static final int choose_constellation = 0x7f09009a;
    public static final int choose_gender = 0x7f090099;
    public static final int choose_model = 0x7f090079;
    public static final int choose_photo = 0x7f090019;
    public static final int choose_pic = 0x7f09001a;
    public static final int choose_school = 0x7f090069;
    public static final int choose_school_first = 0x7f09005a;
    public static final int choose_your_photo = 0x7f090024;
    public static final int city = 0x7f090083;
    public static final int clear_cache_ing = 0x7f0900ba;
    public static final int close = 0x7f090033;
    public static final int code = 0x7f090064;
    public static final int com_facebook_loading = 0x7f090139;
    public static final int comment = 0x7f090023;
    public static final int comment_deleted_suc = 0x7f090026;
    public static final int comment_my_content = 0x7f09006f;
    public static final int constellation_not_be_null = 0x7f0900a1;
    public static final int copy = 0x7f090034;
    public static final int del_now = 0x7f09000b;
    public static final int delete = 0x7f090013;
    public static final int delete_pic = 0x7f090035;
    public static final int detail_content = 0x7f090014;
    public static final int do_not_be_shy = 0x7f090089;
    public static final int dongman = 0x7f090040;
    public static final int duanzi = 0x7f090088;
    public static final int duck_rule = 0x7f09003c;
    public static final int edt_pic = 0x7f09001b;
    public static final int edt_share_url_title = 0x7f090037;
    /**
     * effect shares its name with the layout 0x7f030012. Only the type byte tells them apart, so
     * code must read the string class to get this text.
     */
    public static final int effect = 0x7f09003b;
    public static final int feedback = 0x7f090094;
    /**
     * male 0x9c, female 0x9d, male_en 0x9e and female_en 0x9f interleave. Replacing one name with
     * another shifts the result to a different text, not just a different language form.
     */
    public static final int female = 0x7f09009d;
    public static final int female_en = 0x7f09009f;
    public static final int few_schools = 0x7f09006a;
    public static final int find = 0x7f090082;
    public static final int finish = 0x7f09009b;
    public static final int finish_clear = 0x7f0900bb;
    public static final int finish_index = 0x7f0900cd;
    public static final int flower_change = 0x7f09003d;
    public static final int flower_name = 0x7f090090;
    public static final int flower_use = 0x7f090041;
    public static final int forget_pwd = 0x7f090073;
    public static final int gender_not_be_null = 0x7f0900a0;
    public static final int get = 0x7f090043;
    public static final int get_fail = 0x7f0900d6;
    /**
     * get_flowername here (0x46) and the layout of the same name (0x7f030014) are distinct
     * resources.
     */
    public static final int get_flowername = 0x7f090046;
    public static final int go_to_shake_flowername = 0x7f090027;
    public static final int go_to_tinder = 0x7f090015;
    public static final int going_now = 0x7f09000d;
    public static final int goto_regist = 0x7f090032;
    public static final int handle_now = 0x7f09000a;
    public static final int has_been_deleted = 0x7f090011;
    public static final int has_space = 0x7f0900b7;
    public static final int her_content = 0x7f0900c3;
    public static final int his_content = 0x7f0900c4;
    public static final int his_her_content = 0x7f0900c5;
    public static final int hot_school = 0x7f090085;
    public static final int hot_tag = 0x7f0900c7;
    public static final int how_to_use_duck = 0x7f09003e;
    public static final int img_not_be_null = 0x7f0900a2;
    public static final int index_info = 0x7f0900cb;
    public static final int index_title = 0x7f0900ca;
    public static final int input_content = 0x7f09007c;
    public static final int input_new_nick_name = 0x7f09004a;
    public static final int input_phone_num = 0x7f09006d;
    public static final int input_pwd = 0x7f090067;
    public static final int input_regist_code = 0x7f090063;
    public static final int input_your_pwd = 0x7f090070;
    public static final int input_your_pwd_again = 0x7f090071;
    public static final int invalid_url = 0x7f0900ea;
    public static final int invate_fri = 0x7f090092;
    public static final int is_deleted_comment = 0x7f090025;
    public static final int is_deleted_post = 0x7f090030;
    public static final int is_deleted_privateletter = 0x7f09002e;
    public static final int jump = 0x7f09006b;
    public static final int like_you = 0x7f0900d3;
    public static final int loading_now = 0x7f090096;
    /**
     * login (0x72) also names a layout, 0x7f03002c. The same word in two classes yields two
     * unrelated IDs.
     */
    public static final int login = 0x7f090072;
    public static final int login_ing = 0x7f09002b;
    public static final int login_phonenum_error = 0x7f090051;
    public static final int logout_tips = 0x7f0900bc;
    public static final int male = 0x7f09009c;
    public static final int male_en = 0x7f09009e;
    /**
     * match_now at 0x09 follows directly after the eight p2refresh entries at 0x01 to 0x08.
     */
    public static final int match_now = 0x7f090009;
    public static final int me = 0x7f09008f;
    public static final int move_scale = 0x7f090028;
    public static final int msg = 0x7f09008b;
    public static final int msg_too_long = 0x7f09008e;
    public static final int my_post = 0x7f090091;
    /**
     * network_error (0x52), network_wrong (0x18) and no_network (0xb9) are three separate entries.
     * Editing the text behind one leaves the other two unchanged.
     */
    public static final int network_error = 0x7f090052;
    public static final int network_wrong = 0x7f090018;
    public static final int new_content = 0x7f090075;
    /**
     * next (0x6e) and next_step (0xcc) are unrelated IDs despite the shared prefix.
     */
    public static final int next = 0x7f09006e;
    public static final int next_step = 0x7f0900cc;
    public static final int nick_name = 0x7f09004b;
    public static final int nick_name_change_time = 0x7f09004d;
    public static final int nick_name_empty = 0x7f09004f;
    public static final int nick_name_long = 0x7f090050;
    /**
     * nick_name_rule (0x49), nick_name_rules (0x4e) and nickname_rule_error (0x58) differ by a
     * letter or an underscore but point to three distinct resources.
     */
    public static final int nick_name_rule = 0x7f090049;
    public static final int nick_name_rules = 0x7f09004e;
    public static final int nick_name_same = 0x7f09004c;
    public static final int nickname_error = 0x7f090059;
    public static final int nickname_rule_error = 0x7f090058;
    public static final int nickname_zone = 0x7f09000f;
    public static final int no_data = 0x7f0900bf;
    public static final int no_flowername = 0x7f090042;
    public static final int no_gif_head = 0x7f09002a;
    public static final int no_location = 0x7f09007f;
    public static final int no_match_people = 0x7f0900af;
    public static final int no_more_time = 0x7f0900c1;
    public static final int no_network = 0x7f0900b9;
    public static final int no_school_in_your_city = 0x7f090097;
    public static final int no_sd_permission = 0x7f09007a;
    public static final int normal_tag = 0x7f0900c9;
    public static final int not_get = 0x7f090044;
    public static final int notice = 0x7f09008c;
    public static final int ok = 0x7f090020;
    /**
     * The eight p2refresh fields take indices 1 to 8 in an order unrelated to their names:
     * head_load_more is 1, end_load_more 2, end_click_load_more 3, release_refresh 4,
     * pull_to_refresh 5, doing_head_refresh 6, doing_end_refresh 7 and refresh_lasttime 8.
     */
    public static final int p2refresh_doing_end_refresh = 0x7f090007;
    public static final int p2refresh_doing_head_refresh = 0x7f090006;
    public static final int p2refresh_end_click_load_more = 0x7f090003;
    public static final int p2refresh_end_load_more = 0x7f090002;
    public static final int p2refresh_head_load_more = 0x7f090001;
    public static final int p2refresh_pull_to_refresh = 0x7f090005;
    public static final int p2refresh_refresh_lasttime = 0x7f090008;
    public static final int p2refresh_release_refresh = 0x7f090004;
    public static final int parse_ing = 0x7f0900eb;
    public static final int pefect_now = 0x7f09000c;
    public static final int perfect_info = 0x7f090098;
    public static final int perfect_info_to_join = 0x7f09002d;
    public static final int personal = 0x7f0900c2;
    public static final int phone_null_error = 0x7f09005d;
    public static final int phonenum = 0x7f090074;
    public static final int photo_album = 0x7f09001f;
    public static final int photo_is_missing = 0x7f09007d;
    public static final int photo_size_below_five = 0x7f09007e;
    public static final int pic_size = 0x7f09005f;
    public static final int post_deleted_suc = 0x7f090031;
    public static final int private_chat = 0x7f0900c0;
    public static final int private_letter = 0x7f09008d;
    public static final int privateletter_deleted_suc = 0x7f09002f;
    /**
     * The four pull_to_refresh fields use 0xfe, 0xff, 0x100 and 0x101. Stepping from 0xff to 0x100
     * stays inside the 16-bit entry field, so the type byte 0x09 is unaffected.
     */
    public static final int pull_to_refresh_pull_label = 0x7f0900fe;
    public static final int pull_to_refresh_refreshing_label = 0x7f090100;
    public static final int pull_to_refresh_release_label = 0x7f0900ff;
    public static final int pull_to_refresh_tap_label = 0x7f090101;
    /**
     * pwd is 0x66 and input_pwd 0x67, while pwd_long_error (0x5b) and pwd_null_error (0x5c) sit
     * lower in the range.
     */
    public static final int pwd = 0x7f090066;
    public static final int pwd_long_error = 0x7f09005b;
    public static final int pwd_null_error = 0x7f09005c;
    public static final int quit = 0x7f0900d9;
    public static final int quit_act = 0x7f0900d7;
    public static final int re_input = 0x7f090061;
    public static final int realname_zone = 0x7f090010;
    public static final int refresh = 0x7f090017;
    /**
     * regist_code (0x53), regist_now (0x54), regist_code_dely (0x55) and regist (0x56) form a run
     * of four consecutive indices.
     */
    public static final int regist = 0x7f090056;
    public static final int regist_code = 0x7f090053;
    public static final int regist_code_dely = 0x7f090055;
    public static final int regist_code_error = 0x7f090057;
    public static final int regist_now = 0x7f090054;
    public static final int regist_suc = 0x7f090062;
    public static final int review_index = 0x7f0900ce;
    public static final int same_city_school = 0x7f090086;
    public static final int same_country_school = 0x7f090087;
    public static final int save_to_local = 0x7f09002c;
    public static final int say_a_lot = 0x7f0900bd;
    public static final int say_something = 0x7f090077;
    public static final int school = 0x7f090022;
    public static final int school_belong = 0x7f090068;
    public static final int select_one = 0x7f0900e9;
    public static final int send = 0x7f090076;
    public static final int send_private_letter = 0x7f0900c6;
    public static final int send_suc = 0x7f090081;
    public static final int sending = 0x7f090078;
    /**
     * set_flowername (0x47) also names a layout (0x7f030048). Passing one where the other is
     * expected loads the wrong kind of resource.
     */
    public static final int set_flowername = 0x7f090047;
    public static final int setting = 0x7f090093;
    public static final int setting_about_us = 0x7f0900b5;
    /**
     * The setting_ fields take five consecutive indices: voice 0xb2, update 0xb3, clear_cache
     * 0xb4, about_us 0xb5 and logout 0xb6.
     */
    public static final int setting_clear_cache = 0x7f0900b4;
    public static final int setting_logout = 0x7f0900b6;
    public static final int setting_update = 0x7f0900b3;
    public static final int setting_voice = 0x7f0900b2;
    public static final int shake = 0x7f090045;
    public static final int share = 0x7f0900e2;
    public static final int share_error = 0x7f0900e6;
    /**
     * share_fail (0xe5) and share_error (0xe6) are adjacent but separate entries.
     */
    public static final int share_fail = 0x7f0900e5;
    public static final int share_link = 0x7f0900e7;
    public static final int share_prise = 0x7f0900e3;
    public static final int share_qq = 0x7f0900df;
    public static final int share_qqzone = 0x7f0900e0;
    public static final int share_sina = 0x7f0900e1;
    public static final int share_suc = 0x7f0900e4;
    public static final int share_title = 0x7f0900da;
    public static final int share_to_friends = 0x7f0900db;
    public static final int share_url_title = 0x7f090036;
    public static final int share_wx = 0x7f0900dd;
    public static final int share_wx_firend = 0x7f0900de;
    public static final int shy_act_time = 0x7f0900b1;
    public static final int shy_matching = 0x7f090016;
    public static final int sign_up_now = 0x7f09000e;
    public static final int spend_duck = 0x7f0900dc;
    public static final int take_photo_null = 0x7f09007b;
    /**
     * tb_munion_tip_download_prefix at 0xee sits just below the umeng_common_ block.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f0900ee;
    public static final int thanks_fo_advice = 0x7f0900be;
    public static final int tinder_go_match = 0x7f0900d1;
    public static final int tinder_send_suc = 0x7f0900d0;
    public static final int tip = 0x7f0900d8;
    public static final int toast_praise_on = 0x7f0900cf;
    public static final int today_over = 0x7f0900d2;
    public static final int top_tag = 0x7f0900c8;
    /**
     * The 15 umeng_common_ fields hold 0xef through 0xfd between them.
     */
    public static final int umeng_common_action_cancel = 0x7f0900f3;
    public static final int umeng_common_action_continue = 0x7f0900f2;
    public static final int umeng_common_action_info_exist = 0x7f0900ef;
    public static final int umeng_common_action_pause = 0x7f0900f1;
    public static final int umeng_common_download_failed = 0x7f0900f9;
    public static final int umeng_common_download_finish = 0x7f0900fa;
    public static final int umeng_common_download_notification_prefix = 0x7f0900f4;
    public static final int umeng_common_icon = 0x7f0900fd;
    public static final int umeng_common_info_interrupt = 0x7f0900f0;
    public static final int umeng_common_network_break_alert = 0x7f0900f8;
    public static final int umeng_common_patch_finish = 0x7f0900fb;
    public static final int umeng_common_pause_notification_prefix = 0x7f0900f5;
    public static final int umeng_common_silent_download_finish = 0x7f0900fc;
    public static final int umeng_common_start_download_notification = 0x7f0900f6;
    public static final int umeng_common_start_patch_notification = 0x7f0900f7;
    /**
     * umeng_example_home_btn_plus (0x132) falls inside the range of the umeng_socialize_ fields,
     * 0x102 to 0x138, even though its name sorts before them.
     */
    public static final int umeng_example_home_btn_plus = 0x7f090132;
    public static final int umeng_socialize_back = 0x7f090105;
    public static final int umeng_socialize_cancel_btn_str = 0x7f090135;
    public static final int umeng_socialize_comment = 0x7f090103;
    public static final int umeng_socialize_comment_detail = 0x7f090104;
    public static final int umeng_socialize_content_hint = 0x7f090134;
    public static final int umeng_socialize_friends = 0x7f090107;
    public static final int umeng_socialize_img_des = 0x7f090137;
    public static final int umeng_socialize_login = 0x7f090112;
    public static final int umeng_socialize_login_qq = 0x7f090111;
    public static final int umeng_socialize_msg_hor = 0x7f09010d;
    public static final int umeng_socialize_msg_min = 0x7f09010c;
    public static final int umeng_socialize_msg_sec = 0x7f09010b;
    public static final int umeng_socialize_near_At = 0x7f090106;
    public static final int umeng_socialize_network_break_alert = 0x7f090102;
    public static final int umeng_socialize_send = 0x7f090108;
    public static final int umeng_socialize_send_btn_str = 0x7f090136;
    public static final int umeng_socialize_share = 0x7f090138;
    public static final int umeng_socialize_share_content = 0x7f090110;
    public static final int umeng_socialize_text_add_custom_platform = 0x7f090131;
    public static final int umeng_socialize_text_authorize = 0x7f090114;
    public static final int umeng_socialize_text_choose_account = 0x7f090113;
    public static final int umeng_socialize_text_comment_hint = 0x7f090118;
    public static final int umeng_socialize_text_douban_key = 0x7f09012e;
    public static final int umeng_socialize_text_friend_list = 0x7f090119;
    public static final int umeng_socialize_text_loading_message = 0x7f090128;
    public static final int umeng_socialize_text_login_fail = 0x7f090117;
    public static final int umeng_socialize_text_qq_key = 0x7f09012b;
    public static final int umeng_socialize_text_qq_zone_key = 0x7f09012c;
    public static final int umeng_socialize_text_renren_key = 0x7f09012d;
    public static final int umeng_socialize_text_sina_key = 0x7f09012a;
    public static final int umeng_socialize_text_tencent_key = 0x7f090129;
    public static final int umeng_socialize_text_tencent_no_connection = 0x7f09011b;
    public static final int umeng_socialize_text_tencent_no_install = 0x7f09011e;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f09011c;
    public static final int umeng_socialize_text_tencent_version_no_match = 0x7f09011d;
    public static final int umeng_socialize_text_ucenter = 0x7f090116;
    public static final int umeng_socialize_text_unauthorize = 0x7f090115;
    public static final int umeng_socialize_text_visitor = 0x7f09011a;
    public static final int umeng_socialize_text_waitting = 0x7f09011f;
    public static final int umeng_socialize_text_waitting_message = 0x7f090127;
    public static final int umeng_socialize_text_waitting_qq = 0x7f090124;
    public static final int umeng_socialize_text_waitting_qzone = 0x7f090125;
    public static final int umeng_socialize_text_waitting_redirect = 0x7f090126;
    /**
     * umeng_socialize_text_waitting_share is 0x133, well above the other waitting entries at 0x11f
     * to 0x127. Similar names do not imply nearby IDs.
     */
    public static final int umeng_socialize_text_waitting_share = 0x7f090133;
    public static final int umeng_socialize_text_waitting_weixin = 0x7f090120;
    public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f090121;
    public static final int umeng_socialize_text_waitting_yixin = 0x7f090122;
    public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f090123;
    public static final int umeng_socialize_text_weixin_circle_key = 0x7f090130;
    public static final int umeng_socialize_text_weixin_key = 0x7f09012f;
    public static final int umeng_socialize_tip_blacklist = 0x7f090109;
    public static final int umeng_socialize_tip_loginfailed = 0x7f09010a;
    public static final int umeng_socialize_ucenter_login_title_guide = 0x7f09010e;
    public static final int umeng_socialize_ucenter_login_title_platform = 0x7f09010f;
    /**
     * upload_fail (0x60) and upload_pic_fail (0x80) are distinct entries 32 indices apart.
     */
    public static final int upload_fail = 0x7f090060;
    public static final int upload_pic_fail = 0x7f090080;
    public static final int url_equal = 0x7f0900ec;
    public static final int url_null = 0x7f0900e8;
    public static final int username = 0x7f090065;
    public static final int value_error = 0x7f09005e;
    public static final int version = 0x7f0900b8;
    public static final int wait = 0x7f0900b0;
    public static final int what_to_say = 0x7f090095;
    /**
     * wuxia (0x3f) and dongman (0x40) sit between flower_change (0x3d, with how_to_use_duck at
     * 0x3e) and flower_use (0x41).
     */
    public static final int wuxia = 0x7f09003f;
}
