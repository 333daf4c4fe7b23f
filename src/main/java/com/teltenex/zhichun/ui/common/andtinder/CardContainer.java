package com.teltenex.zhichun.ui.common.andtinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A stack of cards, the top one draggable. A drag past a third of the width, or a fling, to the
 * right calls the card's onSwipeRight and to the left onSwipeLeft. The click animations send the
 * top card off without calling the listener (the button code has already acted).
 */
public class CardContainer extends FrameLayout {
	private SimpleCardStackAdapter adapter;
	/** Cards still on the stack: the top one is child and adapter item stacked - 1. */
	private int stacked;
	private float downX;
	private float downY;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;

	public CardContainer(Context context) {
		this(context, null);
	}

	public CardContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
	}

	/**
	 * Cards are stacked in adapter order, so the last item lies on top and leaves first.
	 */
	public void setAdapter(SimpleCardStackAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		stacked = adapter.getCount();
	}

	public void clickRightAnimation() {
		dismissTop(1, false);
	}

	public void clickLeftAnimation() {
		dismissTop(-1, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (stacked == 0) {
			return false;
		}
		View card = getChildAt(stacked - 1);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null) {
				return false;
			}
			velocityTracker.addMovement(ev);
			card.setTranslationX(ev.getX() - downX);
			card.setTranslationY(ev.getY() - downY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker == null) {
				return false;
			}
			velocityTracker.addMovement(ev);
			velocityTracker.computeCurrentVelocity(1000);
			float vx = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			float dx = card.getTranslationX();
			int side = 0;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				if (Math.abs(dx) > getWidth() / 3f) {
					side = dx > 0 ? 1 : -1;
				} else if (Math.abs(vx) > minFlingVelocity) {
					side = vx > 0 ? 1 : -1;
				}
			}
			if (side != 0) {
				dismissTop(side, true);
			} else {
				card.animate().translationX(0).translationY(0);
			}
			return true;
		}
		return false;
	}

	/**
	 * Takes the top card off the stack at once (so the next action reaches the next card), tells
	 * its listener if the user swiped it, and tells its callback once it has flown out.
	 */
	private void dismissTop(int side, boolean swiped) {
		if (stacked == 0) {
			return;
		}
		final View card = getChildAt(--stacked);
		final SwipeCardItem item = adapter.getItem(stacked);
		if (swiped && item.swipeListener != null) {
			if (side > 0) {
				item.swipeListener.onSwipeRight();
			} else {
				item.swipeListener.onSwipeLeft();
			}
		}
		card.animate().translationX(side * (getWidth() + card.getWidth())).withEndAction(new Runnable() {
			public void run() {
				removeView(card);
				if (item.swipeCallback != null) {
					item.swipeCallback.onSwipeEnd();
				}
			}
		});
	}
}
