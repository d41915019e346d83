/*
 * Binds each VideoItem of the list it is handed to a list_row view, reusing the recycled row when
 * one is passed in. The adapter keeps a reference to the caller's list rather than a copy, so
 * changes to that list show once the caller notifies the adapter.
 */
package com.calvotix.childrensabcsongs.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.calvotix.childrensabcsongs.R;
import com.calvotix.childrensabcsongs.app.OneAppController;
import com.calvotix.childrensabcsongs.model.VideoItem;

import java.util.List;

/**
 * Rows over the activity's own list of songs. Besides the title and the thumbnail, each row holds
 * the video id, image address and description in hidden views that the click listeners read.
 */
public class ItemAdapter extends BaseAdapter {

	private Activity activity;
	private List<VideoItem> items;

	public ItemAdapter(Activity activity, List<VideoItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout params without adding it; the ListView adds the row itself.
			convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
		}
		// Every view is set again on each call, because a recycled row still shows the last item's
		// values. For a song with no video the hidden id view gets empty text.
		VideoItem item = items.get(position);
		((NetworkImageView) convertView.findViewById(R.id.thumbnail)).setImageUrl(
				item.getImageUrl(), OneAppController.getInstance().getImageLoader());
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.v_id)).setText(item.getVideoId());
		((TextView) convertView.findViewById(R.id.img)).setText(item.getImageUrl());
		((TextView) convertView.findViewById(R.id.viewcount)).setText(item.getDescription());
		return convertView;
	}
}
