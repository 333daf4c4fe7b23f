package com.teltenex.zhichun.ui;

/**
 * The couple chat session clock, on its own thread: shows the time left in the tip text each
 * second, then ends the talk (canTalk false) and, unless the partner liked this user, adds the
 * quit letter.
 */
class ChatLoadTask implements Runnable {

	/** 每次会话的时长 */
	static long sessionMillis = 3 * 60 * 1000L;

	final CoupleChatActivity activity;

	ChatLoadTask(CoupleChatActivity activity) {
		this.activity = activity;
	}

	public void run() {
		long end = System.currentTimeMillis() + sessionMillis;
		long left;
		while ((left = end - System.currentTimeMillis()) > 0) {
			if (activity.isFinishing())
				return;
			final String tip = String.format("剩余时间 %d:%02d", left / 60000, left / 1000 % 60);
			activity.handler.post(new Runnable() {
				public void run() {
					activity.tipText.setText(tip);
				}
			});
			try {
				Thread.sleep(Math.min(1000L, left));
			} catch (InterruptedException e) {
				return;
			}
		}
		activity.handler.post(new Runnable() {
			public void run() {
				activity.canTalk = false;
				activity.tipText.setText("本次对话已结束");
				if (!activity.partnerLiked)
					activity.sendQuitMessage();
			}
		});
	}
}
