/*
 * Binds a list of private letters to chat rows, inflating a left layout for other senders and a
 * right layout for the signed-in user, decided by comparing each letter's account id with
 * SysEnv.USER_DATA. getViewTypeCount and getItemViewType make the list recycle rows only within
 * the same side, so a reused convertView always has the right layout. Each row gets
 * emoji-converted text, a clock time hidden for messages close to the previous one, and a date
 * shown when the formatted day changes. A long press on the text hands the converted text to
 * ChatMsgLongClickListener.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.util.DateUtils;

import java.util.Date;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
	/**
	 * View-type values must stay within 0 to getViewTypeCount() - 1: COUPLECHAT marks letters from
	 * others and PRIVATECHAT marks the user's own.
	 */
	public static final int COUPLECHAT = 0;
	public static final int PRIVATECHAT = 1;

	/**
	 * The constructor keeps the list reference it is given, so every count, item and view call
	 * reads from that list.
	 */
	public List<PrivateLetter> privateLetterList;

	private LayoutInflater inflater;
	Context context;

	public ChatMsgAdapter(Context context, List<PrivateLetter> privateLetterList) {

		this.privateLetterList = privateLetterList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return privateLetterList.size();
	}

	@Override
	public Object getItem(int position) {
		return privateLetterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		PrivateLetter letter = privateLetterList.get(position);
		// This uses the same test as the layout choice in getView; if the two disagree, a recycled
		// row could show the wrong side's layout.
		if (letter.getAccountId().equals(SysEnv.USER_DATA.getUserid()))
			return PRIVATECHAT;
		else
			return COUPLECHAT;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateLetter letter = privateLetterList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Messages from others on the left, own messages on the right
			if (!letter.getAccountId().equals(
					SysEnv.USER_DATA.getUserid())) {
				convertView = inflater
						.inflate(R.layout.line_left_chatmsg, null);
			} else {
				convertView = inflater.inflate(R.layout.line_right_chatmsg,
						null);
			}

			holder = new ViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.line_chat_time);
			holder.time = (TextView) convertView
					.findViewById(R.id.line_chat_date);
			holder.content = (TextView) convertView
					.findViewById(R.id.line_chat_content);
			holder.head = (ImageView) convertView
					.findViewById(R.id.line_chat_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row is compared only with the letter just before it, so the list must already be in
		// time order for the gaps to make sense.
		Date current = DateUtils.parse(letter.getTime());
		if (position > 0) {
			Date before = DateUtils.parse(privateLetterList.get(position - 1)
					.getTime());
			// Hide the time when the previous message is less than five minutes older
			if (current.getTime() - before.getTime() < 5 * 60 * 1000) {
				holder.time.setVisibility(View.GONE);
			} else {
				holder.time.setVisibility(View.VISIBLE);
			}
			// The date shows when the previous message is on another calendar day.
			if (!DateUtils.format(current, DateUtils.FORMAT_SHORT_CN).substring(0, 11).equals(
					DateUtils.format(before, DateUtils.FORMAT_SHORT_CN).substring(0, 11))) {
				holder.date.setText(DateUtils.format(current,
						DateUtils.FORMAT_SHORT_CN).substring(0, 11));
				holder.date.setVisibility(View.VISIBLE);
			} else {
				holder.date.setVisibility(View.GONE);
			}
		} else {
			// The first row has no previous letter, so both the time and the date are always
			// shown.
			holder.time.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(DateUtils.format(current,
					DateUtils.FORMAT_SHORT_CN).substring(0, 11));
		}
		// This keeps the characters from index 11 up to the last three; for a raw time such as
		// "dddddddddd hh:mm:ss" it gives "hh:mm".
		holder.time.setText(letter.getTime().substring(11,
				letter.getTime().length() - 3));
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, letter.getText());
		holder.content.setText(spannableString);
		holder.content.setOnLongClickListener(new ChatMsgLongClickListener(
				this, spannableString));
		return convertView;
	}

	public static class ViewHolder {
		public TextView date;
		public TextView time;
		public TextView content;
		public ImageView head;
	}

}
