/*
 * Base type of the UI events: makeEvent builds the subclass matching an EventType, subclasses
 * override setParameters to take their payload, and a handler can report back to the event's
 * creator through notifyEventDealed and the single stored listener.
 */
package com.teltenex.zhichun.ui.event;

public class BaseEvent {

	public enum EventType {
		ActClipImage, NormalClipImage, RegistClipImage, PerfectClipImage, SendLikeId, PrivateLetterAccount, DuckNumChangeEvent, ShareSucEvent, TabMeNickName, TabMeUserPhoto, TabMeFlowerName, TabMeSchool, TabHomeLoadData, GoWelCome, CityLoadData
	}

	public interface OnEventDealedListener {
		public void onEventDealed(boolean success);
	}

	private OnEventDealedListener mListener;

	protected BaseEvent() {

	}

	/**
	 * Returns a new object on each call; a null type throws NullPointerException at the switch,
	 * and the default branch gives a plain BaseEvent.
	 */
	public static BaseEvent makeEvent(EventType type) {

		BaseEvent event;
		switch (type) {
		case ActClipImage:
			event = new ActClipImageEvent();
			break;
		case NormalClipImage:
			event = new NormalClipImageEvent();
			break;
		case RegistClipImage:
			event = new RegistClipImageEvent();
			break;
		case PerfectClipImage:
			event = new PerfectClipImageEvent();
			break;
		case SendLikeId:
			event = new SendLikeIdEvent();
			break;
		case PrivateLetterAccount:
			event = new PrivateLetterListAccountEvent();
			break;
		case DuckNumChangeEvent:
			event = new DuckNumChangeEvent();
			break;
		case ShareSucEvent:
			event = new ShareSucEvent();
			break;
		case TabMeNickName:
			event = new TabMeNickNameEvent();
			break;
		case TabMeUserPhoto:
			event = new TabMeUserPhotoEvent();
			break;
		case TabMeFlowerName:
			event = new TabMeFlowerNameEvent();
			break;
		case TabMeSchool:
			event = new TabMeSchoolEvent();
			break;
		case TabHomeLoadData:
			event = new TabHomeLoadDataEvent();
			break;
		case GoWelCome:
			event = new GoWelComeEvent();
			break;
		case CityLoadData:
			event = new CityLoadDataEvent();
			break;
		default:
			event = new BaseEvent();
			break;
		}

		return event;
	}

	/**
	 * Ignores its arguments; subclasses that carry a payload override it.
	 */
	public void setParameters(Object... obs) {

	}

	public boolean isEmpty() {
		return false;
	}

	/**
	 * Runs the listener synchronously on the caller's thread; with no listener set, the result is
	 * dropped.
	 */
	public void notifyEventDealed(final boolean success) {

		if (mListener != null) {
			mListener.onEventDealed(success);
		}

	}

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setOnEventDealedListener(OnEventDealedListener listener) {
		mListener = listener;
	}

}
