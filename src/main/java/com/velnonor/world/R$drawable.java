package com.velnonor.world;

/**
 * Drawable IDs use type 0x02 and are numbered contiguously in alphabetical name order, from 0x00
 * to 0x93, which is 148 entries. Adding or removing a drawable shifts the number of every entry
 * that sorts after it. These values therefore differ between builds and must not be stored, for
 * example in preferences or files, and read back by a different build.
 */
public final class R$drawable {
    public static final int add_guangzhu_btn=0x7f020000;
    public static final int add_guangzhu_btn_ok=0x7f020001;
    public static final int add_img=0x7f020002;
    public static final int aixin_icon=0x7f020003;
    public static final int android_icon=0x7f020004;
    public static final int auth_follow_cb_chd=0x7f020005;
    public static final int auth_follow_cb_unc=0x7f020006;
    public static final int auth_title_back=0x7f020007;
    public static final int back_jt=0x7f020008;
    public static final int bg_toast=0x7f020009;
    public static final int bian_qian_bg=0x7f02000a;
    public static final int btn_click_bg=0x7f02000b;
    public static final int btn_tip_bottom=0x7f02000c;
    public static final int btn_tip_left=0x7f02000d;
    public static final int btn_tip_right=0x7f02000e;
    public static final int c_f_l=0x7f02000f;
    public static final int c_f_r=0x7f020010;
    public static final int check_box_no=0x7f020011;
    public static final int check_box_yes=0x7f020012;
    public static final int close_filter=0x7f020013;
    public static final int close_filter_press=0x7f020014;
    public static final int common_stripe_click=0x7f020015;
    public static final int cond_btn_left=0x7f020016;
    public static final int cond_btn_left_press=0x7f020017;
    public static final int cond_mid=0x7f020018;
    public static final int cond_mid_press=0x7f020019;
    public static final int cond_right=0x7f02001a;
    public static final int cond_right_press=0x7f02001b;
    public static final int condition_filter_btn_bg=0x7f02001c;
    public static final int condition_filter_btn_center=0x7f02001d;
    public static final int condition_filter_btn_left=0x7f02001e;
    public static final int condition_filter_btn_right=0x7f02001f;
    public static final int date_pick_bg=0x7f020020;
    public static final int date_wheel_bg=0x7f020021;
    public static final int date_wheel_val=0x7f020022;
    public static final int detailarrow=0x7f020023;
    public static final int direct_video_bg=0x7f020024;
    public static final int dlg_left_btn=0x7f020025;
    public static final int dlg_left_btn_press=0x7f020026;
    public static final int dlg_one_btn=0x7f020027;
    public static final int dlg_one_btn_press=0x7f020028;
    public static final int dlg_right_btn=0x7f020029;
    public static final int dlg_right_btn_press=0x7f02002a;
    public static final int dlg_top_tip=0x7f02002b;
    public static final int edittext_back=0x7f02002c;
    public static final int freeze_swipe_next=0x7f02002d;
    public static final int gray_point=0x7f02002e;
    public static final int huoban=0x7f02002f;
    /**
     * Each _press variant directly follows its base image because the suffix sorts right after the
     * base name. For example, huoban is 0x2f and huoban_press is 0x30. Renaming either one can
     * separate the pair in the numbering.
     */
    public static final int huoban_press=0x7f020030;
    public static final int ic_launcher=0x7f020031;
    public static final int icon_loading=0x7f020032;
    public static final int icon_loading_bak=0x7f020033;
    public static final int img_cancel=0x7f020034;
    public static final int index_block_click=0x7f020035;
    public static final int index_op_tip=0x7f020036;
    public static final int index_sai_xuan=0x7f020037;
    public static final int index_sai_xuan_press=0x7f020038;
    public static final int index_zxj_logo=0x7f020039;
    public static final int inx_block_1=0x7f02003a;
    public static final int inx_block_2=0x7f02003b;
    public static final int inx_block_3=0x7f02003c;
    public static final int jiazai=0x7f02003d;
    public static final int jilu=0x7f02003e;
    public static final int jilu_press=0x7f02003f;
    public static final int jubao_normal=0x7f020040;
    public static final int jubao_press=0x7f020041;
    public static final int liao_liu_ping=0x7f020042;
    public static final int list_view_item_bg=0x7f020043;
    public static final int listarror=0x7f020044;
    public static final int loading_dialog_bg=0x7f020045;
    public static final int login_atonce_btn=0x7f020046;
    public static final int login_atonce_btn_press=0x7f020047;
    public static final int make_call_answser=0x7f020048;
    public static final int make_call_answser_press=0x7f020049;
    public static final int make_call_end=0x7f02004a;
    public static final int make_call_end_press=0x7f02004b;
    public static final int make_rec_call_bg=0x7f02004c;
    public static final int match_index_myhead=0x7f02004d;
    public static final int mod_pwd_cancel=0x7f02004e;
    public static final int mod_pwd_cancel_press=0x7f02004f;
    public static final int mod_pwd_submit=0x7f020050;
    public static final int mod_pwd_submit_press=0x7f020051;
    public static final int modify_pwd_bg=0x7f020052;
    public static final int msg_icon=0x7f020053;
    public static final int msg_tip=0x7f020054;
    public static final int msp_demo_title=0x7f020055;
    public static final int msp_demo_title_bg=0x7f020056;
    public static final int my_head_default=0x7f020057;
    public static final int my_head_default_press=0x7f020058;
    public static final int my_head_no_set=0x7f020059;
    public static final int my_home_bottom_bg=0x7f02005a;
    public static final int my_home_head_bg=0x7f02005b;
    public static final int nav_close_menu=0x7f02005c;
    public static final int nav_close_menu_press=0x7f02005d;
    public static final int nav_menu=0x7f02005e;
    public static final int nav_menu_press=0x7f02005f;
    public static final int no_next_wait=0x7f020060;
    public static final int no_photo=0x7f020061;
    /**
     * The p2r_ entries form one contiguous block, 0x62 to 0x69, only because of sort order. A new
     * drawable whose name falls between them would renumber the rest of the block and everything
     * after it.
     */
    public static final int p2r_android=0x7f020062;
    public static final int p2r_default_ptr_flip=0x7f020063;
    public static final int p2r_default_ptr_rotate=0x7f020064;
    public static final int p2r_icon=0x7f020065;
    public static final int p2r_indicator_arrow=0x7f020066;
    public static final int p2r_indicator_bg_bottom=0x7f020067;
    public static final int p2r_indicator_bg_top=0x7f020068;
    public static final int p2r_wallpaper=0x7f020069;
    public static final int pin=0x7f02006a;
    public static final int radar=0x7f02006b;
    public static final int radar_press=0x7f02006c;
    public static final int reg_atonce_btn=0x7f02006d;
    public static final int reg_atonce_btn_press=0x7f02006e;
    public static final int sanjx1=0x7f02006f;
    public static final int sanjx2=0x7f020070;
    public static final int send_video_call=0x7f020071;
    public static final int send_video_call_press=0x7f020072;
    public static final int share_out=0x7f020073;
    public static final int share_out_press=0x7f020074;
    public static final int signature_usercion=0x7f020075;
    public static final int signup_head=0x7f020076;
    public static final int splash_logo=0x7f020077;
    public static final int star_or_next_btn=0x7f020078;
    public static final int t_r_menu=0x7f020079;
    public static final int task_bar_icon=0x7f02007a;
    public static final int tishi=0x7f02007b;
    public static final int title_back=0x7f02007c;
    public static final int title_shadow=0x7f02007d;
    public static final int tmp_20141016183458=0x7f02007e;
    public static final int top_bar_back=0x7f02007f;
    public static final int top_bar_back_press=0x7f020080;
    public static final int top_bar_bg=0x7f020081;
    public static final int top_bar_icon=0x7f020082;
    public static final int top_bar_ok=0x7f020083;
    public static final int top_bar_ok_press=0x7f020084;
    public static final int top_center_btn_click=0x7f020085;
    public static final int top_lefts_btn_click=0x7f020086;
    public static final int top_right_btn_click=0x7f020087;
    public static final int txt_input_bg=0x7f020088;
    public static final int txt_input_bg_focus=0x7f020089;
    public static final int vdo_icon=0x7f02008a;
    public static final int vdo_jietu=0x7f02008b;
    public static final int vdo_jietu_press=0x7f02008c;
    public static final int vdo_shade_image_tm=0x7f02008d;
    public static final int vdo_shade_image_white=0x7f02008e;
    public static final int vdo_stop=0x7f02008f;
    public static final int vdo_stop_press=0x7f020090;
    public static final int weijie_call=0x7f020091;
    /**
     * white_point at 0x92 and xiaoxi_paopao at 0x93 close the range. A new name sorting after them
     * would take 0x94 without shifting any existing ID.
     */
    public static final int white_point=0x7f020092;
    public static final int xiaoxi_paopao=0x7f020093;
}
