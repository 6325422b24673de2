/*
 * Records the sizes passed to setWidth and setHeight and reports them as the popup's measured
 * size.
 */
package net.bratelor.parent.views;

import android.content.Context;

import com.yuyh.library.BubblePopupWindow;

/**
 * Custom Popup view
 */
public class ResizablePopup extends BubblePopupWindow {

    /**
     * The view width
     */
    private int width;

    /**
     * The view height
     */
    private int height;


    /**
     * Constructor
     * @param context The application context
     */
    public ResizablePopup(Context context) {
        super(context);
    }

    @Override
    public void setHeight(int h) {
        height = h;
        super.setHeight(h);

    }

    @Override
    public void setWidth(int w) {
        width = w;
        super.setWidth(w);
    }

    @Override
    public int getMeasureHeight() {
        // Both fields start at 0, so 0 is returned until a size is set. A negative size falls back
        // to the superclass measurement.
        return height >= 0 ? height : super.getMeasureHeight();
    }

    @Override
    public int getMeasuredWidth() {
        // Same rule as getMeasureHeight, applied to the width.
        return width >= 0 ? width : super.getMeasuredWidth();
    }
}
