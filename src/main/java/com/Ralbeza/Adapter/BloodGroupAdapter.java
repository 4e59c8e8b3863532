/*
 * Turns a list of BloodGroup donors into list rows. It inflates custom_row_bloodgroup only when
 * the list hands over no view to recycle, and it keeps that row's three TextViews in a ViewHolder
 * stored as the view's tag. Each bind applies Const's fonts and copies the donor's name, group and
 * mobile at that position. The adapter keeps the caller's list itself, so rows appended to it show
 * once the list view is told the data changed.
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
import com.Ralbeza.bean.BloodGroup;

import java.util.ArrayList;

/**
 * Shows one donor a row: name, blood group and mobile number.
 */
public class BloodGroupAdapter extends BaseAdapter {

	/**
	 * Caches a row's TextViews so that a recycled row skips findViewById; setTag attaches it and
	 * getTag reads it back.
	 */
	static class ViewHolder {
		TextView txtPlayerName, txtBloodGroup, txtMobile;
	}

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<BloodGroup> donorList;
	Const constant;

	public BloodGroupAdapter(Context activity, ArrayList<BloodGroup> donorList) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		this.donorList = donorList;
		constant = new Const(ctx);
	}

	@Override
	public int getCount() {
		// Follows the current size of the shared donor list, so rows appended to that same list
		// are counted on the next layout.
		return donorList.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the donor; code that needs the donor has to index donorList
		// itself.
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
			convertView = mInflater.inflate(R.layout.custom_row_bloodgroup, parent, false);
			holder = new ViewHolder();

			holder.txtPlayerName = (TextView) convertView.findViewById(R.id.txtPlayerName);
			holder.txtBloodGroup = (TextView) convertView.findViewById(R.id.txtBloodGroup);
			holder.txtMobile = (TextView) convertView.findViewById(R.id.txtMobile);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Fonts are applied on every bind, whether the row is new or recycled.
		constant.setExternalFonts(holder.txtPlayerName);
		constant.setExternalFonts(holder.txtBloodGroup);
		constant.setExternalFonts(holder.txtMobile);
		holder.txtPlayerName.setText(donorList.get(position).getPlayer_name());
		holder.txtBloodGroup.setText(donorList.get(position).getBlood_group());
		holder.txtMobile.setText(donorList.get(position).getMobile());

		return convertView;
	}

}
