/*
 * Binds a list of string maps to list rows that each show a team name and logo. getView recycles
 * row views, keeping their child views in a ViewHolder stored in the view's tag. Logos load
 * through the shared Universal Image Loader singleton, using display options built once in the
 * constructor.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamAdapter extends BaseAdapter {

	Context ctx;
	/**
	 * Each map is one row, and getView reads its "name" and "logo" keys. The list is held by
	 * reference, not copied.
	 */
	ArrayList<HashMap<String, String>> teamList;
	Const constant;
	LayoutInflater mInflater;
	DisplayImageOptions options;
	int rounded_value = 168;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public TeamAdapter(Context activity,
			ArrayList<HashMap<String, String>> teamList) {

		this.ctx = activity;
		this.mInflater = LayoutInflater.from(this.ctx);
		this.teamList = teamList;
		this.constant = new Const(this.ctx);
		// An empty logo URI falls back to the launcher icon, and loaded images are cached on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheOnDisc()
				 .build();
	}

	@Override
	public int getCount() {
		// This size bounds the positions passed to getView, from 0 to size minus 1.
		return this.teamList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map, so callers needing row data must
		// index teamList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// Only a new row inflates the layout and looks up its children. A recycled row gets its
		// holder back from the tag, so findViewById is not repeated for each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_team_row, parent,
					false);
			holder = new ViewHolder();

			holder.txtTeam = (TextView) convertView.findViewById(R.id.textView1);
			holder.img_logo = (ImageView) convertView
					.findViewById(R.id.imglogo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The font is set on every bind, whether the row is new or recycled.
		constant.setExternalFonts(holder.txtTeam);
		holder.txtTeam.setText(this.teamList.get(position).get("name"));

		// Rows without a "logo" key get the launcher icon directly instead of going through the
		// image loader, after a load still pending for the recycled row is cancelled.
		if (this.teamList.get(position).get("logo") != null) {
			imageLoader.displayImage(this.teamList.get(position).get("logo"), holder.img_logo, options);
		} else {
			imageLoader.cancelDisplayTask(holder.img_logo);
			holder.img_logo.setImageResource(R.drawable.ic_launcher);
		}

		return convertView;

	}

	/**
	 * Caches one row's child views so a recycled row can be rebound without new lookups.
	 */
	class ViewHolder {

		TextView txtTeam;
		ImageView img_logo;
		ProgressBar progressBar;

	}

}
