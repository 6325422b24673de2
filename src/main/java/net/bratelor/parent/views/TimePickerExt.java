package net.bratelor.parent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

/**
 * Time picker that keeps its parent from intercepting its touch gestures
 */
public class TimePickerExt extends TimePicker
{
    /**
     * Constructor
     *
     * @param context
     */
    public TimePickerExt(final Context context)
    {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public TimePickerExt(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TimePickerExt(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public TimePickerExt(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Allow picker to look for scroll position
     *
     * @param event
     *
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        // On touch down, ancestors are asked not to intercept the rest of the gesture, so a
        // scrolling parent cannot take over drags on the picker.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            final ViewParent parent = getParent();

            if (parent != null)
            {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        // Never intercepts itself, so its children still receive every event.
        return false;
    }
}
