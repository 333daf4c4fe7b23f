/*
 * Reads the emoji table once from assets, mapping each bracketed code to its drawable name and
 * splitting the emojis into picker pages of twenty plus a delete key. getExpressionString then
 * lays a 40 by 40 picture over each known code in a text, and addFace lays one picture over a
 * whole string. getFileText must have run before getExpressionString, since with an empty map the
 * text comes back without pictures.
 */
package com.teltenex.zhichun.ui.common.face;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.ChatEmoji;

/**
 * The emoji table, read from the asset "emoji" (lines "drawable name,[code]"): turns "[code]" in
 * text into the emoji's picture. emojiLists holds the picker's pages, each ending with the delete
 * key.
 */
public class FaceConversionUtil {

	private static final int PAGE_SIZE = 20;
	private static FaceConversionUtil instance;
	private final Map<String, String> emojiMap = new HashMap<String, String>();
	/**
	 * Filled only by getFileText; each page holds its own copy of its slice.
	 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	public static FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public void getFileText(Context context) {
		// A filled map means the table was already read, so later calls return without adding the
		// pages a second time.
		if (!emojiMap.isEmpty()) {
			return;
		}
		List<ChatEmoji> all = new ArrayList<ChatEmoji>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// A line "name,[code]" splits into name and code; a line without a comma gives a
				// single part and is skipped below.
				String[] parts = line.trim().split(",");
				int id = context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name, so lines lacking a code
				// or a matching drawable are dropped.
				if (parts.length < 2 || id == 0) {
					continue;
				}
				// A repeated code overwrites the name in the map but still adds another emoji to
				// the pages.
				emojiMap.put(parts[1], parts[0]);
				ChatEmoji emoji = new ChatEmoji();
				emoji.setId(id);
				emoji.setCharacter(parts[1]);
				all.add(emoji);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: 45 emojis give slices of 20, 20 and 5, which become pages of 21, 21 and 6 cells
		// once the delete key is added.
		for (int i = 0; i < all.size(); i += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(all.subList(i, Math.min(i + PAGE_SIZE, all.size())));
			// The delete key has the delete drawable as id and no character.
			ChatEmoji delete = new ChatEmoji();
			delete.setId(R.drawable.face_del_icon);
			page.add(delete);
			emojiLists.add(page);
		}
	}

	public SpannableString getExpressionString(Context context, String text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		// Matches one bracketed run with no brackets inside, so "[a][b]" yields two matches; codes
		// not in the map stay as plain text.
		Matcher m = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(spannable);
		while (m.find()) {
			String name = emojiMap.get(m.group());
			if (name != null) {
				// Only the name is stored in the map, so the drawable id is looked up again here.
				int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				spannable.setSpan(span(context, id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public SpannableString addFace(Context context, int imgId, String spannableString) {
		SpannableString spannable = new SpannableString(spannableString);
		// Covers the whole given string, such as one code being inserted, with the picture of
		// imgId.
		spannable.setSpan(span(context, imgId), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private ImageSpan span(Context context, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
		// Always 40 by 40 pixels, whatever the text size or screen density.
		return new ImageSpan(context, Bitmap.createScaledBitmap(bitmap, 40, 40, true));
	}
}
