/*
 * Loads the photo gallery once each time this screen's view is created, but only when a connection
 * is present. A non-cancelable progress dialog covers the fetch, which runs in the background; the
 * returned rows are then bound to a new Latest_photosAdapter, or a toast reports that no data came
 * back.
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

import com.Ralbeza.Adapter.Latest_photosAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LatestNews_Fragment extends Fragment{

	ListView photos_listView;
	/**
	 * Replaced by each fetch; it keeps its earlier value when the fetch throws.
	 */
	ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
	Latest_photosAdapter photos_adapter;
	WebService ws;
	ConnectionDetector cd;
	ProgressDialog mProgress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.photos_gallery, container, false);
		
		cd = new ConnectionDetector(getActivity());
		ws = new WebService();
		
		photos_listView = (ListView) rootView.findViewById(R.id.photos_listView);
		
		if (cd.isConnectingToInternet()) {

			// Each new view starts a new fetch, so coming back to this screen loads the gallery
			// again.
			new LatestGalleryAsync().execute();

		} else {
			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.",
					Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}
	class LatestGalleryAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String,String>>>{

		@Override
		protected void onPreExecute() {
			
			mProgress = new ProgressDialog(getActivity());
			mProgress.setMessage("Loading ...");
			mProgress.setCancelable(false);
			mProgress.setIndeterminate(true);
			mProgress.show();
		}
		
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {

			try {
				galleryList = ws.getGalleryPhotos();
				// Logs the whole list's contents, not a count.
				Log.v("Gallery List Size is:", ""+ galleryList.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return galleryList;
		}
		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
		
			try{
				// Dismissed before the result is checked, so the dialog closes on success, empty data
				// and failure alike.
				// Inside the try: it throws when the screen was destroyed during the load.
				mProgress.dismiss();
				
				// result is the same list as galleryList.
				if(result != null && result.size() > 0){
					
					// Each load builds a new adapter over the rows just fetched.
					photos_adapter = new Latest_photosAdapter(getActivity(), result);
					photos_listView.setAdapter(photos_adapter);
					photos_adapter.notifyDataSetChanged();
					
				}else{
					Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
