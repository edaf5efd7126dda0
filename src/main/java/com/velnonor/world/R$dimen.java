package com.velnonor.world;

/**
 * Five dimension IDs, 0x7f070000 through 0x7f070004, one per entry.
 */
public final class R$dimen {
    public static final int indicator_right_padding=0x7f070000;
    public static final int indicator_corner_radius=0x7f070001;
    public static final int indicator_internal_padding=0x7f070002;
    public static final int header_footer_left_right_padding=0x7f070003;
    public static final int header_footer_top_bottom_padding=0x7f070004;
}
