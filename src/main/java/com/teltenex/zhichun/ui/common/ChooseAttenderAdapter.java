/*
 * Shows each AttendWish as a row with its personal description and an image loaded by Universal
 * Image Loader. Rows are recycled through a ViewHolder kept in the view's tag. The image view is
 * reset to a placeholder before each load so that a reused row does not show the previous item's
 * picture while the new one loads.
 */
package com.teltenex.zhichun.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.zhichun.R;
import com.teltenex.zhichun.model.AttendWish;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseAttenderAdapter extends BaseAdapter {
	public List<AttendWish> chosenAttenders;
	public List<AttendWish> allAttenders;
	private Context context;

	private LayoutInflater inflater;

	public ChooseAttenderAdapter(Context context,
			List<AttendWish> allAttenders) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.allAttenders = allAttenders;
	}

	@Override
	public int getCount() {
		return allAttenders.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position number, not the AttendWish, so callers must index allAttenders
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AttendWish attendWish = allAttenders.get(position);

		ViewHolder holder;
		// A new row is inflated only when nothing is recycled; otherwise the holder stored by
		// setTag gives back the child views without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_service_userphoto,
					null);
			holder.attendContent = (TextView) convertView
					.findViewById(R.id.item_user_name);

			holder.attenderPhoto = (ImageView) convertView
					.findViewById(R.id.item_user_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Show the placeholder until the image has loaded
		holder.attenderPhoto.setImageDrawable(convertView.getResources()
				.getDrawable(R.drawable.default_card));

		holder.attendContent.setText(allAttenders.get(position)
				.getPersonalDescription());
		// The loader fills the photo when the image at this address is ready, so the placeholder
		// set above stays visible until then.
		ImageLoader.getInstance().displayImage(
				allAttenders.get(position).getAttendWishImg(),
				holder.attenderPhoto);
		return convertView;
	}

	public static final class ViewHolder {

		public ImageView attenderPhoto;

		public TextView attendContent;

	}
}
