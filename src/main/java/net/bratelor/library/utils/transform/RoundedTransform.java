/*
 * Picasso transformation that redraws a bitmap as a rounded rectangle inset by a margin, on a
 * transparent canvas of the same size, then recycles the source.
 */
package net.bratelor.library.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounded corners transform for picasso
 */
public class RoundedTransform implements Transformation
{
	private final int radius;
	private final int margin;

	public RoundedTransform(int radius, int margin)
	{
		this.radius = radius;
		this.margin = margin;
	}

	@Override
	public Bitmap transform(final Bitmap source)
	{
		// Create brush
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		// Create bitmap
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

		// Draw source image
		Canvas canvas = new Canvas(output);
		// Pixels outside the rectangle stay transparent; a 100×80 source with margin 4 gives the
		// rectangle (4,4)–(96,76) with corners of the given radius.
		canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
				radius, radius, paint);

		// Cleanup
		if(source != output)
		{
			source.recycle();
		}

		return output;
	}

	@Override
	public String key()
	{
		// Different radius and margin values give different keys, so Picasso caches their results
		// separately.
		return "rounded(radius=" + radius + ",margin=" + margin + ")";
	}
}
