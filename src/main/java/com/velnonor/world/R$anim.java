package com.velnonor.world;

/**
 * Animation resource IDs. The high byte 0x7f marks the app's own package and 0x04 the anim type.
 * The low 16 bits number the entries from 0 in name order.
 */
public final class R$anim {
    public static final int cycle=0x7f040000;
    public static final int left_slide_in=0x7f040001;
    public static final int left_slide_out=0x7f040002;
    public static final int move_rotate_in=0x7f040003;
    public static final int move_rotate_out=0x7f040004;
    public static final int p2r_slide_in_from_bottom=0x7f040005;
    public static final int p2r_slide_in_from_top=0x7f040006;
    public static final int p2r_slide_out_to_bottom=0x7f040007;
    public static final int p2r_slide_out_to_top=0x7f040008;
    public static final int right_slide_in=0x7f040009;
    public static final int right_slide_out=0x7f04000a;
    public static final int scale_in=0x7f04000b;
    public static final int scale_out=0x7f04000c;
    public static final int shake_y=0x7f04000d;
    public static final int top_slide_in=0x7f04000e;
    public static final int top_slide_out=0x7f04000f;
    public static final int velnonor_loading_anim=0x7f040010;
    public static final int velnonor_video_control_anim=0x7f040011;
}
