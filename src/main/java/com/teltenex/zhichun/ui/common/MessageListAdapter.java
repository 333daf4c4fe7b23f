/*
 * Shows private-message conversations as rows from messagelist_item, each with the sender's
 * avatar, nickname, date, a ten-character preview and an unread badge. The constructor keeps the
 * caller's list by reference, or an empty list when none is given, so getCount, getItem and
 * getView never see null. getView takes the ViewHolder from a recycled row's tag, rebinds every
 * view, and attaches new click and long-click listeners for that position. showDeleteDialog asks
 * for confirmation, passing this adapter to the listeners of its OK and cancel buttons.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.ChatActivity;
import com.teltenex.zhichun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表适配器
 * 
 */
public class MessageListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Shared with the caller by reference, so an outside change to it needs notifyDataSetChanged
	 * before the list redraws.
	 */
	public List<PrivateLetter> privateLetterList;

	private LayoutInflater inflater;

	public MessageListAdapter(Context context,
			List<PrivateLetter> privateLetterList, int pageSize) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (privateLetterList != null) {
			this.privateLetterList = privateLetterList;
		} else {
			this.privateLetterList = new ArrayList<PrivateLetter>();
		}
	}

	/**
	 * Builds and shows a dialog with the if_or_not_delete text; the OK listener gets this adapter
	 * and the row position, the cancel listener only the adapter.
	 */
	final void showDeleteDialog(final int position) {
		DialogBuilder builder = new DialogBuilder(this.context);
		builder.setMessage(this.context.getResources().getString(
				R.string.if_or_not_delete));
		builder.setPositiveButton(
				this.context.getResources().getString(R.string.string_ok),
				new com.teltenex.zhichun.ui.common.DeleteMessageClickListener(this, position));
		builder.setNegativeButton(
				this.context.getResources().getString(R.string.string_cancel),
				new com.teltenex.zhichun.ui.common.CancelMessageClickListener(this));
		builder.create().show();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder messageListAdapterViewHolder;
		// The position must be a valid index into privateLetterList.
		PrivateLetter privateLetter = privateLetterList.get(position);
		if (convertView == null) {
			messageListAdapterViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.messagelist_item, null);
			convertView.setTag(position);
			messageListAdapterViewHolder.message_head = (ImageView) convertView
					.findViewById(R.id.message_head);
			messageListAdapterViewHolder.message_name = (TextView) convertView
					.findViewById(R.id.message_name);
			messageListAdapterViewHolder.message_time = (TextView) convertView
					.findViewById(R.id.message_time);
			messageListAdapterViewHolder.message_content = (TextView) convertView
					.findViewById(R.id.message_content);
			messageListAdapterViewHolder.message_unread_count=(TextView) convertView
					.findViewById(R.id.message_unread_count);
			// The holder replaces the earlier tag, so the else branch can cast the tag back to
			// ViewHolder.
			convertView.setTag(messageListAdapterViewHolder);
		} else {
			messageListAdapterViewHolder = (ViewHolder) convertView
					.getTag();
		}
		// The badge shows only for a positive unread count and is otherwise hidden with GONE,
		// which frees its space and clears the old count from a recycled row.
		if (privateLetter.getUnreadCount()>0) {
			messageListAdapterViewHolder.message_unread_count.setText(""+privateLetter.getUnreadCount());
			messageListAdapterViewHolder.message_unread_count.setVisibility(View.VISIBLE);
		} else {
			messageListAdapterViewHolder.message_unread_count.setVisibility(View.GONE);
		}
		// Only the first ten characters of the time are shown, such as a yyyy-MM-dd date, so the
		// time string must hold at least ten.
		messageListAdapterViewHolder.message_time.setText(privateLetter
				.getTime().substring(0, 10));
		messageListAdapterViewHolder.message_name.setText(privateLetter
				.getNickName());
		// Texts longer than ten characters are cut to ten and end in an ellipsis: a
		// twelve-character text shows its first ten plus "...", while a text of exactly ten is
		// shown whole.
		if (privateLetter.getText().length() > 10) {
			messageListAdapterViewHolder.message_content
					.setText(privateLetter.getText().substring(0, 10) + "...");
		} else {
			messageListAdapterViewHolder.message_content.setText(privateLetter
					.getText());
		}
		// A non-empty avatar URL is loaded in its 50x50 form through the shared loader and
		// head-image options; otherwise the default user icon is set, so a recycled row does not
		// keep another sender's avatar.
		if (!StringUtils.isEmpty(privateLetter.getHeadImg())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(
					privateLetter.getHeadImg(), "50x50"),
					messageListAdapterViewHolder.message_head,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			messageListAdapterViewHolder.message_head.setImageDrawable(convertView.getResources().getDrawable(R.drawable.ico_user));
		}
		
		// Both listeners are replaced on every bind so they carry the current letter and position;
		// the click listener also gets the holder.
		convertView.setOnClickListener(new com.teltenex.zhichun.ui.common.MessageItemClickListener(this, privateLetter, position, messageListAdapterViewHolder));
		convertView.setOnLongClickListener(new com.teltenex.zhichun.ui.common.MessageLongClickListener(this, position));
		
		return convertView;
	}

	/**
	 * Removes the letter at the position captured when the listener was made, redraws the list and
	 * closes the dialog, so that position must still be valid when OK is pressed.
	 */
	class DeleteMessageClickListener implements DialogInterface.OnClickListener {
		private int position;
		public DeleteMessageClickListener(int position) {
			this.position=position;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			privateLetterList.remove(position);
			notifyDataSetChanged();
			dialog.dismiss();
		}
	}

	/**
	 * Only closes the dialog and leaves the list unchanged.
	 */
	class CancelMessageClickListener implements DialogInterface.OnClickListener {
		public CancelMessageClickListener() {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * Child views of one message row, looked up once when the row is inflated.
	 */
	public static class ViewHolder {

		public ImageView message_head;
		public TextView message_name;
		public TextView message_time;
		public TextView message_content;
		public TextView message_unread_count;
	}
}
