package com.teltenex.zhichun.ui.ClipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Crop area of ClipImageActivity: an image that one finger drags and two fingers zoom under a
 * square frame, which the image always covers. clip() returns the part inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint paint = new Paint();
	private Bitmap bitmap;
	private float lastX, lastY, lastDist;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fit();
	}

	/** The part of the image inside the frame, at screen size. */
	public Bitmap clip() {
		Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, null);
		return out;
	}

	/** Square unless the layout fixes the height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h) * 0.8f;
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		fit();
	}

	/** Scales the image to just cover the frame and centres it on the frame. */
	private void fit() {
		if (bitmap == null || frame.isEmpty())
			return;
		float s = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
		matrix.setScale(s, s);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
		invalidate();
	}

	/** Grows the image back over the frame and slides it so that no gap shows inside the frame. */
	private void keepCovered() {
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(r);
		float f = Math.max(frame.width() / r.width(), frame.height() / r.height());
		if (f > 1) {
			matrix.postScale(f, f, frame.centerX(), frame.centerY());
			r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(r);
		}
		float dx = r.left > frame.left ? frame.left - r.left : r.right < frame.right ? frame.right - r.right : 0;
		float dy = r.top > frame.top ? frame.top - r.top : r.bottom < frame.bottom ? frame.bottom - r.bottom : 0;
		matrix.postTranslate(dx, dy);
	}

	private static float distance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1), y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (bitmap == null)
			return false;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = e.getX();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDist = distance(e);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int rest = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(rest);
			lastY = e.getY(rest);
			break;
		case MotionEvent.ACTION_MOVE:
			if (e.getPointerCount() > 1) {
				float dist = distance(e);
				if (lastDist > 0)
					matrix.postScale(dist / lastDist, dist / lastDist, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
				lastDist = dist;
			} else {
				matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
				lastX = e.getX();
				lastY = e.getY();
			}
			keepCovered();
			invalidate();
			break;
		}
		return true;
	}

	/** The image, the area outside the frame dimmed, and the frame's white border. */
	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, getWidth(), frame.top, paint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawRect(frame, paint);
	}
}
