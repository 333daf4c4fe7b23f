/*
 * Serializable bean for one post, with its author fields and an attached list of Repost entries.
 * Most members store and return a field unchanged. Three differ: status is kept as an int and
 * turned into a Status on read, setPostType normalises its input through PostType, and
 * contentWithEmoji is a transient display copy of content. The public int constants are codes for
 * the type field.
 */
package com.teltenex.zhichun.model;

import android.text.SpannableString;

import com.teltenex.zhichun.model.emue.PostType;
import com.teltenex.zhichun.model.emue.Status;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 帖子类
 */
public class Post implements Serializable {

	/**
	 * Fixed at 1L so that stored Posts stay readable across compatible class changes; changing it
	 * makes Posts serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String accountId;

	private String content;// 回复内容（截取字符）

	/**
	 * Kept alongside content; setting one does not update the other. Not serialized: a
	 * SpannableString is not Serializable, and the adapters rebuild it from content.
	 */
	private transient SpannableString contentWithEmoji;// 带表情的内容

	private int downCount;// Down数量

	private String flowerName;// 学花名

	private String headImg;// 头像

	private String linkImg;

	private String linkTitle;

	private String linkUrl;

	private String nickName;// 昵称

	private String position;// 头衔

	/**
	 * An Integer rather than an int, so an unset id reads as null.
	 */
	private Integer postId;// 帖子id

	// 预览图宽高
	private int postImgHeight;
	private int postImgWidth;

	private int postMainType;

	private Date postTime;// 发布时间

	/**
	 * NONE_TYPE through AD_TYPE are the int codes 0 to 4 for the type field. setType accepts any
	 * int, so nothing here ensures that type holds one of them.
	 */
	public static final int NONE_TYPE = 0;

	public static final int NORMAL_TYPE = 1;
	public static final int HOT_TYPE = 2;
	public static final int TOP_TYPE = 3;
	public static final int AD_TYPE = 4;

	private int type;// 帖子类型

	private String url;

	private String postType;// 帖子种类

	private int reCount;// 转发数量

	private String relation;// 帖子关系

	private List<Repost> repostList;// 转发帖子数据

	private String schoolNo;// 学校编号

	/**
	 * Stored as the raw int so the object serializes without the enum; getStatus converts it on
	 * every call.
	 */
	private int status;// 状态

	private int upCount;// UP数量

	/**
	 * Starts at 0, and setUpOrDown accepts any int.
	 */
	private int upOrDown = 0;

	public String getAccountId() {
		return accountId;
	}

	public String getContent() {
		return content;
	}

	public SpannableString getContentWithEmoji() {
		return contentWithEmoji;
	}

	public int getDownCount() {
		return downCount;
	}

	public String getFlowerName() {
		return flowerName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getLinkImg() {
		return linkImg;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPosition() {
		return position;
	}

	public Integer getPostId() {
		return postId;
	}

	public int getPostImgHeight() {
		return postImgHeight;
	}

	public int getPostImgWidth() {
		return postImgWidth;
	}

	public int getPostMainType() {
		return postMainType;
	}

	public Date getPostTime() {
		return postTime;
	}

	public String getPostType() {
		return postType;
	}

	public int getReCount() {
		return reCount;
	}

	public String getRelation() {
		return relation;
	}

	/**
	 * Returns the stored list itself rather than a copy, and null until setRepostList runs.
	 */
	public List<Repost> getRepostList() {
		return repostList;
	}

	public String getSchoolNo() {
		return schoolNo;
	}

	/**
	 * Parses the int on every call, so a code stored through setStatusCode that parse does not
	 * recognise comes back as whatever parse returns for it.
	 */
	public Status getStatus() {
		return Status.parse(status);
	}

	public int getType() {
		return type;
	}

	public int getUpCount() {
		return upCount;
	}

	public int getUpOrDown() {
		return upOrDown;
	}

	public String getUrl() {
		return url;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentWithEmoji(SpannableString contentWithEmoji) {
		this.contentWithEmoji = contentWithEmoji;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public void setFlowerName(String flowerName) {
		this.flowerName = flowerName;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setLinkImg(String linkImg) {
		this.linkImg = linkImg;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	public void setPostImgHeight(int postImgHeight) {
		this.postImgHeight = postImgHeight;
	}

	public void setPostImgWidth(int postImgWidth) {
		this.postImgWidth = postImgWidth;
	}

	public void setPostMainType(int postMainType) {
		this.postMainType = postMainType;
	}

	public void setPostTime(Date postTime) {
		this.postTime = postTime;
	}

	/**
	 * postType goes through PostType.parse, so getPostType returns the enum's value, which may
	 * differ from postType. A null result from parse throws here.
	 */
	public void setPostType(String postType) {
		this.postType = PostType.parse(postType).getValue();
	}

	public void setReCount(int reCount) {
		this.reCount = reCount;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setRepostList(List<Repost> repostList) {
		this.repostList = repostList;
	}

	public void setSchoolNo(String schoolNo) {
		this.schoolNo = schoolNo;
	}

	/**
	 * Stores status.getValue(), so passing null throws a NullPointerException. setStatusCode,
	 * below, stores a raw int without going through Status.
	 */
	public void setStatus(Status status) {
		this.status = status.getValue();
	}

	public void setStatusCode(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	public void setUpOrDown(int upOrDown) {
		this.upOrDown = upOrDown;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
