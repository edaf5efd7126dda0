package com.velnonor.world;

/**
 * Attribute IDs share the 0x7f01 prefix. Their low 16 bits follow declaration order, not the
 * alphabetical order of this listing: border_width is entry 0 and border_color is entry 1.
 */
public final class R$attr {
    /** <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
"<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
"<code>#<i>aarrggbb</i></code>".
<p>This is a private symbol.
@attr description
     */
    public static final int border_color=0x7f010001;
    /** <p>dimension
<p>This is a private symbol.
@attr description
     */
    public static final int border_width=0x7f010000;
    /**
     * Undocumented entries are still valid attributes. 0x12 here and 0x0e below sit inside the
     * same contiguous 0x00 to 0x1c range as the documented ptr attributes.
     */
    public static final int ptrAdapterViewBackground=0x7f010012;
    /**
     * As static final int constants, these values are copied into every class compiled against
     * them. Changing one here without rebuilding those classes leaves them holding the old number.
     */
    public static final int ptrAnimationStyle=0x7f01000e;
    /** <p>Drawable to show in Refreshable View when it's in Release to Refresh state.
     */
    public static final int ptrDrawable=0x7f010008;
    /** <p>The Drawable to use as the bottom-most indicator, for when the mode
is set to PULL_UP_TO_REFRESH, or BOTH.
     */
    public static final int ptrDrawableBottom=0x7f010014;
    /** <p>Drawable to show when in RTL Layout and in Release to Refresh state.
     */
    public static final int ptrDrawableEnd=0x7f01000a;
    /** <p>Drawable to show when in LTR Layout and in Release to Refresh state.
     */
    public static final int ptrDrawableStart=0x7f010009;
    /** <p>The Drawable to use as the top-most indicator, for when the mode
is set to PULL_DOWN_TO_REFRESH, or BOTH.
     */
    public static final int ptrDrawableTop=0x7f010013;
    /** <p>Where the Drawable is set on any Layout, in any Refreshable View the drawable
will be set as the Background instead of as an Indicator.
     */
    public static final int ptrHeaderBackground=0x7f010003;
    /** <p>Text Color of Sub Header in Refreshable View.
     */
    public static final int ptrHeaderSubTextColor=0x7f010005;
    /** <p>Style of Text in Refreshable View's Header.
     */
    public static final int ptrHeaderTextAppearance=0x7f01000c;
    /** <p>Text Color of Header in Refreshable View.
     */
    public static final int ptrHeaderTextColor=0x7f010004;
    /** <p>Whether Extras need to be created for the PullToRefreshListView.
     */
    public static final int ptrListViewExtrasEnabled=0x7f010010;
    /** <p>Mode that the Refreshable View supports.
     */
    public static final int ptrMode=0x7f010006;
    /** <p>Is Refreshable View allowed to show over-scroll graphics.
     */
    public static final int ptrOverScroll=0x7f01000b;
    /** <p>Where the background Drawable is set on any Layout in any Refreshable View
     */
    public static final int ptrRefreshableViewBackground=0x7f010002;
    /** <p>boolean flag to set if rotation is wanted while pulling.
     */
    public static final int ptrRotateDrawableWhilePulling=0x7f010011;
    /** <p>Whether the user is able to scroll while refreshing.
     */
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000f;
    /** <p>Whether the Indicator overlay(s) should be used
     */
    public static final int ptrShowIndicator=0x7f010007;
    /** <p>Style of Text in Refreshable View's Sub Header.
     */
    public static final int ptrSubHeaderTextAppearance=0x7f01000d;
    /**
     * riv_border_color is entry 0x17 even though it is listed before riv_border_width at 0x16.
     * Lookups go by the number, so neither the listing order nor the names decide position.
     */
    public static final int riv_border_color=0x7f010017;
    /** <p>Must be a Dimension value, which is a floating point number appended with a
unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
sp (scaled pixels based on preferred font size), in (inches), and mm
(millimeters).
<p>This may also be a reference to a resource (in the form
"<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
theme attribute (in the form
"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
containing a value of this type.
<p>This is a private symbol.
@attr description
     */
    public static final int riv_border_width=0x7f010016;
    /** <p>Specify radius of the corners of the rectangle.
@attr description
     */
    public static final int riv_corner_radius=0x7f010015;
    /** <p>Whether apply mutating to the background.
     */
    public static final int riv_mutate_background=0x7f010018;
    /** <p>Whether mask the image with an oval.
@attr description
     */
    public static final int riv_oval=0x7f010019;
    /** <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>clamp</code></td><td>0</td><td></td></tr>
<tr><td><code>repeat</code></td><td>1</td><td></td></tr>
<tr><td><code>mirror</code></td><td>2</td><td></td></tr>
</table>
     */
    public static final int riv_tile_mode=0x7f01001a;
    /** <p>Define how background should be tile horizontally.
 takes precedence over riv_tile_mode
@attr description
     */
    public static final int riv_tile_mode_x=0x7f01001b;
    /** <p>Define how background should be tile vertically.
 takes precedence over riv_tile_mode
@attr description
     */
    public static final int riv_tile_mode_y=0x7f01001c;
}
