package net.bratelor.library.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Circle crop with border transform for picasso
 */
public class CircledBorderTransform implements Transformation
{
	private int borderWidth;
	private int borderColor;
	private float radius;

	/**
	 * These are taken from each source, so every call draws at the size of its own source.
	 */
	private int width;
	private int height;

	public CircledBorderTransform(int borderColor, int borderWidth)
	{
		this.borderColor = borderColor;
		this.borderWidth = borderWidth;
	}

	@Override
	public Bitmap transform(final Bitmap source)
	{
		// Prepare params
		this.width = source.getWidth();
		this.height = source.getHeight();

		// The circle is centred on the bitmap, and its radius comes from the height alone.
		radius = height * 0.5f;

		// Create brush
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

		// Create bitmap
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		// Draw source image
		Canvas canvas = new Canvas(output);
		canvas.drawCircle(width * 0.5f, height * 0.5f, radius, paint);

		// Draw border
		Paint paintBorder = new Paint();
		paintBorder.setAntiAlias(true);
		paintBorder.setColor(borderColor);
		paintBorder.setStrokeWidth(borderWidth);
		paintBorder.setStyle(Paint.Style.STROKE);
		// A stroke straddles its path, so the border circle shrinks by half the border width to
		// stay inside the image. Height 100 and border 4 give radius 48, painting a band from 46
		// to 50.
		canvas.drawCircle(width * 0.5f, height * 0.5f, radius - borderWidth*0.5f, paintBorder);

		// Cleanup
		if(source != output)
		{
			// Picasso expects the source to be recycled whenever a different bitmap is returned.
			source.recycle();
		}

		return output;
	}

	@Override
	public String key()
	{
		return "circled_bordered(radius=" + radius + ", color=" + borderColor + ", width=" + borderWidth + ")";
	}
}
