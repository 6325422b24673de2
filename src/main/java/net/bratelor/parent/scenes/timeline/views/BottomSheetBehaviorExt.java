package net.bratelor.parent.scenes.timeline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The timeline's bottom drawer behaviour: material's BottomSheetBehavior, set on the drawer view
 * in the layout (app:layout_behavior).
 */
public class BottomSheetBehaviorExt<V extends View> extends BottomSheetBehavior<V>
{
    public BottomSheetBehaviorExt()
    {
    }

    public BottomSheetBehaviorExt(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The behaviour of the given view, which must be a child of a CoordinatorLayout with this
     * behaviour set.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorExt<V> from(V view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams))
        {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorExt))
        {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorExt");
        }
        return (BottomSheetBehaviorExt<V>) behavior;
    }
}
