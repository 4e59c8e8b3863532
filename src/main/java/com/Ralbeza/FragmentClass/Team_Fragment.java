/*
 * Shows a list of teams fetched from a web service and passes item taps to a registered callback.
 * onCreateView checks connectivity, then either starts the background load or, if an adapter
 * already exists, rebinds a new one over the held teamList. The AsyncTask shows a blocking
 * progress dialog, replaces teamList off the UI thread and binds an adapter when it finishes.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.TeamAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Team_Fragment extends Fragment {

	/**
	 * Stays null until registerForListener is called; the click handler checks it on every tap.
	 */
	private MyListFragmentListener listener;
	ConnectionDetector cd;
	ProgressDialog mProgress;
	ListView team_lv;
	TeamAdapter team_adapter;
	ArrayList<HashMap<String, String>> teamList = new ArrayList<HashMap<String, String>>();
	WebService ws;
	/*
	 * callback for list item clicks; register it via registerForListener
	 * before the list is clicked
	 */
	public interface MyListFragmentListener {
		public void onItemClickedListener(String id, String team_name);
	}

	/*
	 * onCreateView inflates the xml, loads the team list (or reuses the
	 * existing one) and wires the item click to the registered listener
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.team_fragment, container, false);
		cd = new ConnectionDetector(getActivity());
		ws = new WebService();
		team_lv = (ListView) rootView.findViewById(R.id.team_listview);
		if (cd.isConnectingToInternet()) {
			// A non-null adapter means an earlier load in this instance succeeded, so a recreated
			// view reuses teamList without another network call.
			if (team_adapter == null) {
				new LatestNewsAsync().execute();

			} else {
				team_adapter = new TeamAdapter(getActivity(), teamList);
				team_lv.setAdapter(team_adapter);
				team_adapter.notifyDataSetChanged();

			}

		}

		else {
			Toast.makeText(
					getActivity(),
					"No Internet Connection Available. Please try again later or reconnect to it.",
					Toast.LENGTH_SHORT).show();
		}
		// Set even when offline; with an empty teamList there are no rows to tap.
		team_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// Reads the "id" and "name" keys of the row map at the tapped position, so the
					// adapter must show teamList in the same order.
					listener.onItemClickedListener(teamList.get(position).get("id"), teamList.get(position).get("name"));
				} else {
					// Thrown on the UI thread, so a tap with no listener ends the app.
					throw new IllegalArgumentException("Please Pass Listener");
				}

			}
		});

		return rootView;
	}

	public void registerForListener(MyListFragmentListener listener) {
		this.listener = listener;
	}

	class LatestNewsAsync extends
			AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			mProgress = new ProgressDialog(getActivity());
			mProgress.setMessage("Loading ...");
			mProgress.setCancelable(false);
			mProgress.setIndeterminate(true);
			mProgress.show();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {

			try {
				// Replaces the field rather than appending; if getTeamList throws, the previous
				// list stays and is returned.
				teamList = ws.getTeamList();
				Log.e("NewsList Size", "" + teamList.size());

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns the field, so result and teamList are the same list in onPostExecute.
			return teamList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			try {
				// Dismissed before the result check so the non-cancelable dialog never stays up, even
				// with no data.
				// Inside the try: it throws when the screen was destroyed during the load.
				mProgress.dismiss();
				if (result != null && result.size() > 0) {
					team_adapter = new TeamAdapter(getActivity(), teamList);
					team_lv.setAdapter(team_adapter);
					team_adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "No Data Available",
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
