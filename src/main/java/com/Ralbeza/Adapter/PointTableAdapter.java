/*
 * Lists points-table standings, one row per team, from maps of server strings keyed by stat name.
 * getView reuses rows through a tagged holder, shades them alternately, and writes the team name
 * plus six stats. Each stat shows as a dash when it is missing or arrives as the text null.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PointTableAdapter extends BaseAdapter {

	/**
	 * Views of one row, looked up once at inflation and kept as the row's tag.
	 */
	static class ViewHolder {
		TextView txtTeamname, txtPlayed, txtWon, txtLost, txtNoResult,
				txtPoints, txtNrr;

	}

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> point_list;

	public PointTableAdapter(Context activity,
			ArrayList<HashMap<String, String>> pointList) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		point_list = pointList;

	}

	@Override
	public int getCount() {
		return point_list.size();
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
			convertView = mInflater.inflate(R.layout.custom_row_point_table,
					parent, false);
			holder = new ViewHolder();

			holder.txtTeamname = (TextView) convertView
					.findViewById(R.id.txtTeamname);
			holder.txtPlayed = (TextView) convertView
					.findViewById(R.id.txtPlayed);
			holder.txtWon = (TextView) convertView.findViewById(R.id.txtWon);
			holder.txtLost = (TextView) convertView.findViewById(R.id.txtLost);
			holder.txtNoResult = (TextView) convertView
					.findViewById(R.id.txtNoResult);
			holder.txtPoints = (TextView) convertView
					.findViewById(R.id.txtPoints);
			holder.txtNrr = (TextView) convertView.findViewById(R.id.txtNrr);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions are white and odd ones grey; colour is reset on every bind because a
		// recycled row would keep its old shade.
		if (position % 2 == 0) {

			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

		} else {

			convertView.setBackgroundColor(Color.parseColor("#C0C0C0"));
		}

		// Values are read once up front, so each check and setText below uses the same string.
		String p = point_list.get(position).get("played");
		String l = point_list.get(position).get("lost");

		String w = point_list.get(position).get("won");
		String nr = point_list.get(position).get("no_result");

		String pts = point_list.get(position).get("points");
		String nrr = point_list.get(position).get("nrr");
		
		
		
		// The team name gets no null check: a missing key sets null text, which shows empty.
		holder.txtTeamname.setText(point_list.get(position).get("team_name"));
		// The server may send the literal text null; it and an absent key both show as "-", so a
		// played value of "null" displays "-" while "0" displays "0".
		if (p != null && !p.equals("null")) {
			holder.txtPlayed.setText(p);
		} else {
			holder.txtPlayed.setText("-");
		}

		if (w != null && !w.equals("null")) {
			holder.txtWon.setText(w);
		} else {
			holder.txtWon.setText("-");
		}

		if (l != null && !l.equals("null")) {
			holder.txtLost.setText(l);
		} else {
			holder.txtLost.setText("-");
		}

		if (nr != null && !nr.equals("null")) {
			holder.txtNoResult.setText(nr);
		} else {
			holder.txtNoResult.setText("-");
		}

		if (pts != null && !pts.equals("null")) {
			holder.txtPoints.setText(pts);
		} else {
			holder.txtPoints.setText("-");
		}

		if (nrr != null && !nrr.equals("null")) {
			holder.txtNrr.setText(nrr);
		} else {
			holder.txtNrr.setText("-");
		}
		

		return convertView;
	}

}
