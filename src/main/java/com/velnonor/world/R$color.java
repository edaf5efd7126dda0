package com.velnonor.world;

/**
 * Color IDs use type 0x06 and are numbered contiguously from 0x00 to 0x19. Numbering does not
 * match listing order: fengexian, listed last, is entry 0, and activity_bg, listed first, is the
 * highest.
 */
public final class R$color {
    public static final int activity_bg=0x7f060019;
    public static final int black=0x7f060005;
    public static final int click_bg=0x7f060003;
    public static final int red=0x7f060004;
    public static final int white=0x7f060006;
    public static final int white_1=0x7f060007;
    public static final int orange=0x7f060008;
    public static final int gray=0x7f060009;
    public static final int fake_win_bg=0x7f06000a;
    public static final int use_privacy_txt=0x7f06000b;
    public static final int dlg_split_line=0x7f06000c;
    public static final int dlg_body_bg=0x7f06000d;
    public static final int trans_red=0x7f06000e;
    public static final int trans_gray=0x7f06000f;
    public static final int dark_gray=0x7f060010;
    public static final int split_line=0x7f060011;
    public static final int transparent=0x7f060012;
    public static final int translucent=0x7f060013;
    public static final int trspt_80=0x7f060014;
    public static final int trspt_45=0x7f060015;
    public static final int filter_cond_bg=0x7f060016;
    /** 绿色主题
 */
    public static final int green_21baa8=0x7f060017;
    public static final int top_bar_bg=0x7f060018;
    public static final int gray_2=0x7f060002;
    public static final int list_view_split_line=0x7f060001;
    public static final int fengexian=0x7f060000;
}
