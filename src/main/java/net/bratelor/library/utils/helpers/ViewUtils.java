package net.bratelor.library.utils.helpers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import net.bratelor.library.R;

import java.util.Locale;

/**
 * Class to help on views and animations
 */
public final class ViewUtils {

    /**
     * expands a scroll view
     * @param scrollView        scroll view parent
     * @param scrollViewTop     scroll view top pos
     * @param contentView       content view
     * @param animDuration      animation duration
     */
    public static void expandView(NestedScrollView scrollView, int scrollViewTop, View contentView, long animDuration) {
        expandViewWithListener(scrollView, scrollViewTop, contentView, animDuration, null);
    }

    /**
     * expands a scroll view with optional callback
     * @param scrollView        scroll view parent
     * @param scrollViewTop     scroll view top pos
     * @param contentView       content view
     * @param animDuration      animation duration
     * @param listener          animation listener
     */
    public static void expandViewWithListener(NestedScrollView scrollView, int scrollViewTop, View contentView, long animDuration, Animator.AnimatorListener listener) {
        // Made visible first so that the growing height is shown while the animation runs.
        contentView.setVisibility(View.VISIBLE);
        // AT_MOST the scroll view's width and an UNSPECIFIED height measure the content's full
        // natural height, which becomes the animation target.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(scrollView.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        // Starts from 0, so the view grows from fully collapsed.
        ValueAnimator mAnimator = createHeightAnimator(scrollView, scrollViewTop, contentView, 0, contentView.getMeasuredHeight());
        mAnimator.setDuration(animDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        if(listener != null) {
            mAnimator.addListener(listener);
        }
        mAnimator.start();
    }

    /**
     * collapses a view
     * @param view              view to collapse
     * @param animDuration      the animation duration
     */
    public static void collapseView(final View view, long animDuration) {
        // The current height is the start value; the animation ends at 0.
        int startHeight = view.getHeight();
        ValueAnimator mAnimator = createViewHeightAnimator(view, startHeight, 0);
        mAnimator.setDuration(animDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // not implemented
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE at the end so the zero-height view stops taking space. A cancelled
                // ValueAnimator also reaches onAnimationEnd, so this runs on cancel too.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // not implemented
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // not implemented
            }
        });
        mAnimator.start();
    }

    /**
     * creates an animation to change the height of a view
     * @param scrollView        scroll view parent to scroll on expand/collapse
     * @param scrollViewTop     scroll view top pos
     * @param view              the view to change
     * @param from              initial height
     * @param to                final height
     * @return                  value animator
     */
    public static ValueAnimator createHeightAnimator(final NestedScrollView scrollView, final int scrollViewTop, final View view, int from, int to) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.addUpdateListener(animator -> adjustHeightAndScroll(view, scrollView, scrollViewTop, animator));
        return mAnimator;
    }

    /**
     * adjust the view height while current animation and scroll parent view to fit the present view
     * @param view          view to change height
     * @param scrollView    parent scroll view
     * @param scrollViewTop parent scroll view top to scroll
     * @param animator      view animation
     */
    private static void adjustHeightAndScroll(final View view, final NestedScrollView scrollView, final int scrollViewTop, ValueAnimator animator) {
        // ofInt makes the animated value an Integer.
        int value = (Integer) animator.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Absolute change since the previous frame: a previous height of 120 and a new value of
        // 150 give a diff of 30.
        int diff = value > layoutParams.height ?
                value - layoutParams.height :
                layoutParams.height - value;

        // The height is applied before the window locations are read.
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);

        // calculate view's location on screen
        final int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        // calculate the scrollView's location on screen
        final int[] scrollViewLocation = new int[2];
        scrollView.getLocationInWindow(scrollViewLocation);

        // check conditions to scroll the the parent scrollView as well
        if(!(value > (scrollView.getHeight()-viewLocation[1]))
                || !((viewLocation[1] - scrollViewTop) > scrollViewLocation[1])) {
            return;
        }

        // scroll the parent by the height change
        scrollView.scrollBy(0, diff);
    }

    /**
     * creates an animation to change the height of a view on another direction
     * @param view  the view to change
     * @param from  initial height
     * @param to    final height
     * @return      value animator
     */
    public static ValueAnimator createViewHeightAnimator(final View view, int from, int to) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.addUpdateListener(animator -> applyAnimatedHeight(view, animator));
        return mAnimator;
    }

    /**
     * set the view new height while animation
     * @param view          view to change height
     * @param animator      view animation
     */
    private static void applyAnimatedHeight(final View view, ValueAnimator animator) {
        // Unlike adjustHeightAndScroll, this never scrolls a parent.
        int value = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }

    /**
     * show a non-cancelable message dialog with an OK button
     * @param context   the context
     * @param msg       message to show
     * @param themeId   the dialog theme id
     */
    public static void showMessageDialog(Context context, String msg, int themeId) {
        // Back and outside touches do not dismiss the dialog; the null listener on OK just closes
        // it.
        AlertDialog dialog = new AlertDialog.Builder(context, themeId)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.action_ok), null)
                .create();

        dialog.show();
    }

    /**
     * create a circle bitmap
     * @param diameter  circle diameter
     * @param border    its border size
     * @param color     its fill color
     * @return          circle bitmap
     */
    public static Bitmap createCircleBitmap(final int diameter, final int border, final int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);

        // The bitmap side is diameter+border and the circle is centered with radius diameter/2.
        // The border is left transparent, not drawn: diameter 40 and border 4 give a 44x44 bitmap
        // with a 2px clear margin.
        int outSize = diameter + border;
        Bitmap bitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(outSize * 0.5f, outSize * 0.5f, (diameter * .5f), paint);
        return bitmap;
    }

    /**
     * method to help on underline a given text view
     * @param view  text view
     */
    public static void underlineText(TextView view) {
        // The OR keeps the existing paint flags.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * read color value from a color resource for given attr id
     * @param context   context
     * @param attr      attr resource for color
     * @return          value of attr color or something default
     */
    public static int resolveThemeColor(Context context, int attr) {
        // -1 is returned when the attr does not resolve. As ARGB it is opaque white, so callers
        // cannot tell it apart from a real white.
        int colorAccent = -1;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true follows references, so data holds the final color value.
        if (theme.resolveAttribute(attr, typedValue, true)) {
            colorAccent = typedValue.data;
        }
        return colorAccent;
    }

    /**
     * helper to get accent color value from a resource
     * @param context   context
     * @return          value of accent color or default
     */
    public static int getAccentColor(Context context) {
        int colorAttr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            colorAttr = android.R.attr.colorAccent;
        }
        else
        {
            // Before Lollipop this looks up an app-defined attr named colorAccent. getIdentifier
            // returns 0 when there is none, and then -1 results.
            colorAttr = context.getResources().getIdentifier(
                    "colorAccent", "attr", context.getPackageName());
        }

        return resolveThemeColor(context, colorAttr);
    }

    /**
     * helper to get primary color value from a resource
     * @param context   context
     * @return          value of primary color or default
     */
    public static int getPrimaryColor(Context context) {
        int colorAttr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                android.R.attr.colorPrimary :
                context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        return resolveThemeColor(context, colorAttr);
    }

    /**
     * method to convert dp to px
     * @param context   context
     * @param dp        value in dp
     * @return          value in px
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The cast truncates toward zero: 10 dp at density 1.5 gives 15, and 1 dp at 0.75 gives 0.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                displayMetrics);
        return px;
    }

    /**
     * return device screen width
     * @return width in px
     */
    public static int getScreenWidth() {
        // Read from system resources, so no Context is needed.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * return device screen height
     * @return height in px
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * return height of status bar in px
     * @param context   context
     * @return          height in px
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen; 0 means it is absent, and then 24dp is used instead.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        else {
            result = ViewUtils.dpToPx(context, 24);
        }
        return result;
    }

    /**
     * return true if the current locale is arabic language and the given direction value is 0 or 1
     * @param direction     the preferred direction
     * @return              true if should apply arabic direction
     */
    public static boolean isArabicLayout(int direction) {
        // Compares language codes only, so any Arabic region matches. Directions other than 0 or 1
        // never qualify.
        return Locale.getDefault().getLanguage().equals(new Locale("ar").getLanguage()) &&
                (direction == 0 || direction == 1);
    }
}
