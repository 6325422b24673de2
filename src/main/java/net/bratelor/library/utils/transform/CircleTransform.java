package net.bratelor.library.utils.transform;

import android.graphics.Color;

/**
 * Crops an image to a circle, with no visible border.
 */
public class CircleTransform extends BorderedCircleTransformation
{
    public CircleTransform()
    {
        super(Color.TRANSPARENT, 0);
    }

    @Override
    public String key()
    {
        return "circle/" + super.key();
    }
}
