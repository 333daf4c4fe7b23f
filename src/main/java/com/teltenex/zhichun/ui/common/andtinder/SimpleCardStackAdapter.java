/*
 * Holds the swipe cards and builds each card's view from its moment: nickname, school and
 * constellation as text, and the moment's image through the shared image loader. CardContainer
 * adds every view once, in its setAdapter, so a card added here later joins the stack when
 * setAdapter runs again.
 */
package com.teltenex.zhichun.ui.common.andtinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.MomentModel;
import com.teltenex.zhichun.system.SysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a CardContainer, in adapter order; each view shows the moment's photo and texts.
 */
public class SimpleCardStackAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<SwipeCardItem> items = new ArrayList<SwipeCardItem>();

	public SimpleCardStackAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void add(SwipeCardItem item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns SwipeCardItem rather than Object, so CardContainer reads the item's listener and
	 * callback without a cast.
	 */
	public SwipeCardItem getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are positions; they stay stable because items are only appended.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// CardContainer passes null, so each card there gets its own inflated view; a passed view
		// is reused and rebound.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.std_card_inner, parent, false);
		MomentModel moment = items.get(position).moment;
		((TextView) view.findViewById(R.id.card_nickname)).setText(moment.getNickName());
		((TextView) view.findViewById(R.id.card_school)).setText(moment.getSchoolName());
		((TextView) view.findViewById(R.id.card_constellation)).setText(moment.getConstellation());
		// Image is requested by its URL through SysEnv's shared loader and display options.
		SysEnv.imageLoader.displayImage(moment.getMomentImg(), (ImageView) view.findViewById(R.id.card_image), SysEnv.options);
		return view;
	}
}
