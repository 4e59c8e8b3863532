/*
 * Shows the players of one team, whose id and name come from the fragment arguments "id" and
 * "team_name". When online and no adapter exists yet, PlayerListAsync shows a blocking dialog and
 * fetches the players off the UI thread. It then binds TeamCateGoryAdapter, or shows a toast when
 * the result is null or empty.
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

import com.Ralbeza.Adapter.TeamCateGoryAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamDetailFragment extends Fragment 
{
	ArrayList<HashMap<String, String>> playerList = new ArrayList<HashMap<String, String>>();
	String team_id, team_name;
	WebService ws;
    TeamCateGoryAdapter sd_adapter;
    ProgressDialog mProgress;
	ConnectionDetector cd;
	ListView team_category_lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.team_in_category, container, false);
		cd= new ConnectionDetector(getActivity());
  		ws= new WebService();
  		// getArguments must not be null, and the caller sets both keys before showing the
  		// fragment; the team name also becomes the activity title.
  		team_id=getArguments().getString("id");
  		team_name=getArguments().getString("team_name");
  		getActivity().setTitle(team_name);
  		
  		team_category_lv=(ListView)rootView.findViewById(R.id.team_category_listview);	
  		
  		if(cd.isConnectingToInternet())
  		{
  			// A held adapter means this instance loaded the list earlier, so it is bound again
  			// without a new request.
  			if(sd_adapter==null)
  	  		{
  	  			new PlayerListAsync().execute();
  	  	  	}
  	  		else
  	  		{
  	  			sd_adapter = new TeamCateGoryAdapter(getActivity(), playerList);
  	  			team_category_lv.setAdapter(sd_adapter);
  	  			
  	  		}		
  		}
  		else
  		{
  			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.", Toast.LENGTH_SHORT).show();
  		}
		return rootView;
	}
	

	   class PlayerListAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>>
	   {
	  		@Override
	  		protected void onPreExecute()
	  		{
	  			mProgress = new ProgressDialog(getActivity());
	  			mProgress.setMessage("Loading ...");
	  			mProgress.setCancelable(false);
	  			// Indeterminate and not cancelable, so the screen stays blocked until
	  			// onPostExecute dismisses it.
	  			mProgress.setIndeterminate(true);
	  			mProgress.show();
	  	  
	  		}

	  		@Override
	  		protected ArrayList<HashMap<String, String>> doInBackground(Void... urls)
	  		{
	  			try 
	  			{			
	  				// On an exception only the stack trace is printed and the previous list is
	  				// returned, empty on the first run.
	  				playerList=ws.getTeamPlayerList(team_id);
	  				// toString logs the whole list content, not just its size.
	  				Log.v("PLayerList Size", playerList.toString());
	  			} 
	  			catch (Exception e) 
	  			{
	  				e.printStackTrace();
	  			}
	  			return playerList;
	  		}

		    @Override
		    protected void onPostExecute(ArrayList<HashMap<String, String>> playerList) 
		    {
	    		try
	    		{
			    	// Inside the try: it throws when the screen was destroyed during the load.
			    	mProgress.dismiss();
			    	if(playerList!=null && playerList.size() > 0)
			    	{
			    		sd_adapter = new TeamCateGoryAdapter(getActivity(), playerList);
		  	  			team_category_lv.setAdapter(sd_adapter);
		  	  			sd_adapter.notifyDataSetChanged();
			    	}	
			    	else
			    	{
			    		// Shown for a null or empty player list, including when the request failed
			    		// on the first run.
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
