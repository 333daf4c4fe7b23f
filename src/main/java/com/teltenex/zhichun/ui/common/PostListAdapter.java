/*
 * Turns a list of Post objects into rows for an Android list, using three row layouts chosen per
 * item. getView inflates a row or reuses a recycled one, caches its child views in a
 * PostViewHolder stored as the view's tag, then rebinds every field from the post. The bound
 * fields are the link preview, wealth badge, owner menu, name, emoji-expanded content, labels,
 * counts, vote icons, avatar, image and click listeners. Two settings decide which labels and
 * controls appear: listType ("post", "joke", "mypost" or any other value) and mypostMode. Every
 * click listener receives this adapter and the post it was bound with.
 */
package com.teltenex.zhichun.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.Post;
import com.teltenex.zhichun.model.emue.PositionType;
import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.RelationType;
import com.teltenex.zhichun.model.emue.Status;
import com.teltenex.zhichun.system.SysEnv;
import com.teltenex.zhichun.ui.common.face.FaceConversionUtil;
import com.teltenex.zhichun.util.BitmapHelper;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostListAdapter extends BaseAdapter {

	/**
	 * Public and shared with the caller, so whoever edits it must keep getCount and getItem
	 * reading the same list the rows were drawn from.
	 */
	public List<Post> postList;
	private LayoutInflater inflater;
	/**
	 * getView calls listType.equals near its end, so this must be non-null; any value other than
	 * the three names takes the school-number branch.
	 */
	String listType;
	Context context;
	Handler handler;
	// When set, the up/down vote icons are not interactive
	boolean mypostMode = false;

	public PostListAdapter(Context context, List<Post> posts, String listType, Handler handler) {
		this.listType = listType;
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		// The caller's list object itself is kept, not a copy. A null list becomes an empty one so
		// getCount returns 0 instead of throwing.
		if (posts != null) {
			postList = posts;
		} else {
			postList = new ArrayList<Post>();
		}
	}

	/**
	 * A null or empty link URL hides the whole link area and returns early, so a recycled row
	 * never keeps another post's preview. With a URL, a missing image URL falls back to the
	 * bundled link drawable, and the area's click hands the title and URL to a
	 * PostShareClickListener.
	 */
	private void bindLinkPreview(PostViewHolder mHolder, final Post mPost) {
		if (TextUtils.isEmpty(mPost.getLinkUrl())) {
			mHolder.linkLayout.setVisibility(View.GONE);
			return;
		}
		final String title = mPost.getLinkTitle();
		final String url = mPost.getLinkUrl();
		final String img = mPost.getLinkImg();
		mHolder.linkLayout.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(img)) {
			mHolder.linkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_link_tag));
		} else {
			SysEnv.imageLoader.displayImage(img, mHolder.linkImage, SysEnv.LINK_OPTION_WITHMEMORY, null);
		}
		mHolder.linkTitle.setText(title);
		mHolder.linkLayout.setOnClickListener(new PostShareClickListener(this, title, url));

	}

	@Override
	public int getCount() {
		return postList.size();
	}

	@Override
	public Object getItem(int position) {
		return postList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	// 1: joke layout, 0: normal post, 2: hidden post
	@Override
	public int getItemViewType(int position) {
		// In a joke list every row is type 1 whatever its status. Elsewhere only NORMAL gives 0,
		// and every other status gives 2; a HIDDEN post in a "post" list therefore gets the hidden
		// layout.
		if ("joke".equals(listType)) {
			return 1;
		}
		if (postList.get(position).getStatus().getValue() == Status.NORMAL.getValue()) {
			return 0;
		}
		return 2;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0, 1, 2). The list then keeps a recycle
		// pool per type and only passes back a convertView built from the same layout.
		return 3;
	}

	/**
	 * setBackground, used throughout getView, needs API 16, which is what the lint suppression
	 * covers.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Post mPost = postList.get(position);
		PostViewHolder mHolder;
		// Decided before inflation because the type picks both the layout and, through recycling,
		// which old row can arrive as convertView.
		int type = getItemViewType(position);
		if (convertView == null) {
			mHolder = new PostViewHolder();
			if (type == 1) {
				convertView = inflater.inflate(R.layout.list_item_joke, null);
			} else if (type == 2) {
				convertView = inflater.inflate(R.layout.list_item_post_hidden, null);
			} else {
				convertView = inflater.inflate(R.layout.list_item_post_normal, null);
			}
			// These lookups run once per inflated row; afterwards the holder comes back through
			// the view tag, so rebinding does no findViewById work.
			mHolder.avatar = (ImageView) convertView.findViewById(R.id.post_item_header_img);
			mHolder.badgeIcon = (ImageView) convertView.findViewById(R.id.badge_icon);
			mHolder.verifiedIcon = (ImageView) convertView.findViewById(R.id.verified_icon);
			mHolder.postImage = (ImageView) convertView.findViewById(R.id.post_item_post_image);
			mHolder.nickName = (TextView) convertView.findViewById(R.id.post_item_nickname);
			mHolder.authorTag = (TextView) convertView.findViewById(R.id.post_item_author_tag);
			mHolder.timeText = (TextView) convertView.findViewById(R.id.post_item_time);
			mHolder.dateText = (TextView) convertView.findViewById(R.id.post_item_hidden_time);
			mHolder.contentText = (TextView) convertView.findViewById(R.id.post_item_content);
			mHolder.typeText = (TextView) convertView.findViewById(R.id.post_item_type);
			mHolder.positionText = (TextView) convertView.findViewById(R.id.post_item_position);
			mHolder.relationText = (TextView) convertView.findViewById(R.id.post_item_relation);
			mHolder.schoolText = (TextView) convertView.findViewById(R.id.post_item_school);
			mHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.post_item_tag_layout);
			mHolder.replyCountText = (TextView) convertView.findViewById(R.id.post_item_comment_count);
			mHolder.scoreText = (TextView) convertView.findViewById(R.id.post_item_up_down_score);
			mHolder.upIcon = (ImageView) convertView.findViewById(R.id.post_item_up);
			mHolder.downIcon = (ImageView) convertView.findViewById(R.id.post_item_down);
			mHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.post_item_action_layout);
			mHolder.hiddenLayout = (LinearLayout) convertView.findViewById(R.id.post_item_hidden_layout);
			mHolder.menuButton = (Button) convertView.findViewById(R.id.post_item_action_joke);
			mHolder.flowerText = (TextView) convertView.findViewById(R.id.post_item_flower_no);
			mHolder.linkLayout = (LinearLayout) convertView.findViewById(R.id.post_share_link_layout);
			mHolder.linkImage = (ImageView) convertView.findViewById(R.id.post_share_link_img);
			mHolder.linkTitle = (TextView) convertView.findViewById(R.id.post_share_link_title);
			// Clickability is set only when a row view is first created, so enableMypostMode must be
			// called before the list first draws; views built earlier stay clickable.
			if (mypostMode) {
				mHolder.upIcon.setClickable(false);
				mHolder.downIcon.setClickable(false);
			}
			convertView.setTag(mHolder);
		} else {
			mHolder = (PostViewHolder) convertView.getTag();
		}

		bindLinkPreview(mHolder, mPost);

		// Post type 3, 2 and 1 show the gold, silver and copper badges with their matching text,
		// while 0 clears the background and hides the badge.
		if (mPost.getType() == 3) {
			mHolder.flowerText.setBackground(context.getResources().getDrawable(R.drawable.label_wealth_gold));
			mHolder.flowerText.setText(context.getResources().getString(R.string.holiday_post_wealth_gold));
			mHolder.flowerText.setVisibility(View.VISIBLE);
		} else if (mPost.getType() == 2) {
			mHolder.flowerText.setBackground(context.getResources().getDrawable(R.drawable.label_wealth_silver));
			mHolder.flowerText.setText(context.getResources().getString(R.string.holiday_post_wealth_silver));
			mHolder.flowerText.setVisibility(View.VISIBLE);
		} else if (mPost.getType() == 1) {
			mHolder.flowerText.setBackground(context.getResources().getDrawable(R.drawable.label_wealth_cu));
			mHolder.flowerText.setText(context.getResources().getString(R.string.holiday_post_wealth_cu));
			mHolder.flowerText.setVisibility(View.VISIBLE);
		} else if (mPost.getType() == 0) {
			mHolder.flowerText.setBackground(null);
			mHolder.flowerText.setVisibility(View.GONE);
		}
		// Only the current user's own posts get the menu button. The comparison calls equals on
		// the post's account id, so that id must be present. A new DialogBuilder is made on each
		// bind with the row's context.
		if (mPost.getAccountId().equals(SysEnv.USER_DATA.getUserid())) {
			DialogBuilder builder = new DialogBuilder(convertView.getContext());
			mHolder.menuButton.setVisibility(View.VISIBLE);
			mHolder.menuButton.setOnClickListener(new PostMenuClickListener(this, builder, mPost));
		} else {
			mHolder.menuButton.setVisibility(View.GONE);
		}
		// Hidden posts show the flower name, or the default flower string when it is empty, in
		// place of the nickname, and drop the type label.
		if (mPost.getStatus().equals(Status.HIDDEN)) {
			mHolder.nickName.setText(StringUtils.isEmpty(mPost.getFlowerName()) ? context.getResources().getString(R.string.default_flower_name) : mPost.getFlowerName());
			mHolder.typeText.setVisibility(View.GONE);
		} else {
			mHolder.nickName.setText(mPost.getNickName());
		}
		mHolder.timeText.setText(DateUtils.format4Phone(mPost.getPostTime()));
		// Emoji conversion runs once per post; the resulting SpannableString is cached on the
		// Post, so scrolling back to it reuses the span instead of parsing the text again.
		if (mPost.getContentWithEmoji() == null) {
			SpannableString ss = FaceConversionUtil.getInstace().getExpressionString(context, mPost.getContent());
			mHolder.contentText.setText(ss);
			mPost.setContentWithEmoji(ss);
		} else {
			mHolder.contentText.setText(mPost.getContentWithEmoji());
		}

		// Any exception here skips the rest of this block, including the type label, and binding
		// goes on below. The labels start empty, so a recycled row keeps none of its old ones.
		mHolder.positionText.setText("");
		mHolder.positionText.setBackground(null);
		mHolder.typeText.setText("");
		mHolder.typeText.setBackground(null);
		try {
			// Label text is the position tag followed by the relation tag. Its background is
			// school-friend for INSIDE plus SCHOOLMATE, school-stranger for INSIDE plus STRANGER,
			// and the stranger style for any other pair, including outside positions.
			if (!mypostMode && "post".equals(listType)) {
				mHolder.positionText.setText(PositionType.parse(mPost.getPosition()).getTag() + RelationType.parse(mPost.getRelation()).getTag());
				mHolder.relationText.setVisibility(View.GONE);
				if (mPost.getPosition().equals(PositionType.INSIDE.getValue()) && mPost.getRelation().equals(RelationType.SCHOOLMATE.getValue())) {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_school_friend));
				} else if (mPost.getPosition().equals(PositionType.INSIDE.getValue()) && mPost.getRelation().equals(RelationType.STRANGER.getValue())) {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_school_stranger));
				} else {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_stranger));
				}
			}
			// Type ids 1 to 5 each get a coloured background; any other id keeps its tag text on
			// the cleared background.
			PostType pt = PostType.parse(mPost.getPostType());
			mHolder.typeText.setText(pt.getTag());
			switch (pt.getId()) {
			case 1:
				mHolder.typeText.setBackground(convertView.getResources().getDrawable(R.drawable.label_post_friendship));
				break;
			case 2:
				mHolder.typeText.setBackground(convertView.getResources().getDrawable(R.drawable.label_post_confession));
				break;
			case 3:
				mHolder.typeText.setBackground(convertView.getResources().getDrawable(R.drawable.label_post_greetings));
				break;
			case 4:
				mHolder.typeText.setBackground(convertView.getResources().getDrawable(R.drawable.label_post_story));
				break;
			case 5:
				mHolder.typeText.setBackground(convertView.getResources().getDrawable(R.drawable.label_post_help));
				break;
			}
		} catch (Exception e) {
		}

		// The score is up votes minus down votes and can go negative; for example, 12 up and 5
		// down shows "7", and 2 up and 6 down shows "-4".
		mHolder.replyCountText.setText(String.valueOf(mPost.getReCount()));
		mHolder.scoreText.setText(String.valueOf(mPost.getUpCount() - mPost.getDownCount()));

		if (!mypostMode) {
			// -1 highlights thumbs-down, 1 highlights thumbs-up, and 0 blurs both. Any other value
			// leaves the icons as they were.
			switch (mPost.getUpOrDown()) {
			case -1:
				mHolder.downIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_down_focus));
				mHolder.upIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_up_blur));
				break;
			case 0:
				mHolder.upIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_up_blur));
				mHolder.downIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_down_blur));
				break;
			case 1:
				mHolder.upIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_up_focus));
				mHolder.downIcon.setImageDrawable(convertView.getResources().getDrawable(R.drawable.post_thumb_down_blur));
				break;
			}
		}

		// The relation label is hidden on every row here; the position label carries the relation
		// tag instead.
		mHolder.relationText.setVisibility(View.GONE);
		if ("post".equals(listType)) {
			mHolder.schoolText.setVisibility(View.GONE);
			mHolder.positionText.setVisibility(View.VISIBLE);
		} else if ("joke".equals(listType)) {
			mHolder.schoolText.setVisibility(View.GONE);
			mHolder.positionText.setVisibility(View.GONE);
		} else if ("mypost".equals(listType)) {
			// In mypost lists a post without a position shows its school text instead. replaceAll
			// takes a regex, hence the escaped parentheses, and strips either parenthesised
			// suffix; every other mypost row gets the same position label and background rules as
			// "post" lists.
			if (mPost.getPosition() == null) {
				mHolder.relationText.setVisibility(View.GONE);
				mHolder.positionText.setVisibility(View.GONE);
				mHolder.schoolText.setText(mPost.getSchoolNo().replaceAll("\\(已认证\\)", "").replaceAll("\\(未认证\\)", ""));
				mHolder.schoolText.setVisibility(View.VISIBLE);
			} else {
				mHolder.positionText.setText(PositionType.parse(mPost.getPosition()).getTag() + RelationType.parse(mPost.getRelation()).getTag());
				mHolder.schoolText.setVisibility(View.GONE);
				mHolder.positionText.setVisibility(View.VISIBLE);
				if (mPost.getPosition().equals(PositionType.INSIDE.getValue()) && mPost.getRelation().equals(RelationType.SCHOOLMATE.getValue())) {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_school_friend));
				} else if (mPost.getPosition().equals(PositionType.INSIDE.getValue()) && mPost.getRelation().equals(RelationType.STRANGER.getValue())) {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_school_stranger));
				} else {
					mHolder.positionText.setBackground(convertView.getResources().getDrawable(R.drawable.label_stranger));
				}
			}
		} else {
			mHolder.schoolText.setText(mPost.getSchoolNo());
			mHolder.schoolText.setVisibility(View.VISIBLE);
			mHolder.positionText.setVisibility(View.GONE);
		}
		// A hidden post keeps only its content and the date in the hidden area. The action bar is
		// INVISIBLE rather than GONE, so it still takes up its space.
		if (mPost.getStatus().equals(Status.HIDDEN)) {
			mHolder.timeText.setVisibility(View.GONE);
			mHolder.typeText.setVisibility(View.GONE);
			mHolder.avatar.setVisibility(View.GONE);
			mHolder.nickName.setVisibility(View.GONE);
			mHolder.positionText.setVisibility(View.GONE);
			mHolder.relationText.setVisibility(View.GONE);
			mHolder.actionLayout.setVisibility(View.INVISIBLE);
			mHolder.schoolText.setVisibility(View.GONE);
			mHolder.dateText.setText(DateUtils.format4Phone(mPost.getPostTime()));
			mHolder.hiddenLayout.setVisibility(View.VISIBLE);
		} else {
			// Without a head image, the user's own posts fall back to the current user's profile
			// image at 50x50, or the default header if that is empty too; other people's posts get
			// the default header. The avatar tag stores the raw head-image URL.
			if (StringUtils.isEmpty(mPost.getHeadImg())) {
				if (mPost.getAccountId().equals(SysEnv.USER_DATA.getUserid())) {
					if (!StringUtils.isEmpty(SysEnv.USER_DATA.getProfileimage())) {
						SysEnv.imageLoader.displayImage(StringUtils.urlFormat(SysEnv.USER_DATA.getProfileimage(), "50x50"), mHolder.avatar, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);

					} else {
						mHolder.avatar.setImageDrawable(convertView.getResources().getDrawable(R.drawable.default_header));
					}
				} else {
					mHolder.avatar.setImageDrawable(convertView.getResources().getDrawable(R.drawable.default_header));
				}

			} else {
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(mPost.getHeadImg(), "50x50"), mHolder.avatar, SysEnv.HEAD_IMG_OPTION_WITHMEMORY, null);
				mHolder.avatar.setTag(mPost.getHeadImg());
			}
		}

		mHolder.avatar.setOnClickListener(new PostAuthorClickListener(this, mPost));

		if (StringUtils.isEmpty(mPost.getUrl())) { // If no image
			mHolder.postImage.setVisibility(View.GONE);
		} else {
			// The image view's tag holds the raw URL it last loaded, so a row rebound with the
			// same image skips both the resize and the new load request.
			if (!mPost.getUrl().equals(mHolder.postImage.getTag())) { // image not yet loaded into this view
				// configure auto resize
				if (mPost.getPostImgWidth() != 0 && mPost.getPostImgHeight() != 0) {
					int[] dim = BitmapHelper.configSize(mPost.getPostImgWidth(), mPost.getPostImgHeight());
					ViewGroup.LayoutParams layoutParams = mHolder.postImage.getLayoutParams();
					layoutParams.height = dim[1];
					layoutParams.width = dim[0];
					mHolder.postImage.setLayoutParams(layoutParams);
				}
				// The 300x300 variant is requested, and the raw URL is tagged afterwards so the
				// check above can match it.
				SysEnv.imageLoader.displayImage(StringUtils.urlFormat(mPost.getUrl(), "300x300"), mHolder.postImage, SysEnv.THUMBNAILS_OPTION_WITHMEMORY, null);
				mHolder.postImage.setVisibility(View.VISIBLE);
				mHolder.postImage.setTag(mPost.getUrl());
			} else { // same image already shown
				mHolder.postImage.setVisibility(View.VISIBLE);
			}
		}
		// Attached even when the image is hidden, so every rebind replaces the previous post's
		// listener.
		mHolder.postImage.setOnClickListener(new PostImageClickListener(this, mPost));

		// In mypost mode no vote listener is attached, which keeps the icons set unclickable at
		// creation from becoming clickable again.
		if (!mypostMode) {
			mHolder.upIcon.setOnClickListener(new PostUpClickListener(this, mPost, mHolder));
		}

		if (!mypostMode) {
			mHolder.downIcon.setOnClickListener(new PostDownClickListener(this, mPost, mHolder));
		}

		// Joke rows hide all author details and get no row-level listener, so tapping the row body
		// opens nothing.
		if (listType.equals("joke")) {
			mHolder.timeText.setVisibility(View.GONE);
			mHolder.typeText.setVisibility(View.GONE);
			mHolder.avatar.setVisibility(View.GONE);
			mHolder.nickName.setVisibility(View.GONE);
			mHolder.tagLayout.setVisibility(View.GONE);
			mHolder.actionLayout.setVisibility(View.INVISIBLE);
		} else {
			convertView.setOnClickListener(new PostDetailClickListener(this, mPost));
		}

		// Giving the type label its own listener makes it clickable, so a tap on it goes to that
		// listener and not to the row's detail listener.
		mHolder.typeText.setOnClickListener(new PostNoOpClickListener(this));
		return convertView;
	}

	/**
	 * One-way switch with nothing to turn it off. It suppresses the position labels in "post"
	 * lists and freezes the vote icons and their listeners.
	 */
	public void enableMypostMode() {
		mypostMode = true;
	}
}
