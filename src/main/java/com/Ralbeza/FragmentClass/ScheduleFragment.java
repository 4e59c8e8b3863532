/*
 * Shows upcoming matches fetched from a web service in a list. onCreateView checks connectivity
 * and either starts UpComingMatchAsync or binds a list already held. The task shows a blocking
 * dialog and fetches off the UI thread. It then binds ScheduleAdapter, or shows a "No Data
 * Available" toast for a null or empty result.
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

import com.Ralbeza.Adapter.ScheduleAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class ScheduleFragment extends Fragment
{

	ProgressDialog mProgress;
	ListView schedule_lv ;
    ScheduleAdapter sd_adapter;
	WebService ws;
	ArrayList<HashMap<String, String>> upcomingMatch_List = new ArrayList<HashMap<String,String>>();
	ConnectionDetector cd;																						
	
	
	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one
	 * must stay.
	 */
	public ScheduleFragment()
	{
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.schedule_fragment, container, false);
		cd= new ConnectionDetector(getActivity());
  		ws= new WebService();
  		schedule_lv = (ListView)rootView.findViewById(R.id.schedule_list);
  		
  		
  		if(cd.isConnectingToInternet())
  		{
  			// A null adapter means this instance has shown no data yet, so a request is made;
  			// otherwise the held list is bound again without one.
  			if(sd_adapter==null)
  	  		{
  	  			new UpComingMatchAsync().execute();
  	  	  	}
  	  		else
  	  		{
  	  			sd_adapter = new ScheduleAdapter(getActivity(), upcomingMatch_List);
  	  			schedule_lv.setAdapter(sd_adapter);
  	  			sd_adapter.notifyDataSetChanged();
  	  		}		
  		}
  		else
  		{
  			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.", Toast.LENGTH_SHORT).show();
  		}
  	  	return rootView;
	}
	
	 class UpComingMatchAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>>
	   {
	  		@Override
	  		protected void onPreExecute()
	  		{
	  			mProgress = new ProgressDialog(getActivity());
	  			mProgress.setMessage("Loading ...");
	  			// Not cancelable, so the user waits until onPostExecute dismisses it.
	  			mProgress.setCancelable(false);
	  			mProgress.setIndeterminate(true);
	  			mProgress.show();
	  	  
	  		}

	  		@Override
	  		protected ArrayList<HashMap<String, String>> doInBackground(Void... urls)
	  		{
	  			try 
	  			{			
	  				// On failure the exception is only printed and the previous list, empty on the
	  				// first run, is returned, which leads to the no-data toast.
	  				upcomingMatch_List=ws.getUpComingMatchData();
	  			} 
	  			catch (Exception e) 
	  			{
	  				e.printStackTrace();
	  			}
	  			return upcomingMatch_List;
	  		}

		    @Override
		    protected void onPostExecute(ArrayList<HashMap<String, String>> result) 
		    {
	    		try
	    		{
			    	// Inside the try: it throws when the screen was destroyed during the load.
			    	mProgress.dismiss();
			    	// result is the same object as upcomingMatch_List here, so binding the field
			    	// shows the fetched rows.
			    	if(result!=null && result.size() > 0)
			    	{
			    		sd_adapter = new ScheduleAdapter(getActivity(), upcomingMatch_List);
		  	  			schedule_lv.setAdapter(sd_adapter);
		  	  			sd_adapter.notifyDataSetChanged();
			    	}	
			    	else
			    	{
			    		Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_SHORT).show();
			    	}
	    		}
	    		catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
		    }
	   }
}
