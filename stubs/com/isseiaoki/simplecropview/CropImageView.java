/*
 * Keeps the crop frame fixed in the centre at the mode's largest ratio, drawing it with thirds
 * guides and corner circles; unlike SimpleCropView, the user cannot drag or resize the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for SimpleCropView's CropImageView (not served here): crops centred to a ratio. */
public class CropImageView extends ImageView {

	/** width:height of the frame; 0:0 keeps the whole image. */
	public enum CropMode {
		RATIO_FIT_IMAGE(0, 0), RATIO_1_1(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4),
		/**
		 * RATIO_FREE is 0:0 here, so it keeps the whole image, unlike the library, where it gives
		 * a frame the user can resize freely.
		 */
		RATIO_16_9(16, 9), RATIO_9_16(9, 16), RATIO_FREE(0, 0);

		final int width;
		final int height;

		CropMode(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	public enum RotateDegrees {
		ROTATE_90D
	}

	private final Paint paint = new Paint();
	private Bitmap bitmap;
	private CropMode cropMode = CropMode.RATIO_1_1;
	private int frameColor;
	private int handleColor;
	private int guideColor;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	public void setFrameColor(int color) {
		frameColor = color;
		invalidate();
	}

	public void setHandleColor(int color) {
		handleColor = color;
		invalidate();
	}

	public void setGuideColor(int color) {
		guideColor = color;
		invalidate();
	}

	public void setCropMode(CropMode mode) {
		cropMode = mode;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	public void rotateImage(RotateDegrees rotate) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	public Bitmap getCroppedBitmap() {
		Rect frame = frame();
		return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
	}

	/** The largest centred part of the bitmap with the mode's ratio. */
	private Rect frame() {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (cropMode.width > 0) {
			// On 64x36 at 1:1, 64 > 36, so the width becomes 36 and the frame starts at left
			// (64-36)/2 = 14.
			if (width * cropMode.height > height * cropMode.width) {
				width = height * cropMode.width / cropMode.height;
			} else {
				height = width * cropMode.height / cropMode.width;
			}
		}
		int left = (bitmap.getWidth() - width) / 2;
		int top = (bitmap.getHeight() - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		RectF frame = new RectF(frame());
		getImageMatrix().mapRect(frame);
		frame.offset(getPaddingLeft(), getPaddingTop());
		paint.setColor(guideColor);
		for (int i = 1; i < 3; i++) {
			float x = frame.left + frame.width() * i / 3;
			float y = frame.top + frame.height() * i / 3;
			canvas.drawLine(x, frame.top, x, frame.bottom, paint);
			canvas.drawLine(frame.left, y, frame.right, y, paint);
		}
		paint.setColor(frameColor);
		canvas.drawRect(frame, paint);
		paint.setColor(handleColor);
		for (float x : new float[] {frame.left, frame.right}) {
			for (float y : new float[] {frame.top, frame.bottom}) {
				canvas.drawCircle(x, y, 12, paint);
			}
		}
	}
}
