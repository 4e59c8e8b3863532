/*
 * Shows the list of live match details fetched once each time this screen's view is created, if a
 * connection is present. A non-cancelable progress dialog covers the background fetch. The rows
 * then go into a new LiveScoreAdapter on the screen's ListView, or a "No Live Match" toast appears
 * when none came back.
 */
package com.Ralbeza.FragmentClass;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.LiveScoreAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Silences lint's warnings about calls above the minimum API level for the whole class.
 */
@SuppressLint("NewApi")
public class Live_Match_Fragment extends Fragment {

	ListView liveScore_lv;
	/**
	 * Shared by the task's two halves: doInBackground fills it and onPostExecute reads it.
	 */
	ArrayList<HashMap<String, String>> liveMatchList = new ArrayList<HashMap<String, String>>();
	LiveScoreAdapter sd_adapter;
	WebService ws;
	ConnectionDetector cd;
	ProgressDialog mProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.live_match_fragment, container, false);
		
		cd = new ConnectionDetector(getActivity());
		ws = new WebService();
		
		liveScore_lv = (ListView) rootView.findViewById(R.id.live_score_list);
		
		if (cd.isConnectingToInternet()) {

			// Each new view starts a new fetch, so every visit reloads the matches.
			new LiveScore().execute();

		} else {
			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.",
					Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	
	class LiveScore extends AsyncTask<Void, Integer, ArrayList<HashMap<String,String>>>{

		@Override
		protected void onPreExecute() {
			
			mProgress = new ProgressDialog(getActivity());
			mProgress.setMessage("Loading...");
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(false);
			mProgress.show();
		}
		
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {

			try {
				// If the call throws, liveMatchList keeps its earlier value, an empty list at first,
				// so the empty-data toast is shown.
				liveMatchList = ws.getLiveMatchDetails();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return liveMatchList;
		}
	
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			
			
			try{
				// Closed before any checks, so a failed or empty load never leaves the blocking dialog
				// up.
				// Inside the try: it throws when the screen was destroyed during the load.
				mProgress.dismiss();

				// Reads the field rather than result; both hold the same list here.
				if(liveMatchList != null && liveMatchList.size() > 0){
					// A new adapter is made for every load and replaces any earlier one on the
					// list.
					sd_adapter = new LiveScoreAdapter(getActivity(), liveMatchList);
					liveScore_lv.setAdapter(sd_adapter);
					sd_adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getActivity(), "No Live Match", Toast.LENGTH_SHORT).show();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
}
