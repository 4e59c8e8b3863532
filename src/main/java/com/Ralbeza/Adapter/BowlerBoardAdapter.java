/*
 * Feeds a list view with one row per bowler, each row a map of string fields read by key and laid
 * out in the scoreboard row layout. getView reuses recycled rows through a tagged holder, shades
 * rows alternately and fills four text cells from the map at that position.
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

public class BowlerBoardAdapter extends BaseAdapter {
	
	
	
	 /**
	  * Caches the row's text views on first inflation so reused rows skip the view lookups.
	  */
	 static class ViewHolder 
	    {      
	    	  TextView txtbatsman,txtRun,txtBall,txtwicket;
	          
	          
	    }
	 Context ctx;
	 LayoutInflater mInflater;
	 ArrayList<HashMap<String, String>> scr_list;
	
	 public BowlerBoardAdapter(Context activity, ArrayList<HashMap<String, String>> bowlerList) {
		 ctx=activity;
		 mInflater = LayoutInflater.from(ctx);
		 scr_list=bowlerList;
		
	}
	 
	@Override
	public int getCount() {
		return scr_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map; getView reads the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.custom_row_scoreboard, parent, false);
			 holder = new ViewHolder();
			 
			 holder.txtbatsman=(TextView) convertView.findViewById(R.id.txtBatsname);
			 holder.txtRun=(TextView) convertView.findViewById(R.id.txtRun);
			 holder.txtBall=(TextView) convertView.findViewById(R.id.txtBall);
			 // The fourth cell, with id txtSixes in the shared layout, holds the wicket count
			 // here.
			 holder.txtwicket=(TextView) convertView.findViewById(R.id.txtSixes);
			 
			
			 
			 convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Colour is set on every call because a recycled row keeps the shade of its old position:
		// even rows white, odd grey.
		if(position%2==0){
			
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
		}else{
			
			convertView.setBackgroundColor(Color.parseColor("#C0C0C0"));
		}
		holder.txtbatsman.setText(scr_list.get(position).get("player_name"));
		holder.txtRun.setText(scr_list.get(position).get("score"));
		holder.txtBall.setText(scr_list.get(position).get("no_of_bowl"));
		// Each row must carry a wicket key, since equalsIgnoreCase is called on it; an empty value
		// shows as 0.
		if (!(scr_list.get(position).get("wicket").equalsIgnoreCase(""))) {
			holder.txtwicket.setText(scr_list.get(position).get("wicket"));
			}else{
				holder.txtwicket.setText("0");
			}
		
		return convertView;
	}

}
