/*
 * Lays out and measures a PIN entry field whose characters sit in evenly spaced cells.
 * onSizeChanged splits the free width into mNumChars cells and stores a rectangle and text
 * baseline for each. When mIsDigitSquare is set, onMeasure makes the height equal one cell's
 * width, using the two width helpers at the bottom. setFilters copies a positive length limit into
 * mNumChars, so a filter set before layout also sets how many cells are measured and laid out.
 */
package net.bratelor.parent.views;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import java.lang.reflect.Field;

/**
 * Replacement for original view
 */
public class PinEntryEditTextExt extends PinEntryEditText {

    public PinEntryEditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs on every size change: typed characters get the default text colour, and the
        // single-character paint gets the hint colour.
        mOriginalTextColors = getTextColors();
        if (mOriginalTextColors != null) {
            mLastCharPaint.setColor(mOriginalTextColors.getDefaultColor());
            mCharPaint.setColor(mOriginalTextColors.getDefaultColor());
            mSingleCharPaint.setColor(getCurrentHintTextColor());
        }
        final int availableWidth = getWidth() - ViewCompat.getPaddingEnd(this)  - ViewCompat.getPaddingStart(this);

        // A negative mSpace makes each gap as wide as a cell, so n cells fill 2n-1 slots. For
        // example, 700 px and 4 chars give 700/7 = 100. With mSpace 20, 460 px gives (460-60)/4 =
        // 100.
        if (mSpace < 0) {
            mCharSize = availableWidth / (mNumChars * 2 - 1);
        } else {
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        // Both arrays are rebuilt on each resize, so a character count changed by setFilters is
        // used at the next size change.
        mLineCoords = new RectF[(int) mNumChars];
        mCharBottom = new float[(int) mNumChars];

        // In right-to-left layouts the first cell starts one cell width in from the start padding
        // on the right, and dir steps each later cell leftward.
        int startX = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL ? (int) (getWidth() - ViewCompat.getPaddingStart(this) - mCharSize) : ViewCompat.getPaddingStart(this);
        int bottom = getHeight() - getPaddingBottom();
        int dir = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
        for (int i = 0; i < mNumChars; i++) {
            mLineCoords[i] = new RectF(startX, bottom, startX + mCharSize, bottom);
            if (mPinBackground != null) {
                if (mIsDigitSquare) {
                    mLineCoords[i].top = getPaddingTop();
                } else {
                    // With a non-square background, the cell's top is raised above the bottom line
                    // by the text height plus twice the text bottom padding.
                    mLineCoords[i].top = mLineCoords[i].top - mTextHeight.height() - (2 * this.mTextBottomPadding);
                }
            }
            // next start X position
            startX = (int) ((startX + ((mSpace < 0) ? (dir * mCharSize * 2) : (dir * (mCharSize + mSpace)))));
            // The text baseline sits mTextBottomPadding above the cell's bottom edge.
            mCharBottom[i] = mLineCoords[i].bottom - this.mTextBottomPadding;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsDigitSquare) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int width;
            int height;

            // Width constraints take precedence over height ones, and exact ones over at-most
            // ones. The height is one cell's width, so the cells come out square: an exact 460 px
            // width with 4 chars and mSpace 20 gives a height of 100.
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
                height = cellWidthFromTotal(width);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
                width = totalWidthFromCell(height);
            } else if (widthMode == MeasureSpec.AT_MOST) {
                width = widthSize;
                height = cellWidthFromTotal(width);
            } else if (heightMode == MeasureSpec.AT_MOST) {
                height = heightSize;
                width = totalWidthFromCell(height);
            } else {
                // With no usable constraint, the width comes from padding and the suggested
                // minimum, and the height again follows from that width.
                width = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
                height = cellWidthFromTotal(width);
            }

            width = resolveSizeAndState(width, widthMeasureSpec, 0x1);
            height = resolveSizeAndState(height, heightMeasureSpec, 0x0);

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setFilters(final InputFilter[] filters) {
        super.setFilters(filters);

        // Each LengthFilter is read after the superclass stores the filters. Older platforms read
        // the private field by reflection, and if that fails the limit stays 0. Only a positive
        // limit replaces mMaxLength and mNumChars, and a later LengthFilter in the array overrides
        // an earlier one.
        for(InputFilter inputFilter : filters) {
            if(inputFilter instanceof InputFilter.LengthFilter){
                int maxLength = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    maxLength = ((InputFilter.LengthFilter) inputFilter).getMax();
                } else {
                    try {
                        final Field field = InputFilter.LengthFilter.class.getDeclaredField("mMax");
                        field.setAccessible(true);
                        maxLength = field.getInt(inputFilter);
                    } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    }
                }

                if(maxLength > 0) {
                    this.mMaxLength = maxLength;
                    this.mNumChars = maxLength;
                }
            }
        }
    }

    /**
     * Gives one cell's width from the total width, using the same split as onSizeChanged. The
     * result is cut to a whole pixel.
     */
    private int cellWidthFromTotal(int totalWidth) {
        float w = mSpace < 0 ? totalWidth / (mNumChars * 2 - 1) :
                (totalWidth - (mNumChars - 1) * mSpace) / mNumChars;
        return (int) w;
    }

    /**
     * Inverse of cellWidthFromTotal: a 100 px cell with 4 chars needs 460 px with mSpace 20, or
     * 700 px with a negative mSpace.
     */
    private int totalWidthFromCell(int cellWidth) {
        float w = mSpace < 0 ? cellWidth * (mNumChars * 2 - 1) :
                (cellWidth * mNumChars) + (mSpace * (mNumChars - 1));
        return (int) w;
    }
}
