/*
 * Serves one page of the emoji picker to a grid, each cell an inflated item_face view showing its
 * emoji's drawable.
 */
package com.teltenex.zhichun.ui.common.face;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.ChatEmoji;

/** One page of the emoji picker. */
public class FaceAdapter extends BaseAdapter {

	private final Context context;
	private final List<ChatEmoji> emojis;

	public FaceAdapter(Context context, List<ChatEmoji> emojis) {
		this.context = context;
		this.emojis = emojis;
	}

	public int getCount() {
		return emojis.size();
	}

	public Object getItem(int position) {
		return emojis.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to recycle; a recycled view just gets the new
		// picture.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_face, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.item_iv_face)).setImageResource(emojis.get(position).getId());
		return convertView;
	}
}
