/*
 * Covers viewing a post's picture or gif, a poster's profile page, paging and deleting one's own
 * posts, opening a post's link in a WebView, and copying chat text. The helpers post as the
 * signed-in account, upload generated images, tap a view inside the newest row of the home feed's
 * real-name page, and find a loaded PostListAdapter anywhere in a view tree. Most tests post with
 * one account, then sign in a second one and open the screen under test. A background load is
 * taken as finished once the loading dialog the screen showed has closed.
 */
package com.teltenex.zhichun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.teltenex.zhichun.model.PrivateLetter;
import com.teltenex.zhichun.ui.ChatActivity;
import com.teltenex.zhichun.ui.CustomWebViewActivity;
import com.teltenex.zhichun.ui.ImageActivity;
import com.teltenex.zhichun.ui.MainViewActivity;
import com.teltenex.zhichun.ui.MyPostActivity;
import com.teltenex.zhichun.ui.PersonInfoActivity;
import com.teltenex.zhichun.ui.common.DragImageView;
import com.teltenex.zhichun.ui.common.PostListAdapter;
import com.teltenex.zhichun.util.CacheUtil;
import com.teltenex.zhichun.util.DateUtils;
import com.teltenex.zhichun.util.MessageDao;
import com.teltenex.zhichun.util.NetworkClient;
import com.teltenex.zhichun.util.StringEncoder;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Native graphics mode gives bitmaps real pixel data, which the width and red-pixel checks rely
 * on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppCase {

	/** A post by the signed-in account, with a picture and a link when given. */
	static void post(String text, String photo, String link) {
		// fastjson leaves null values out of the JSON by default, so posts without a picture or
		// link send no url or link fields. A link title is only sent when a link is given.
		JSONObject p = new JSONObject();
		p.put("content", text);
		p.put("postType", "water");
		p.put("url", photo);
		p.put("linkUrl", link);
		p.put("linkTitle", link == null ? null : "页面");
		assertEquals(200, new NetworkClient().post("/post/add", p.toJSONString()).getStatus());
	}

	/** Uploads a file to the replacement; returns its photo URL. */
	static String upload(File f) {
		// The upload reply's entity holds the stored name before "#%#". For example, "x.png#%#..."
		// yields photoUrl() + "x.png".
		String r = new NetworkClient().uploadFile(f.getPath(), f.getName());
		return NetworkClient.photoUrl() + JSON.parseObject(r).getString("entity").split("#%#")[0];
	}

	static File picture(String format) throws Exception {
		// The image is 40 by 20 with only its top-left pixel red (0xff0000) and the rest black.
		// ImageIO writes it in the requested format, such as png or gif.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xff0000);
		File f = File.createTempFile("pic", "." + format);
		javax.imageio.ImageIO.write(img, format, f);
		return f;
	}

	static PostListAdapter posts(View v) {
		// A depth-first search returns the first list whose header-wrapped adapter is a
		// PostListAdapter with at least one row. Empty adapters are skipped, so a caller waiting
		// on this waits for posts to arrive.
		if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter) {
			Object a = ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter();
			if (a instanceof PostListAdapter && ((PostListAdapter) a).getCount() > 0) return (PostListAdapter) a;
		}
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			PostListAdapter a = posts(((ViewGroup) v).getChildAt(i));
			if (a != null) return a;
		}
		return null;
	}

	static PostListAdapter posts(Activity a) {
		waitUntil(() -> posts(a.getWindow().getDecorView()) != null);
		// The tree is searched once more after the wait, because the wait only reports that a
		// match exists.
		return posts(a.getWindow().getDecorView());
	}

	/** Signs in, opens the home feed's real-name page and taps a view of its newest post's row. */
	static Intent tapNewestPost(String phone, int viewId) throws Exception {
		// The nickname uses the phone's last two digits.
		signIn(phone, "看客" + phone.substring(9));
		MainViewActivity main = start(MainViewActivity.class);
		main.findViewById(R.id.indicatorSecont).performClick();
		// Row 0 is the newest post, and the view is built fresh from the adapter.
		posts(main).getView(0, null, null).findViewById(viewId).performClick();
		return next(main);
	}

	static ImageActivity openImage(String url) {
		ImageActivity image = start(ImageActivity.class, new Intent().putExtra("url", url));
		// The latest dialog right after start is the loading dialog. Its closing marks the end of
		// the load, whether the load succeeded or failed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		return image;
	}

	static void touch(View v, int action, float x, float y) {
		// Every event carries down time 0 and meta state 0; only the action and position change.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void pictureInPostOpensFullSizeDragsAndSaves() throws Exception {
		signIn("13100000001", "小红");
		String url = upload(picture("png"));
		post("看图", url, null);
		Intent intent = tapNewestPost("13100000002", R.id.post_item_post_image);
		assertEquals(url, intent.getStringExtra("url"));

		ImageActivity image = openImage(url);
		DragImageView view = (DragImageView) image.findViewById(R.id.dragImageView);
		assertEquals(40, image.mBitmap.getWidth());
		assertEquals(Color.RED, image.mBitmap.getPixel(0, 0));
		assertEquals(view.getWidth(), ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		float[] m = new float[9];
		// Dragging 60 pixels right moves the image matrix's x translation by 60. After release,
		// the image springs back to 0.
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 160, 100);
		view.getImageMatrix().getValues(m);
		assertEquals(60, m[Matrix.MTRANS_X], 0.5);
		touch(view, MotionEvent.ACTION_UP, 160, 100);
		waitUntil(() -> {
			view.getImageMatrix().getValues(m);
			return m[Matrix.MTRANS_X] == 0;
		});

		// A long click opens the save dialog. The file takes the URL's last path segment, and the
		// toast shows the path with a doubled slash.
		assertTrue(view.performLongClick());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File saved = new File("/sdcard/zhichun/savedImg/" + url.substring(url.lastIndexOf('/') + 1));
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("图片已保存在/sdcard/zhichun/savedImg//" + saved.getName(), ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
		for (File f = saved; f != null; f = f.getParentFile()) f.delete(); // only emptied folders go
		// The save path's grandparent is recreated and an empty file put where the savedImg folder
		// goes, so the next save fails with the failure toast.
		saved.getParentFile().getParentFile().mkdirs();
		assertTrue(saved.getParentFile().createNewFile()); // a file where the folder goes
		int toasts = ShadowToast.shownToastCount();
		view.performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		// Deletion walks up from the blocking file; deleting a folder that still has contents
		// fails, so only emptied folders are removed.
		for (File f = saved.getParentFile(); f != null; f = f.getParentFile()) f.delete();
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gifInPostPlaysFromDownloadThenMemoryThenDisk() throws Exception {
		signIn("13100000003", "小绿");
		// The first open downloads the gif and writes it to the cache file named by the encoded
		// URL. The cached bytes must equal the upload.
		File gif = picture("gif");
		String url = upload(gif);
		post("动图", url, null);
		assertEquals(url, tapNewestPost("13100000004", R.id.post_item_post_image).getStringExtra("url"));

		ImageView view = (ImageView) openImage(url).findViewById(R.id.gifView);
		assertTrue(view.getDrawable() instanceof GifDrawable);
		assertEquals(40, view.getDrawable().getIntrinsicWidth());
		File cached = new File(CacheUtil.IMAGE_CACHE_PATH + StringEncoder.encode(url));
		assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(cached.toPath()));

		ImageActivity again = start(ImageActivity.class, new Intent().putExtra("url", url));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A second open gets the same drawable from memory. After clearGifCache, a new GifDrawable
		// is read from the disk cache.
		assertSame(view.getDrawable(), ((ImageView) again.findViewById(R.id.gifView)).getDrawable());
		com.teltenex.zhichun.util.GifLoader.clearGifCache();
		again = start(ImageActivity.class, new Intent().putExtra("url", url));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNotSame(view.getDrawable(), ((ImageView) again.findViewById(R.id.gifView)).getDrawable());
		assertTrue(((ImageView) again.findViewById(R.id.gifView)).getDrawable() instanceof GifDrawable);
	}

	@Test
	public void imagesThatDoNotLoadCloseTheLoadingDialog() throws Exception {
		signIn("13100000005", "小黄");
		// For missing pictures the loading dialog still closes, leaving the bitmap or the drawable
		// null.
		assertNull(openImage(NetworkClient.photoUrl() + "none.png").mBitmap);
		assertNull(((ImageView) openImage(NetworkClient.photoUrl() + "none.gif").findViewById(R.id.gifView)).getDrawable());
	}

	@Test
	public void avatarOpensProfileWithBigPhotoPostsAndChat() throws Exception {
		signIn("13100000006", "小紫");
		String head = upload(picture("png"));
		NetworkClient client = new NetworkClient();
		// The profile gets a head image and a moment registration with gender female, so the
		// profile page has a photo and a badge to show.
		client.post("/access/headImg/edit", head);
		client.post("/moment/registerMoment", "{\"gender\":\"female\",\"constellation\":\"白羊座\",\"momentImg\":\"" + head + "\"}");
		post("她的帖子内容", null, null);
		Intent intent = tapNewestPost("13100000007", R.id.post_item_header_img);
		PersonInfoActivity person = start(PersonInfoActivity.class, intent);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		assertEquals("小紫", ((TextView) person.findViewById(R.id.person_name)).getText().toString());
		assertEquals("锦城理工大学", ((TextView) person.findViewById(R.id.person_school)).getText().toString());
		assertEquals("0", ((TextView) person.findViewById(R.id.person_major)).getText().toString());
		assertEquals("她的帖子", ((TextView) person.findViewById(R.id.person_post)).getText().toString());
		assertEquals(View.VISIBLE, person.findViewById(R.id.item_badge).getVisibility());
		// Loading someone else's profile must not write their gender into the signed-in user's
		// data.
		assertNotEquals("female", com.teltenex.zhichun.system.SysEnv.USER_DATA.getGender());

		person.findViewById(R.id.person_image).performClick();
		// The photo opens with the head image URL. The posts row opens only that account's posts,
		// and the delete action is hidden on posts that are not the viewer's.
		assertEquals(head, next(person).getStringExtra("url"));
		((View) person.findViewById(R.id.person_post).getParent()).performClick();
		MyPostActivity theirs = start(MyPostActivity.class, next(person));
		assertEquals("她的帖子内容", posts(theirs).postList.get(0).getContent());
		assertEquals(1, posts(theirs).getCount());
		assertEquals(View.GONE, posts(theirs).getView(0, null, null).findViewById(R.id.post_item_action_joke).getVisibility());
		person.findViewById(R.id.person_info_chat).performClick();
		Intent chat = next(person);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13100000006", chat.getStringExtra("accountId"));
		assertEquals("小紫", chat.getStringExtra("nickname"));
	}

	@Test
	public void profileWithoutHeadImageOpensNoPhoto() throws Exception {
		signIn("13100000020", "无头像");
		post("没有头像的帖子", null, null);
		PersonInfoActivity person = start(PersonInfoActivity.class, tapNewestPost("13100000021", R.id.post_item_header_img));
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		person.findViewById(R.id.person_image).performClick();
		// With no head image, tapping the photo starts nothing.
		assertNull(next(person));
	}

	@Test
	public void unknownProfileSaysSo() throws Exception {
		signIn("13100000008", "小蓝");
		// When the profile is not found, the name passed in the intent stays on screen, and chat
		// and posts start nothing.
		PersonInfoActivity person = start(PersonInfoActivity.class,
				new Intent().putExtra("userId", "13100000999").putExtra("userName", "谁"));
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("谁", ((TextView) person.findViewById(R.id.person_name)).getText().toString());
		person.findViewById(R.id.person_info_chat).performClick(); // no account loaded: chat and posts open nothing
		((View) person.findViewById(R.id.person_post).getParent()).performClick();
		assertNull(next(person));
	}

	@Test
	public void myPostsFromMeTabPageAndDelete() throws Exception {
		signIn("13100000009", "小橙");
		// 11 posts make a first page of 10, newest first. The footer is the adapter's last
		// position.
		for (int i = 1; i <= 11; i++) post("我的第" + i + "帖", null, null);
		MainViewActivity main = start(MainViewActivity.class);
		waitUntil(() -> main.account != null);
		main.findViewById(R.id.tab_me_icon).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.myPostRow).performClick();
		MyPostActivity mine = start(MyPostActivity.class, next(main));
		assertEquals("我的帖子", ((TextView) mine.findViewById(R.id.title_view)).getText().toString());
		PostListAdapter posts = posts(mine);
		assertEquals(10, posts.getCount());
		assertEquals("我的第11帖", posts.postList.get(0).getContent());
		ListView list = (ListView) mine.findViewById(R.id.MyPostList);
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// The first footer click loads the 11th post. The second finds nothing more and hides the
		// footer content.
		footer.performClick();
		waitUntil(() -> posts.getCount() == 11);
		assertEquals("我的第1帖", posts.postList.get(10).getContent());
		footer.performClick();
		waitUntil(() -> footer.findViewById(R.id.footer_content).getVisibility() == View.GONE);

		// Deleting the top post leaves 10 rows, and the server's first page no longer lists it.
		posts.getView(0, null, list).findViewById(R.id.post_item_action_joke).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> posts.getCount() == 10);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我的第10帖", posts.postList.get(0).getContent());
		assertFalse(new NetworkClient().get("/post/queryMyPost/1/10").getEntity().contains("我的第11帖"));
	}

	@Test
	public void linkInPostOpensPageInWebView() throws Exception {
		// The local server binds port 0 to get a free port. Each page links to the other: a.html
		// to b.html, and any other path to a.html.
		HttpServer server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String other = ex.getRequestURI().getPath().equals("/a.html") ? "/b.html" : "/a.html";
			byte[] page = ("<html><a href=\"" + other + "\">next</a></html>").getBytes();
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		server.start();
		String a = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.html";
		signIn("13100000010", "小灰");
		post("看这个", null, a);
		Intent intent = tapNewestPost("13100000011", R.id.post_share_link_layout);
		assertEquals(a, intent.getStringExtra("url"));

		CustomWebViewActivity web = start(CustomWebViewActivity.class, intent);
		assertEquals("页面", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
		ViewGroup box = (ViewGroup) web.findViewById(R.id.google_info);
		android.webkit.WebView view = (android.webkit.WebView) box.getChildAt(0);
		ShadowWebView shadow = shadowOf(view);
		assertEquals(a, shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(a); // Robolectric's WebView keeps no history of its own
		shadow.performSuccessfulPageLoadClientCallbacks();
		// Jsoup resolves the link on page a to an absolute URL of page b. The WebView client
		// handles it itself and loads b.
		String b = org.jsoup.Jsoup.connect(a).get().select("a").attr("abs:href");
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, b));
		assertEquals(b, shadow.getLastLoadedUrl());
		// Once the main looper has run, the progress bar has advanced and is hidden.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ProgressBar bar = (ProgressBar) box.getChildAt(1);
		assertTrue(bar.getProgress() > 0);
		assertEquals(View.GONE, bar.getVisibility());
		shadow.pushEntryToHistory(b);

		// Back first returns to page a in the history without finishing; the second back finishes.
		// The close button finishes at once.
		web.findViewById(R.id.back_button).performClick();
		assertEquals(a, view.getOriginalUrl());
		assertFalse(web.isFinishing());
		web.findViewById(R.id.back_button).performClick();
		assertTrue(web.isFinishing());
		web = start(CustomWebViewActivity.class, intent);
		web.findViewById(R.id.close_button).performClick();
		assertTrue(web.isFinishing());
		server.stop(0);
	}

	@Test
	public void messageTextCopiedFromChatBubble() throws Exception {
		signIn("13100000012", "小白");
		// The letter is inserted straight into the local message store, so the chat screen shows
		// it without any network traffic.
		PrivateLetter letter = new PrivateLetter();
		letter.setAccountId("13100000006");
		letter.setSessionId("13100000006");
		letter.setNickName("小紫");
		letter.setText("明天见");
		letter.setTime(DateUtils.format(new java.util.Date()));
		MessageDao dao = new MessageDao(RuntimeEnvironment.getApplication(), 0);
		dao.insertLetter(letter, 0);
		dao.close();
		ChatActivity chat = start(ChatActivity.class, new Intent().putExtra("accountId", "13100000006").putExtra("nickname", "小紫"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView bubble = (TextView) chat.findViewById(R.id.line_chat_content);
		assertEquals("明天见", bubble.getText().toString());
		// A long click on the bubble shows the copy popup. Copy closes the popup and puts the text
		// on the clipboard.
		bubble.performLongClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.copy_button).performClick();
		assertFalse(popup.isShowing());
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("明天见", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
