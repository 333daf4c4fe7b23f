/*
 * Lists notices about comments, likes, replies and deletions on posts and city posts, one row per
 * Comments entry, using the messagenotice_item layout. getView reads each entry's message type and
 * picks an action word and an object word for it. It builds the action text from these words and
 * the reviewer count, and shows it next to the first reviewer's name and avatar, the formatted
 * date and the title passed through toDBC. The constructor keeps the given list, or an empty one,
 * and fills postType with a target kind for every type but POST_LOGIC_DEL. Notices of deleted
 * posts get no click listener.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Comments;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 提示消息列表
 * 
 */
public class NoticeListAdapter extends BaseAdapter {
	/**
	 * Set by getView to "post" or "citypost" for the row it last bound; a row of an unknown type
	 * leaves it unchanged.
	 */
	String targetType = null;
	/* 帖子评论 */
	public final static int POST_COMMENT = 0;
	/* 帖子点赞 */
	public final static int POST_LIKE = 1;
	/* 评论点赞 */
	public final static int REPOST_LIKE = 2;
	/* 同城帖子评论 */
	public final static int CITYPOST_COMMENT = 3;
	/* 同城帖子点赞 */
	public final static int CITYPOST_LIKE = 4;
	/* 同城评论点赞 */
	public final static int CITYREPOST_LIKE = 5;
	/* 帖子回复回帖或楼中楼 */
	public final static int REPOST_COMMENT = 6;
	/* 同城评论回复 */
	public final static int CITYREPOST_COMMENT = 7;
	/* 帖子删除 */
	public final static int POST_LOGIC_DEL = 8;

	private Context context;

	private LayoutInflater inflater;

	public List<Comments> commentsList;

	/**
	 * Maps types 0 to 7 to "post" or "citypost"; a lookup for POST_LOGIC_DEL or any other type
	 * returns null.
	 */
	public Hashtable<Integer, String> postType;

	/**
	 * Starts as the constructor argument, but getView overwrites it with each row's own type.
	 */
	private int messageType;

	public NoticeListAdapter(Context context, List<Comments> commentsList,
			int messageType) {
		this.messageType = messageType;
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (commentsList != null) {
			this.commentsList = commentsList;
		} else {
			this.commentsList = new ArrayList<Comments>();
		}
		postType = new Hashtable<Integer, String>();
		postType.put(POST_COMMENT, "post");
		postType.put(POST_LIKE, "post");
		postType.put(REPOST_LIKE, "post");
		postType.put(CITYPOST_COMMENT, "citypost");
		postType.put(CITYPOST_LIKE, "citypost");
		postType.put(CITYREPOST_LIKE, "citypost");
		postType.put(REPOST_COMMENT, "post");
		postType.put(CITYREPOST_COMMENT, "citypost");
	}

	/**
	 * 全角转换为半角
	 */
	public static String toDBC(String input) {
		// Turns the ideographic space (12288) into an ASCII space, and moves the full-width forms
		// 65281 to 65374 down by 65248 to ASCII 33 to 126, so full-width "Ａ" (65313) becomes "A"
		// (65); other characters pass through, and the input must not be null.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		StringBuffer sbf = new StringBuffer(new String(c));
		// If the fourth character is a comma or period, a space goes after it at index 4. The
		// second check runs on the already changed text and inserts its space at index 9, after
		// that character, too.
		if (sbf.length() > 3
				&& (sbf.charAt(3) == ',' || sbf.charAt(3) == '.')) {
			sbf.insert(4, " ");
		}
		if (sbf.length() > 8
				&& (sbf.charAt(8) == ',' || sbf.charAt(8) == '.')) {
			sbf.insert(9, " ");
		}
		return sbf.toString();
	}

