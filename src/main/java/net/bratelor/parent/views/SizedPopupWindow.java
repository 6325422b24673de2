package net.bratelor.parent.views;

import android.content.Context;

/**
 * Popup window with known width and height
 */
public class SizedPopupWindow extends com.yuyh.library.BubblePopupWindow
{
    /**
     * Both sizes start at 0, so until a setter runs, getMeasureHeight() and getMeasuredWidth() return 0 rather than the base
     * value.
     */
    private int width;
    private int height;

    /**
     * Constructor
     * @param context
     */
    public SizedPopupWindow(final Context context)
    {
        super(context);
    }

    @Override
    public void setHeight(final int height)
    {
        this.height = height;

        super.setHeight(height);
    }

    @Override
    public void setWidth(final int width)
    {
        this.width = width;

        super.setWidth(width);
    }

    // height: the stored one unless negative
    @Override
    public int getMeasureHeight()
    {
        if (this.height >= 0)
        {
            return this.height;
        }

        return super.getMeasureHeight();
    }

    // width: the stored one unless negative
    @Override
    public int getMeasuredWidth()
    {
        if (this.width >= 0)
        {
            return this.width;
        }

        return super.getMeasuredWidth();
    }

}
