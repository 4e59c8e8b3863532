/*
 * Shows live matches, one row per map of server strings, with a title, both teams' score lines,
 * the toss winner and a reformatted start time. getView reuses rows through a tagged holder. It
 * then picks which team goes in the first score line from the first_text_box_team_id field and
 * builds each line from the score, wicket and over fields. Finally it converts the schedule time
 * between two date patterns and applies the external font to all five bound text views.
 */
package com.Ralbeza.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LiveScoreAdapter extends BaseAdapter {

	static class ViewHolder {
		TextView textTitle, txtF_name, txtS_name,txtFirstTeam,txtSecondTeam;

		TextView txtDate, txtTossTeamName;
	}

	Context ctx;
	LayoutInflater mInflater;
	ArrayList<HashMap<String, String>> liveMatch_details;
	Const constant;

	public LiveScoreAdapter(Context activity,
			ArrayList<HashMap<String, String>> liveMatchList) {
		ctx = activity;
		mInflater = LayoutInflater.from(ctx);
		liveMatch_details = liveMatchList;

		constant = new Const(ctx);
	}

	@Override
	public int getCount() {
		return liveMatch_details.size();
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
			convertView = mInflater.inflate(R.layout.cutom_live_match, parent,
					false);
			holder = new ViewHolder();

			holder.textTitle = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.txtF_name = (TextView) convertView
					.findViewById(R.id.txtF_Team);
			holder.txtS_name = (TextView) convertView
					.findViewById(R.id.txtS_Name);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.txtTossTeamName = (TextView) convertView
					.findViewById(R.id.toss_wining_Team);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 holder.textTitle.setText(liveMatch_details.get(position).get(
		 "schedule1"));
		
		
		
		// Both batting status values are only logged here; neither changes what the row shows.
		String batting_Status=liveMatch_details.get(position).get("batting_status1");
		String batting_Status1=liveMatch_details.get(position).get("batting_status2");
		
		Log.e("batting_status", batting_Status);
		Log.e("batting_status1", batting_Status1);
		
		
		// When the id is 2, team 2 fills the first line and team 1 the second; any other value
		// puts team 1 first. The id and both score keys must be present, since equalsIgnoreCase is
		// called on them.
		if(liveMatch_details.get(position).get("first_text_box_team_id").equalsIgnoreCase("2")){
			
			// The server sends the text null for a side with no score yet, which shows as the team
			// name followed by Still to Bat.
			if(liveMatch_details.get(position).get("total_score2").equalsIgnoreCase("null")){
				
				holder.txtF_name.setText(liveMatch_details.get(position).get("team_name2")+"  Still to Bat");
			}else{
			// For team A with score 145, wicket 3 and over 20, the line reads "A  145 -3  (20
			// Overs )".
			holder.txtF_name.setText(liveMatch_details.get(position).get(
					"team_name2")+"  "
					+liveMatch_details.get(position).get("total_score2")+" -"
					+liveMatch_details.get(position).get("wicket2")+"  ("
					+liveMatch_details.get(position).get("over2")+"  Overs )");
			}
			
			// The same rule applies to team 1, which goes in the second line.
			if(liveMatch_details.get(position).get("total_score1").equalsIgnoreCase("null")){
				
				holder.txtS_name.setText(liveMatch_details.get(position).get("team_name1")+"  Still to Bat");
			}else{
			holder.txtS_name.setText(liveMatch_details.get(position).get(
					"team_name1")+"  "
					+liveMatch_details.get(position).get("total_score1")+" -"
					+liveMatch_details.get(position).get("wicket1")+"  ("
					+liveMatch_details.get(position).get("over1")+"  Overs )");
			}
			
				
			
		}else{
			//first_text_box_team_id is not 2
			
			if(liveMatch_details.get(position).get("total_score2").equalsIgnoreCase("null")){
				
				// In this branch team 2 takes the second line, mirroring the branch above.
				holder.txtS_name.setText(liveMatch_details.get(position).get("team_name2")+"  Still to Bat");
				
			}else{
			holder.txtS_name.setText(liveMatch_details.get(position).get(
					"team_name2")+"  "
					+liveMatch_details.get(position).get("total_score2")+" -"
					+liveMatch_details.get(position).get("wicket2")+"  ("
					+liveMatch_details.get(position).get("over2")+"  Overs )");
			}
			
			
			if(liveMatch_details.get(position).get("total_score1").equalsIgnoreCase("null")){
				
				holder.txtF_name.setText(liveMatch_details.get(position).get("team_name1")+"  Still to Bat");
				
			}else{
			holder.txtF_name.setText(liveMatch_details.get(position).get(
					"team_name1")+"  "
					+liveMatch_details.get(position).get("total_score1")+" -"
					+liveMatch_details.get(position).get("wicket1")+"  ("
					+liveMatch_details.get(position).get("over1")+"  Overs )");
			}
			
		}
		

		// A missing toss key prints as the word null after the label, through string
		// concatenation.
		holder.txtTossTeamName.setText("Toss Win By :  " + liveMatch_details.get(position).get("toss_winning_team_name1"));

		String server_date = liveMatch_details.get(position).get("schedule_time1");
		// The server sends hours 00 to 23, and both formats use the default locale and time zone.
		SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// parse the date string into Date object
		try {
			// Parsing starts at the beginning of the string and ignores any text after the
			// seconds, while text that does not match the pattern raises ParseException.
			Date date = srcDf.parse(server_date);

			// Turns e.g. "2015-04-03 19:30:00" into the weekday, day, full month name and "07:30 PM".
			SimpleDateFormat destDf = new SimpleDateFormat("EEEE dd MMMM hh:mm a");

			// format the date into another format
			server_date = destDf.format(date);
			Log.e("Converted date is : ", server_date);
			holder.txtDate.setText(server_date);

		} catch (ParseException e) {
			e.printStackTrace();
			// A time that does not parse is shown as sent, so a recycled row drops its old date.
			holder.txtDate.setText(server_date);
		}

		// Fonts are set after the text on every bind, so reused rows keep the same typeface.
		constant.setExternalFonts(holder.textTitle);
		constant.setExternalFonts(holder.txtF_name);
		constant.setExternalFonts(holder.txtS_name);
		constant.setExternalFonts(holder.txtDate);
		constant.setExternalFonts(holder.txtTossTeamName);
		return convertView;
	}

}
