/*
 * Draws a fixed drawable bitmap scaled to the view's measured size, with rounded corners. The
 * bitmap is decoded once in the constructor. onMeasure sizes the view from it whenever the parent
 * does not fix the size. onDraw builds a fresh rounded copy at the measured width and height on
 * every draw. mType is only ever set to the round type, with a 26-pixel corner radius.
 */
package com.fenrotec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
	Context mctx;
	private Bitmap mSrc;
	private static final int TYPE_ROUND = 1;
	private int mType;
	private int mRadius;

	private int mWidth;
	private int mHeight;

	public CustomImageView(Context context) {
		this(context, null);
		mctx = context;
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mctx = context;
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This must be assigned before the next line, which resolves the drawable through mctx.
		mctx = context;

		mSrc = BitmapFactory.decodeResource(getResources(), getResId(mctx, "R.drawable.qg_tx_alp_bg_land1"));
		mType = TYPE_ROUND;
		mRadius = 26;
	}

	// Resolves a "R.<type>.<name>" string to a resource id of the host package.
	public int getResId(Context context, String var) {
		if (context == null) {
			Log.e("quickgame", "context is null!!!!");
		}

		// For "R.drawable.icon" the split gives ["R", "drawable", "icon"], so the type is
		// "drawable" and the name is "icon". A string with fewer than two dots throws
		// ArrayIndexOutOfBoundsException, and an unknown name resolves to 0.
		String[] temp = var.split("\\.");
		String className = temp[1];
		String resourceName = temp[2];
		return context.getResources().getIdentifier(resourceName, className, context.getPackageName());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthSpecMode == MeasureSpec.EXACTLY) {
			mWidth = widthSpecSize;
		} else {
			// Unless the parent fixes the width, the wanted width is the bitmap width plus
			// horizontal padding. A 100-pixel bitmap with 10-pixel padding on each side wants 120,
			// which AT_MOST 80 clamps to 80 and UNSPECIFIED leaves at 120.
			int desire = getPaddingLeft() + getPaddingRight() + mSrc.getWidth();
			if (widthSpecMode == MeasureSpec.AT_MOST) {
				mWidth = Math.min(desire, widthSpecSize);
			} else
				mWidth = desire;
		}

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightSpecMode == MeasureSpec.EXACTLY) {
			mHeight = heightSpecSize;
		} else {
			int desire = getPaddingTop() + getPaddingBottom() + mSrc.getHeight();
			if (heightSpecMode == MeasureSpec.AT_MOST) {
				mHeight = Math.min(desire, heightSpecSize);
			} else
				mHeight = desire;
		}
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		switch (mType) {
		case TYPE_ROUND:
			// The rounded bitmap is drawn at the view origin, so padding only affects the measured
			// size.
			canvas.drawBitmap(createRoundConnerImage(mSrc), 0, 0, null);

			break;

		default:
			break;
		}

	}

	private Bitmap createRoundConnerImage(Bitmap source) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		float scaleWidth = ((float) mWidth) / source.getWidth();
		float scaleHeight = ((float) mHeight) / source.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// Scales the source to exactly mWidth by mHeight, ignoring aspect ratio. For example, 120
		// wide from a 100-pixel bitmap is a factor of 1.2.
		source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		Bitmap target = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		RectF rect = new RectF(0, 0, mWidth, mHeight);
		canvas.drawRoundRect(rect, mRadius, mRadius, paint);
		// SRC_IN keeps the scaled bitmap only where the rounded rectangle was painted, which
		// leaves the corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);

		return target;
	}
}
