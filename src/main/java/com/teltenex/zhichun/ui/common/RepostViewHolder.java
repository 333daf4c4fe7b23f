package com.teltenex.zhichun.ui.common;

import android.widget.ImageView;
import android.widget.TextView;

/** A comment row's views, kept in the row's tag. */
public class RepostViewHolder {
	ImageView headImage;
	ImageView levelIcon;
	ImageView likeIcon;
	TextView content;
	TextView extraLabel;
	TextView likeCount;
	TextView nickName;
	TextView positionLabel;
	TextView postTime;
	TextView schoolName;
}
