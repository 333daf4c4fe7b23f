/*
 * Plain holder of a post row's widgets, with no methods and no logic. Every field is
 * package-private and starts null, so only classes in this package can set or read them, and each
 * must be assigned before it is read.
 */
package com.teltenex.zhichun.ui.common;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A post row's views, kept in the row's tag (post lists and the detail header). */
public class PostViewHolder {
	/**
	 * Fields are grouped by widget type and sorted by name within each group, not by where they
	 * sit in the row.
	 */
	Button menuButton;
	ImageView avatar;
	ImageView badgeIcon;
	ImageView downIcon;
	ImageView headImage;
	ImageView levelIcon;
	ImageView linkImage;
	ImageView postImage;
	ImageView upIcon;
	ImageView verifiedIcon;
	ImageView vipIcon;
	LinearLayout actionBar;
	LinearLayout actionLayout;
	LinearLayout hiddenBar;
	LinearLayout hiddenLayout;
	LinearLayout linkLayout;
	LinearLayout tagLayout;
	TextView authorTag;
	TextView content;
	TextView contentText;
	TextView dateText;
	TextView flowerText;
	TextView hiddenTag;
	TextView hiddenTime;
	TextView linkTitle;
	TextView nickName;
	TextView positionLabel;
	TextView positionText;
	TextView postTime;
	TextView relationText;
	TextView replyCount;
	TextView replyCountText;
	TextView schoolNo;
	TextView schoolText;
	TextView scoreText;
	TextView subInfo;
	TextView timeText;
	TextView typeLabel;
	TextView typeText;
}
