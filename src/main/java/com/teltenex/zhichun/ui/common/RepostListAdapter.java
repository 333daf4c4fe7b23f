/*
 * Feeds a ListView on the detail screen. getCount, getItemViewType and getItem agree on an
 * optional header row for the post, followed by one row per repost. getView inflates or recycles
 * the matching layout and fills it through a view holder kept in the view's tag. Each bind reads
 * the shared post and repostList fields, picks labels by listType and by the post's hidden status,
 * and loads images through SysEnv.imageLoader. It also creates new click listeners on every bind
 * and passes the adapter itself to each of them.
 */
package com.teltenex.zhichun.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.Repost;
import com.teltenex.zhichun.model.emue.PositionType;
import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.RelationType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.DetailViewActivity;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.util.BitmapHelper;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.StringUtils;

import java.util.List;

/**
 * Row 0 is the post itself and every later row is a repost, so list indexes are shifted by one
 * against row positions. With no post, row 0 is the first repost.
 */
public class RepostListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Same object as context, cast in the constructor; the emoji conversion calls in getView take
	 * it.
	 */
	DetailViewActivity activity;
	Context context;
	/**
	 * Compared with "post", "joke" and "citypost" in getView to choose which labels show; any
	 * other value falls into the default branches.
	 */
	String listType;
	/**
	 * getCount and getView read this list directly on every call, so the row count follows
	 * whatever the list holds at that moment.
	 */
	public List<Repost> repostList;
	/**
	 * May be null, which removes the header row and makes getView treat every row as a repost.
	 */
	public Post post;

	public RepostListAdapter(Context context, Post post,
			List<Repost> repostList, String listType) {
		this.context = context;
		this.listType = listType;
		this.inflater = LayoutInflater.from(this.context);
		this.repostList = repostList;
		this.post = post;
		// The context must be a DetailViewActivity; any other Context makes this cast throw
		// ClassCastException.
		this.activity = (DetailViewActivity) this.context;
	}

	@Override
	public int getCount() {
		int count = this.repostList.size();
		// Example: three reposts with a post give 4 rows; with no post they give 3.
		count = post == null ? count : count + 1;
		return count;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the header layout and type 1 the repost layout, so the ListView only recycles
		// header views into header rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The row type depends on position and on whether there is a post, matching getItem.
		if (position == 0 && post != null) {
			return 0;
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0 && post != null) {
			return post;
		} else {
			// Positions from 1 upward map to repostList index position - 1, or position with no
			// post.
			return repostList.get(post == null ? position : position - 1);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes when rows shift.
		return position;
	}

	/**
	 * Fills or hides the link preview strip of the header row; the click listener receives the
	 * adapter with the link's title and URL.
	 */
	private void bindLinkPreview(PostViewHolder viewHolder,
			final Post post) {
		String title = post.getLinkTitle();
		String url = post.getLinkUrl();
		String imgUrl;

		// With no link URL the strip is hidden and its image, title and listener are left as they
		// were.
		if (TextUtils.isEmpty(post.getLinkUrl())) {
			viewHolder.linkLayout.setVisibility(View.GONE);
		} else {
			imgUrl = post.getLinkImg();
			viewHolder.linkLayout.setVisibility(View.VISIBLE);
			// An empty image URL shows the bundled default icon; otherwise the image loads through
			// the shared loader with memory-cached thumbnail options.
			if (TextUtils.isEmpty(imgUrl)) {
				viewHolder.linkImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.link_default_icon));
			} else {
				SysEnv.imageLoader.displayImage(imgUrl, viewHolder.linkImage,
						SysEnv.THUMBNAILS_OPTION_WITHMEMORY, null);
			}

			viewHolder.linkTitle.setText(title);
			viewHolder.linkLayout
					.setOnClickListener(new RepostShareClickListener(this,
							title, url));
		}

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header row: only reached with a post present, and position 0 is the only header.
		if (getItemViewType(position) == 0 && post != null) {
			PostViewHolder postHolder;
			if (convertView == null) {
				postHolder = new PostViewHolder();
				// The layout is chosen by status only when inflating, so a recycled header view
				// keeps the layout it was first built with.
				if (post.getStatus().getValue() == Status.HIDDEN.getValue())
					convertView = inflater.inflate(R.layout.detail_action_bar2,
							null);
				else
					convertView = inflater.inflate(R.layout.detail_action_bar1,
							null);
				postHolder.headImage = (ImageView) convertView
						.findViewById(R.id.head_image);
				postHolder.levelIcon = (ImageView) convertView
						.findViewById(R.id.level_icon);
				postHolder.vipIcon = (ImageView) convertView
						.findViewById(R.id.vip_icon);
				postHolder.postImage = (ImageView) convertView
						.findViewById(R.id.post_image);
				postHolder.nickName = (TextView) convertView
						.findViewById(R.id.nick_name);
				postHolder.subInfo = (TextView) convertView
						.findViewById(R.id.sub_info);
				postHolder.postTime = (TextView) convertView
						.findViewById(R.id.post_time);
				postHolder.hiddenTime = (TextView) convertView
						.findViewById(R.id.hidden_post_time);
				postHolder.content = (TextView) convertView
						.findViewById(R.id.post_content);
				postHolder.typeLabel = (TextView) convertView
						.findViewById(R.id.type_label);
				postHolder.positionLabel = (TextView) convertView
						.findViewById(R.id.position_label);
				postHolder.hiddenTag = (TextView) convertView
						.findViewById(R.id.hidden_tag);
				postHolder.schoolNo = (TextView) convertView
						.findViewById(R.id.school_no);
				postHolder.actionBar = (LinearLayout) convertView
						.findViewById(R.id.action_bar);
				postHolder.replyCount = (TextView) convertView
						.findViewById(R.id.reply_count);
				postHolder.scoreText = (TextView) convertView
						.findViewById(R.id.score_text);
				postHolder.upIcon = (ImageView) convertView
						.findViewById(R.id.up_icon);
				postHolder.downIcon = (ImageView) convertView
						.findViewById(R.id.down_icon);
				postHolder.hiddenBar = (LinearLayout) convertView
						.findViewById(R.id.hidden_title);
				// The holder is stored before the three link fields are filled, but it is the same
				// object, so those fields are still set in the tag.
				convertView.setTag(postHolder);
				postHolder.linkLayout = (LinearLayout) convertView
						.findViewById(R.id.link_layout);
				postHolder.linkImage = (ImageView) convertView
						.findViewById(R.id.link_image);
				postHolder.linkTitle = (TextView) convertView
						.findViewById(R.id.link_title);

			} else {
				postHolder = (PostViewHolder) convertView.getTag();
			}
			// The link preview is rebound on every call, whether the view is new or recycled.
			bindLinkPreview(postHolder, post);
			// For a hidden post an empty flower name falls back to fixed text and the type label
			// is hidden.
			if (post.getStatus().equals(Status.HIDDEN)) { // 如果该篇文章是匿名帖子，隐藏部分信息
				postHolder.nickName.setText(StringUtils.isEmpty(post
						.getFlowerName()) ? "无名人士" : post.getFlowerName());
				postHolder.typeLabel.setVisibility(View.GONE);
			} else {
				postHolder.nickName.setText(post.getNickName());
			}
			postHolder.postTime.setText(DateUtils.format4Phone(post
					.getPostTime()));

			// The header converts emoji on every bind, unlike repost rows, which cache the result
			// on the Repost.
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.getExpressionString(activity, post.getContent());
			postHolder.content.setText(spannableString);

			// Any exception in this block is swallowed. A failure while setting the position label
			// also skips the type label, and the steps after the catch still run.
			try {
				postHolder.hiddenTag.setVisibility(View.GONE);

				if ("post".equals(listType)) {
					// The text is the position tag followed by the relation tag. The background is
					// position_in_sample for inside plus schoolmate, position_in_stranger for
					// inside plus stranger, and position_out for every other pair.
					postHolder.positionLabel.setText(PositionType.parse(
							post.getPosition()).getTag()
							+ RelationType.parse(post.getRelation()).getTag());
					// inSample
					if (post.getPosition()
							.equals(PositionType.INSIDE.getValue())
							&& post.getRelation().equals(
									RelationType.SCHOOLMATE.getValue())) {
						postHolder.positionLabel.setBackground(convertView
								.getResources().getDrawable(
										R.drawable.position_in_sample));
					}
					// inSdtranger
					else if (post.getPosition().equals(
							PositionType.INSIDE.getValue())
							&& post.getRelation().equals(
									RelationType.STRANGER.getValue())) {
						postHolder.positionLabel.setBackground(convertView
								.getResources().getDrawable(
										R.drawable.position_in_stranger));
					}
					// out
					else {
						postHolder.positionLabel.setBackground(convertView
								.getResources().getDrawable(
										R.drawable.position_out));
					}
				}

				// Ids 1 to 5 each pick a background; any other id leaves the background the view
				// already had.
				PostType type = PostType.parse(post.getPostType());
				postHolder.typeLabel.setText(type.getTag());
				switch (type.getId()) {
				case 1:
					postHolder.typeLabel.setBackground(convertView
							.getResources().getDrawable(
									R.drawable.type_label_ct));
					break;
				case 2:
					postHolder.typeLabel.setBackground(convertView
							.getResources().getDrawable(
									R.drawable.type_label_bb));
					break;
				case 3:
					postHolder.typeLabel.setBackground(convertView
							.getResources().getDrawable(
									R.drawable.type_label_tw));
					break;
				case 4:
					postHolder.typeLabel.setBackground(convertView
							.getResources().getDrawable(
									R.drawable.type_label_dz));
					break;
				case 5:
					postHolder.typeLabel.setBackground(convertView
							.getResources().getDrawable(
									R.drawable.type_label_cd));
					break;
				}
			} catch (Exception e) {
			}
			// 显示回复数
			postHolder.replyCount.setText(String.valueOf(post.getReCount()));
			// 显示点赞数
			postHolder.scoreText.setText(String.valueOf(post.getUpCount()
					- post.getDownCount()));
			// 点赞状态设定
			switch (post.getUpOrDown()) {
			// The score set above is up minus down, so 12 up and 3 down show 9, and it can be
			// negative. Here -1 changes only the down icon, 0 sets both highlight icons and 1
			// changes only the up icon; any other value leaves both icons unchanged.
			case -1:// 踩
				postHolder.downIcon
						.setImageDrawable(convertView.getResources()
								.getDrawable(R.drawable.ic_stepped_on));
				break;
			case 0: // default
				postHolder.upIcon.setImageDrawable(convertView.getResources()
						.getDrawable(R.drawable.ic_vote_up_highlight));
				postHolder.downIcon.setImageDrawable(convertView.getResources()
						.getDrawable(R.drawable.ic_stepped_on_highlight));
				break;
			case 1:// 赞
				postHolder.upIcon.setImageDrawable(convertView.getResources()
						.getDrawable(R.drawable.ic_vote_up));
				break;
			}

			// The header has no per-row item, so the listener gets only the adapter and reads the
			// post from it.
			postHolder.headImage
					.setOnClickListener(new RepostUserClickListener(this));

			// "post" shows the position label and hides the school number. "joke" changes neither.
			// Any other listType shows the school number and hides the position label.
			if ("post".equals(listType)) {
				postHolder.schoolNo.setVisibility(View.GONE);
				postHolder.positionLabel.setVisibility(View.VISIBLE);
			} else if (!"joke".equals(listType)) {
				postHolder.schoolNo.setText(post.getSchoolNo());
				postHolder.schoolNo.setVisibility(View.VISIBLE);
				postHolder.positionLabel.setVisibility(View.GONE);
			}
			// 匿名帖子设定
			if (post.getStatus().equals(Status.HIDDEN)) {
				// A hidden post moves its time into the hidden bar and skips the head image. A
				// visible post shows the default head drawable when no URL is set, or loads a
				// 50x50 variant otherwise.
				postHolder.postTime.setVisibility(View.GONE);
				postHolder.hiddenTime.setText(DateUtils.format4Phone(post
						.getPostTime()));
				postHolder.hiddenBar.setVisibility(View.VISIBLE);
			} else {
				// 头像设定
				if (StringUtils.isEmpty(post.getHeadImg()))
					postHolder.headImage.setImageDrawable(convertView
							.getResources().getDrawable(
									R.drawable.default_head_img));
				else
					SysEnv.imageLoader.displayImage(
							StringUtils.urlFormat(post.getHeadImg(), "50x50"),
							postHolder.headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY,
							null);
			}
			// 图片url设定
			if (StringUtils.isEmpty(post.getUrl())) {
				// An empty URL hides the image view; the URL check below skips the resize and
				// reload when the view already shows this image.
				postHolder.postImage.setVisibility(View.GONE);
			} else if (!post.getUrl().equals(postHolder.postImage.getTag())) {
				// Resizing needs both dimensions; configSize's result is used as width at index 0
				// and height at index 1. A zero dimension keeps the current layout params.
				if (post.getPostImgWidth() != 0 && post.getPostImgHeight() != 0) {
					int[] size = BitmapHelper.configSize(
							post.getPostImgWidth(), post.getPostImgHeight());
					ViewGroup.LayoutParams layoutParams = postHolder.postImage
							.getLayoutParams();
					layoutParams.height = size[1];
					layoutParams.width = size[0];
					postHolder.postImage.setLayoutParams(layoutParams);
				}
				// Loads a 300x300 variant of the image URL, built by StringUtils.urlFormat.
				SysEnv.imageLoader.displayImage(
						StringUtils.urlFormat(post.getUrl(), "300x300"),
						postHolder.postImage, SysEnv.THUMBNAILS_OPTION_WITHMEMORY,
						null);
				postHolder.postImage.setVisibility(View.VISIBLE);
				// The stored URL is what lets the next bind of the same post skip the reload.
				postHolder.postImage.setTag(post.getUrl());
			}

			// Listeners are rebuilt on every bind; the vote listeners also receive the holder
			// along with the adapter.
			postHolder.postImage.setOnClickListener(new RepostImageClickListener(this));
					
			
			postHolder.upIcon.setOnClickListener(new RepostUpClickListener(
					this, postHolder));
			postHolder.downIcon.setOnClickListener(new RepostDownClickListener(
					this, postHolder));
		} else {
			// Repost rows are bound only when the list is non-empty; otherwise convertView is
			// returned exactly as passed in.
			if (repostList.size() > 0) {
				RepostViewHolder repostHolder;
				if (convertView == null) {
					repostHolder = new RepostViewHolder();
					convertView = inflater.inflate(
							R.layout.detail_content_post_repost, null);
					repostHolder.headImage = (ImageView) convertView
							.findViewById(R.id.repost_head_image);
					repostHolder.levelIcon = (ImageView) convertView
							.findViewById(R.id.repost_level_icon);
					repostHolder.nickName = (TextView) convertView
							.findViewById(R.id.repost_nick_name);
					repostHolder.postTime = (TextView) convertView
							.findViewById(R.id.repost_time);
					repostHolder.content = (TextView) convertView
							.findViewById(R.id.repost_content);
					repostHolder.likeIcon = (ImageView) convertView
							.findViewById(R.id.like_icon);
					repostHolder.likeCount = (TextView) convertView
							.findViewById(R.id.like_count);
					repostHolder.positionLabel = (TextView) convertView
							.findViewById(R.id.repost_position_label);
					repostHolder.extraLabel = (TextView) convertView
							.findViewById(R.id.extra_label);
					repostHolder.schoolName = (TextView) convertView
							.findViewById(R.id.school_name);
					convertView.setTag(repostHolder);
				} else {
					repostHolder = (RepostViewHolder) convertView.getTag();
				}

				// The row position is shifted by one for the header row, if there is a post.
				final Repost repost = repostList.get(post == null ? position : position - 1);

				/* 点击回复信息条 */
				convertView
						.setOnClickListener(new RepostReplyClickListener(this,
								repost));

				// Anonymity follows the parent post's status. With no post, real nicknames and
				// head images are always shown.
				if (post != null && post.getStatus().equals(Status.HIDDEN)) {
					repostHolder.nickName
							.setText(StringUtils.isEmpty(repost.getFlowerName()) ? context
									.getResources().getString(
											R.string.repost_list_no_name)
									: repost.getFlowerName());
				} else {
					repostHolder.nickName.setText(repost.getNickName());
				}

				// 如果该篇文章是匿名帖子
				if (post != null && post.getStatus().equals(Status.HIDDEN)) {
					// Reposts under a hidden post always show a fixed drawable and load nothing.
					repostHolder.headImage.setImageDrawable(convertView
							.getResources().getDrawable(
									R.drawable.ic_repost_nonamemale));
					// 头像设定
				} else if (StringUtils.isEmpty(repost.getHeadImg())) {
					repostHolder.headImage.setImageDrawable(convertView
							.getResources().getDrawable(
									R.drawable.default_head_img));
				} else {
					SysEnv.imageLoader.displayImage(
							StringUtils.urlFormat(repost.getHeadImg(), "50x50"),
							repostHolder.headImage, SysEnv.HEAD_IMG_OPTION_WITHMEMORY,
							null);
				}
				// This listener carries the repost itself, so it does not depend on the row
				// position.
				repostHolder.headImage
						.setOnClickListener(new RepostPersonInfoClickListener(
								this, repost));
				// 设置回复的时间
				repostHolder.postTime.setText(DateUtils.format4Phone(repost
						.getRepostTime()));
				// Emoji conversion runs once per Repost and is cached on it. A reply to someone
				// gets a prefix: a reply to A with content "hi" shows "回复A:  hi".
				if (repost.getContentWithEmoji() == null) {
					String content = (repost.getReplyAccountId() == null) ? repost
							.getContent()
							: "回复" + repost.getOriginalRepostName() + ":  "
									+ repost.getContent();
					SpannableString spannableString = FaceConversionUtil
							.getInstace().getExpressionString(activity, content);
					repost.setContentWithEmoji(spannableString);
					repostHolder.content.setText(spannableString);
				} else {
					repostHolder.content.setText(repost.getContentWithEmoji());
				}

				// Exceptions here are swallowed, so a failure leaves the labels as the recycled
				// view had them, and the like count below still binds.
				try {
					// 城市羞羞说特殊处理
					if ("citypost".equals(listType)) {
						repostHolder.positionLabel.setVisibility(View.GONE);
						repostHolder.extraLabel.setVisibility(View.GONE);
						repostHolder.schoolName
								.setText(repost.getSchoolName());
						repostHolder.schoolName.setVisibility(View.VISIBLE);
					} else {
						repostHolder.schoolName.setVisibility(View.GONE);
						repostHolder.extraLabel.setVisibility(View.GONE);
						// Same text and background rules as the header's position label.
						repostHolder.positionLabel
								.setText(PositionType.parse(
										repost.getPosition()).getTag()
										+ RelationType.parse(
												repost.getRelation()).getTag());
						if (repost.getPosition().equals(
								PositionType.INSIDE.getValue())
								&& repost.getRelation().equals(
										RelationType.SCHOOLMATE.getValue())) {
							// inSid
							repostHolder.positionLabel
									.setBackground(convertView
											.getResources()
											.getDrawable(
													R.drawable.position_in_sample));
						} else if (repost.getPosition().equals(
								PositionType.INSIDE.getValue())
								&& repost.getRelation().equals(
										RelationType.STRANGER.getValue())) {
							// inSdtra
							repostHolder.positionLabel
									.setBackground(convertView
											.getResources()
											.getDrawable(
													R.drawable.position_in_stranger));
						} else {
							// out
							repostHolder.positionLabel
									.setBackground(convertView
											.getResources()
											.getDrawable(
													R.drawable.position_out));
						}
					}
				} catch (Exception e) {
				}

				// The row shows the up count alone. upOrDown 0 shows havint_like_icon and 1 shows
				// no_like_icon; any other value keeps the icon from the previous bind.
				repostHolder.likeCount.setText(String.valueOf(repost
						.getUpCount()));
				switch (repost.getUpOrDown()) {
				case 0:
					repostHolder.likeIcon.setImageDrawable(convertView
							.getResources().getDrawable(
									R.drawable.havint_like_icon));
					break;
				case 1:
					repostHolder.likeIcon.setImageDrawable(convertView
							.getResources().getDrawable(
									R.drawable.no_like_icon));
					break;
				}
				repostHolder.likeIcon
						.setOnClickListener(new RepostLikeClickListener(this,
								repost, repostHolder));
			}
		}
		return convertView;
	}
}