	@Override
	public int getCount() {
		return commentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comments comments = commentsList.get(position);
		// Each row uses the type carried by its own entry, replacing the value given to the
		// constructor.
		messageType = comments.getMessageType();

		String replyWhat = null;
		String replyDoing = null;

		// Each case sets the target kind, the object word (帖子 for a post, 评论 for a comment) and
		// the action word (评论, 点赞, 回复 or 删除); an unknown type leaves both words null.
		switch (messageType) {
		case POST_COMMENT:
			this.targetType = "post";
			replyWhat = "帖子";
			replyDoing = "评论";
			break;
		case POST_LIKE:
			this.targetType = "post";
			replyWhat = "帖子";
			replyDoing = "点赞";
			break;
		case REPOST_LIKE:
			this.targetType = "post";
			replyWhat = "评论";
			replyDoing = "点赞";
			break;
		case CITYPOST_COMMENT:
			this.targetType = "citypost";
			replyWhat = "帖子";
			replyDoing = "评论";
			break;
		case CITYPOST_LIKE:
			this.targetType = "citypost";
			replyWhat = "帖子";
			replyDoing = "点赞";
			break;
		case CITYREPOST_LIKE:
			this.targetType = "citypost";
			replyWhat = "评论";
			replyDoing = "点赞";
			break;
		case REPOST_COMMENT:
			this.targetType = "post";
			replyWhat = "评论";
			replyDoing = "回复";
			break;
		case CITYREPOST_COMMENT:
			this.targetType = "citypost";
			replyWhat = "评论";
			replyDoing = "回复";
			break;
		case POST_LOGIC_DEL:
			this.targetType = "post";
			replyWhat = "帖子";
			replyDoing = "删除";
			break;
		default:
			break;
		}

		ViewHolder noticeListAdapterViewHolder;
		// A new row looks up its child views once and stores them in a holder kept as its tag, and
		// a recycled row reads that holder back.
		if (convertView == null) {
			noticeListAdapterViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.messagenotice_item, null);
			convertView.setTag(position);
			noticeListAdapterViewHolder.messageItem = (RelativeLayout) convertView
					.findViewById(R.id.messageItem);
			noticeListAdapterViewHolder.user_icon = (ImageView) convertView
					.findViewById(R.id.user_icon);
			noticeListAdapterViewHolder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			noticeListAdapterViewHolder.date = (TextView) convertView
					.findViewById(R.id.date);
			noticeListAdapterViewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(noticeListAdapterViewHolder);
			noticeListAdapterViewHolder.num = (TextView) convertView
					.findViewById(R.id.NoticeListItem_num);

		} else {
			noticeListAdapterViewHolder = (ViewHolder) convertView
					.getTag();
		}

		// The date must match yyyy-MM-dd HH:mm:ss; on a ParseException the stack trace is printed,
		// date stays null and the date view is left as it was.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(comments.getDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date != null) {
			noticeListAdapterViewHolder.date.setText(DateUtils
					.format4Phone(date));
		}

		// 加载头像
		if (!StringUtils.isEmpty(comments.getPhotoUrl())) {
			SysEnv.imageLoader.displayImage(StringUtils.urlFormat(
					comments.getPhotoUrl(), "50x50"),
					noticeListAdapterViewHolder.user_icon,
					SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
		} else {
			noticeListAdapterViewHolder.user_icon.setImageDrawable(convertView
					.getResources().getDrawable(R.drawable.ico_user));
		}
		String actionText;
		// With one reviewer the text is the action word, then 了你的, then the object word; with more
		// it starts with 等 and the count, so three reviewers liking a post give 等3人点赞了你的帖子.
		if (comments.getReviewer().size() == 1) {
			actionText = replyDoing + "了你的" + replyWhat;
		} else {
			actionText = "等" + Integer.valueOf(comments.getReviewer().size())
					+ "人" + replyDoing + "了你的" + replyWhat;
		}
		String username;
		// The first reviewer names the row, with a trailing space, and an empty name shows the
		// string_unknown resource, so the reviewer list must hold at least one entry.
		if (StringUtils.isEmpty(comments.getReviewer().get(0))) {
			username = this.context.getResources().getString(
					R.string.string_unknown);
		} else {
			username = comments.getReviewer().get(0) + " ";
		}
		noticeListAdapterViewHolder.user_name.setText(username);

		noticeListAdapterViewHolder.num.setText(actionText);
		noticeListAdapterViewHolder.title.setText(toDBC(comments.getTitle()));

		// Notices of deleted posts are not clickable; every other type gets a listener that holds
		// this adapter and the entry.
		if (messageType != POST_LOGIC_DEL) {
			noticeListAdapterViewHolder.messageItem.setOnClickListener(new NoticeItemClickListener(
					this, comments));
		} else {
			// A recycled row drops the listener of the notice it showed before.
			noticeListAdapterViewHolder.messageItem.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Child views of one notice row, looked up when the row is inflated.
	 */
	public static class ViewHolder {
		public RelativeLayout messageItem;
		public TextView comments;
		public TextView date;
		public TextView title;
		public ImageView user_icon;
		public TextView user_name;
		public Button mypost;
		public TextView num;
	}

}
