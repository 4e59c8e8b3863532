/*
 * Binds a list of player maps to rows showing the player's name, type and photo. It uses the same
 * recycling pattern as the team list: new rows are inflated once and their views are cached in a
 * tag holder. Photos load asynchronously through the shared image loader with rounded corners.
 * Every bind resets the photo's visibility and the fonts, so recycled rows do not keep state from
 * earlier players.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamCateGoryAdapter extends BaseAdapter {

	Context ctx;
	/**
	 * Each map must hold "player_name", "player_type" and "photo" keys.
	 */
	ArrayList<HashMap<String, String>> playerList;
	Const constant;
	LayoutInflater mInflater;
	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public TeamCateGoryAdapter(Context activity,
			ArrayList<HashMap<String, String>> playerList) {

		this.ctx = activity;
		this.mInflater = LayoutInflater.from(this.ctx);
		this.playerList = playerList;
		this.constant = new Const(this.ctx);
		// Loaded photos get corners rounded with a radius of 5 pixels, and an empty URI shows the
		// launcher icon.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	@Override
	public int getCount() {
		return this.playerList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.custom_team_category_inside, parent, false);
			holder = new ViewHolder();
			holder.txtPlayerName = (TextView) convertView
					.findViewById(R.id.txtPlayerName);
			holder.txtBatsmanOrBowler = (TextView) convertView
					.findViewById(R.id.txtBatsmanOrBowler);
			// This view only gets a font in getView, and its text is never set here.
			holder.txtType = (TextView) convertView.findViewById(R.id.textView2);
			holder.imgPlayerImage = (ImageView) convertView.findViewById(R.id.imgPlayerImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtPlayerName.setText(this.playerList.get(position).get(
				"player_name"));
		holder.txtBatsmanOrBowler.setText(this.playerList.get(position).get("player_type"));
		
		
		// An empty photo string hides the image with INVISIBLE rather than GONE, so it keeps its
		// space and rows stay aligned. The "photo" value must be non-null, because equals is
		// called on it.
		if (this.playerList.get(position).get("photo").equals("")) {
			holder.imgPlayerImage.setVisibility(View.INVISIBLE);
		} else {
			// a recycled row may have been hidden for a player without photo
			holder.imgPlayerImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(this.playerList.get(position).get("photo"), holder.imgPlayerImage, options);
		}
		// Fonts are reapplied on each bind, including binds of recycled rows.
		constant.setExternalFonts(holder.txtPlayerName);
		constant.setExternalFonts(holder.txtBatsmanOrBowler);
		constant.setExternalFonts(holder.txtType);
		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	static class ViewHolder {

		TextView txtPlayerName;
		TextView txtBatsmanOrBowler;
		TextView txtType;
		ImageView imgPlayerImage;

	}

}
