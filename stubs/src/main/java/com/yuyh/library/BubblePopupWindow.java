package com.yuyh.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stand-in for the BubblePopupWindow library (com.yuyh.bubble, no longer served by any registry):
 * a popup that shows a view beside an anchor, with only the members the app calls. No bubble
 * arrow is drawn.
 */
public class BubblePopupWindow extends PopupWindow {

    private final FrameLayout bubbleView;

    public BubblePopupWindow(Context context) {
        super(context);
        bubbleView = new FrameLayout(context);
        setContentView(bubbleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The view shown inside the bubble. */
    public void setBubbleView(View view) {
        bubbleView.removeAllViews();
        bubbleView.addView(view);
    }

    /**
     * Shows the popup beside the anchor: gravity is Gravity.LEFT, RIGHT, TOP or BOTTOM of the
     * anchor; bubbleOffset shifts it along the anchor's edge.
     */
    public void show(View parent, int gravity, float bubbleOffset) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : getMeasureHeight();
        int x;
        int y;
        switch (gravity) {
            case Gravity.LEFT:
                x = location[0] - width;
                y = location[1] + (int) bubbleOffset - height / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + parent.getWidth();
                y = location[1] + (int) bubbleOffset - height / 2;
                break;
            case Gravity.TOP:
                x = location[0] + (int) bubbleOffset - width / 2;
                y = location[1] - height;
                break;
            default:
                x = location[0] + (int) bubbleOffset - width / 2;
                y = location[1] + parent.getHeight();
                break;
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public int getMeasureHeight() {
        return bubbleView.getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        return bubbleView.getMeasuredWidth();
    }
}
