/*
 * Shows highlight rows from a list of string maps, reading the keys description and date_time. It
 * inflates custom_row_highlight only when no recycled view is offered and caches the two TextViews
 * in a ViewHolder kept in the view's tag. Each bind reapplies Const's fonts before copying in both
 * values.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows one highlight a row from maps keyed by description and date_time.
 */
public class HighlightAdapter extends BaseAdapter {

	/**
	 * Holds the row's two TextViews so that recycled rows skip the lookups; it is stored with
	 * setTag and fetched with getTag.
	 */
	static class ViewHolder {
		TextView txtDescription, txtDateTime;
	}

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> highlight_list;
	Const constant;

	public HighlightAdapter(Context activity,
			ArrayList<HashMap<String, String>> highlightList) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		highlight_list = highlightList;
		constant = new Const(ctx);
	}

	@Override
	public int getCount() {
		// The count comes straight from the shared list, so maps added to it show after the list
		// view refreshes.
		return highlight_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the index rather than the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_row_highlight, parent, false);
			holder = new ViewHolder();

			holder.txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
			holder.txtDateTime = (TextView) convertView.findViewById(R.id.txtDateTime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		constant.setExternalFonts(holder.txtDescription);
		constant.setExternalFonts(holder.txtDateTime);
		// A map missing either key yields null, and TextView shows null text as empty.
		holder.txtDescription.setText(highlight_list.get(position).get("description"));
		holder.txtDateTime.setText(highlight_list.get(position).get("date_time"));

		return convertView;
	}

}
