/*
 * Loads highlight entries from the web service in a background task and shows them in a ListView.
 * onCreateView starts the Highlight task only when ConnectionDetector reports a connection, and
 * otherwise shows a toast. The task shows a blocking progress dialog and fetches the list, then
 * either binds it to a HighlightAdapter or shows "No Live Match" when nothing came back.
 */
package com.Ralbeza.FragmentClass;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.HighlightAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HighLightFragment extends Fragment {

	ProgressDialog mProgress;
	/**
	 * Starts empty and is replaced by the fetched list; if the fetch throws, the empty initial
	 * list remains and the no-match toast is shown.
	 */
	ArrayList<HashMap<String, String>> highlightList = new ArrayList<HashMap<String, String>>();
	HighlightAdapter hl_adapter;
	WebService ws;
	ConnectionDetector cd;
	ListView highlight_lv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_high_light, container,
				false);
		cd = new ConnectionDetector(getActivity());
		ws = new WebService();
		
		highlight_lv = (ListView) view.findViewById(R.id.highlight_list);
		
		if (cd.isConnectingToInternet()) {

			new Highlight().execute();
		} else {
			Toast.makeText(
							getActivity(),
							"No Internet Connection Available. Please try again later or reconnect to it.",
							Toast.LENGTH_SHORT).show();
		}

		return view;
	}
	
	class Highlight extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(getActivity());
			mProgress.setMessage("Loading...");
			mProgress.setIndeterminate(true);
			mProgress.setCancelable(false);
			mProgress.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... args) {

			try {

					// Any exception here is printed and ignored, and the task still returns
					// whatever list the field holds.
					highlightList = ws.getHighlights();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return highlightList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {

			try {
				// Inside the try: it throws when the screen was destroyed during the load.
				mProgress.dismiss();

				// Tests the field rather than the result parameter; both refer to the same list,
				// since doInBackground returns the field, and null or empty both lead to the
				// toast.
				if (highlightList != null && highlightList.size() > 0) {
					hl_adapter = new HighlightAdapter(getActivity(), highlightList);
					
					
					highlight_lv.setAdapter(hl_adapter);
					hl_adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "No Live Match", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
