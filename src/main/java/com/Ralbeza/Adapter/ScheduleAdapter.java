/*
 * Lists upcoming matches, each row showing the two team names joined by Vs, the match date as sent
 * and one image per team. Rows are reused through a tagged holder. The team-name text gets the
 * external font, and both images load through the image loader with shared options.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleAdapter extends BaseAdapter {

	class ViewHolder {
		TextView txtTeam_name, txtDate_time;
		ImageView team1Img, team2Img;

	}

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> schedule_list;
	Const constant;

	/**
	 * getInstance returns the same loader each time, so both fields refer to one object and share
	 * its cache and task queue.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected ImageLoader imageLoader1 = ImageLoader.getInstance();
	DisplayImageOptions options;

	public ScheduleAdapter(Context activity,
			ArrayList<HashMap<String, String>> upcomingMatch_List) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		schedule_list = upcomingMatch_List;

		constant = new Const(ctx);
		
		// A null or empty image address shows the launcher icon; images are cached on disk and
		// decoded at an integer sample size.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
	}

	@Override
	public int getCount() {
		return schedule_list.size();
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
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cutom_row_schedule,
					parent, false);
			holder = new ViewHolder();

			holder.txtTeam_name = (TextView) convertView
					.findViewById(R.id.txt_teamName);
			holder.txtDate_time = (TextView) convertView
					.findViewById(R.id.txtDate_Time);
			holder.team1Img = (ImageView) convertView
					.findViewById(R.id.team1_img);
			holder.team2Img = (ImageView) convertView
					.findViewById(R.id.team2_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		constant.setExternalFonts(holder.txtTeam_name);
		// For team1 "A" and team2 "B" this shows "A Vs B"; a missing key prints as null.
		holder.txtTeam_name.setText(schedule_list.get(position).get("team1")
				+ " Vs " + schedule_list.get(position).get("team2"));
		String server_date = schedule_list.get(position).get("match_date");

		 // The date string is shown as received, with no parsing or reformatting.
		 holder.txtDate_time.setText(server_date);

		// The team_id values are used directly as image addresses for the two team icons.
		imageLoader.displayImage(schedule_list.get(position).get("team_id_1"),
				holder.team1Img, options);

		imageLoader1.displayImage(schedule_list.get(position).get("team_id_2"),
				holder.team2Img, options);

		return convertView;
	}

}
