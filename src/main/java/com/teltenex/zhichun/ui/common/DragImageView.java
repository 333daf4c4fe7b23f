package com.teltenex.zhichun.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.ui.ImageActivity;

import java.util.Timer;

/**
 * Full-size image of ImageActivity: one finger drags it, two fingers zoom it, a long press offers
 * to save it. When the finger lifts, DragTimerTask ticks ease it back to at least the screen width
 * and inside the screen.
 */
public class DragImageView extends ImageView implements View.OnLongClickListener {

	ImageActivity activity;
	boolean timerActive;
	Handler handler = new DragHandler(this);

	private int screen_W;
	private int screen_H;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final int touchSlop;
	private Timer timer;
	private float downX, downY, lastX, lastY, lastDist;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		setOnLongClickListener(this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setActivity(ImageActivity activity) {
		this.activity = activity;
	}

	public void setScreen_W(int screen_W) {
		if (this.screen_W != screen_W) {
			this.screen_W = screen_W;
			requestLayout();
		}
	}

	public void setScreen_H(int screen_H) {
		if (this.screen_H != screen_H) {
			this.screen_H = screen_H;
			requestLayout();
		}
	}

	/** Once the screen size is known the view fills it, so there is room to drag and zoom. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (screen_W > 0 && screen_H > 0)
			setMeasuredDimension(screen_W, screen_H);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		reset();
	}

	/** Fits the image to the view's width, centred vertically while it is shorter than the view. */
	private void reset() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0)
			return;
		float s = minScale(d);
		matrix.setScale(s, s);
		matrix.postTranslate(0, Math.max(0, (getHeight() - d.getIntrinsicHeight() * s) / 2));
		setImageMatrix(matrix);
	}

	private float minScale(Drawable d) {
		return (float) getWidth() / d.getIntrinsicWidth();
	}

	/** Distance that centres the image on an axis where it is smaller than the view, or else closes a gap at an edge. */
	private static float shift(float start, float end, int size) {
		if (end - start < size)
			return (size - start - end) / 2;
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	private static float distance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1), y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Drawable d = getDrawable();
		if (d == null)
			return super.onTouchEvent(e);
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopTimer();
			downX = lastX = e.getX();
			downY = lastY = e.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			cancelLongPress();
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
				matrix.getValues(values);
				if (lastDist > 0) {
					float f = Math.min(dist / lastDist, 4 * minScale(d) / values[Matrix.MSCALE_X]);
					matrix.postScale(f, f, (e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
				}
				lastDist = dist;
			} else {
				matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
				lastX = e.getX();
				lastY = e.getY();
				if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop)
					cancelLongPress();
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startTimer();
			break;
		}
		super.onTouchEvent(e);
		return true;
	}

	private void startTimer() {
		if (timer != null)
			return;
		timerActive = true;
		timer = new Timer();
		timer.schedule(new DragTimerTask(this), 0, 20);
	}

	private void stopTimer() {
		timerActive = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/** One step of easing back: grows an image narrower than the screen and moves a third of the way inside. */
	void onTimerTick() {
		Drawable d = getDrawable();
		if (!timerActive || d == null) {
			stopTimer();
			return;
		}
		matrix.getValues(values);
		float min = minScale(d), s = values[Matrix.MSCALE_X];
		if (s < min)
			matrix.postScale(Math.min(min / s, 1.1f), Math.min(min / s, 1.1f), getWidth() / 2f, getHeight() / 2f);
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = shift(r.left, r.right, getWidth()), dy = shift(r.top, r.bottom, getHeight());
		boolean done = s >= min * 0.999f && Math.abs(dx) < 2 && Math.abs(dy) < 2;
		matrix.postTranslate(done ? dx : dx / 3, done ? dy : dy / 3);
		setImageMatrix(matrix);
		if (done)
			stopTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopTimer();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onLongClick(View v) {
		if (activity == null || activity.mBitmap == null)
			return false;
		new AlertDialog.Builder(activity).setMessage(R.string.save_to_local)
				.setPositiveButton(R.string.ok, new SaveImageClickListener(this))
				.setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();
		return true;
	}

	static void saveImage(DragImageView imageView, Bitmap bitmap) {
		new SaveImageTask(imageView, bitmap).execute();
	}
}
