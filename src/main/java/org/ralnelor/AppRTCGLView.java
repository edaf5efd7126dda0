package org.ralnelor;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL view that VideoRendererGui draws the local and remote video into. Made in code, it
 * measures itself to the display size it is given; inflated from a layout, it keeps the layout's
 * size until a display size is set.
 */
public class AppRTCGLView extends GLSurfaceView {
    private Point displaySize;

    public AppRTCGLView(Context context, Point displaySize) {
        super(context);
        this.displaySize = displaySize;
    }

    public AppRTCGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateDisplaySize(Point displaySize) {
        this.displaySize = displaySize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (this.displaySize != null) {
            setMeasuredDimension(this.displaySize.x, this.displaySize.y);
        }
    }
}
