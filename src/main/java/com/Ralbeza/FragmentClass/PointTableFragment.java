/*
 * Shows the points table, fetched once each time this screen's view is created and only when a
 * connection is present. A non-cancelable progress dialog covers the background call to
 * getPointList. A non-empty result is bound to a new PointTableAdapter on the screen's ListView;
 * an empty or failed load shows only a toast.
 */
package com.Ralbeza.FragmentClass;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.PointTableAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PointTableFragment extends Fragment {

	ListView point_table_lv;
	/**
	 * Replaced by each fetch and read again in onPostExecute; if the call throws, the earlier
	 * list, empty at first, is what gets checked.
	 */
	ArrayList<HashMap<String, String>> point_table_list = new ArrayList<HashMap<String, String>>();
	PointTableAdapter pt_adapter;
	WebService ws;
	ConnectionDetector cd;
	ProgressDialog mProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_point_table, container, false);
		
		cd = new ConnectionDetector(getActivity());
		ws = new WebService();
		
		point_table_lv = (ListView) rootView.findViewById(R.id.point_table_lv);
		
		if (cd.isConnectingToInternet()) {

			// Each new view starts a new fetch, so the table is reloaded on every visit.
			new PointTable().execute();

		} else {
			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.",
					Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	
class PointTable extends AsyncTask<Void, Integer, ArrayList<HashMap<String,String>>>{
		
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
				point_table_list = ws.getPointList();
				// Logs the whole table's contents.
				Log.d("point_table_list", ""+point_table_list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return point_table_list;
		}
		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			
			
			try{
				// Closed first so the non-cancelable dialog never stays up after the task ends.
				// Inside the try: it throws when the screen was destroyed during the load.
				mProgress.dismiss();
				// Reads the field, which holds the same list as result.
				if(point_table_list != null && point_table_list.size() > 0){
					// A new adapter is built for each load over the rows just fetched.
					pt_adapter = new PointTableAdapter(getActivity(), point_table_list);
					point_table_lv.setAdapter(pt_adapter);
					pt_adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getActivity(), "No Live Match", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
}
