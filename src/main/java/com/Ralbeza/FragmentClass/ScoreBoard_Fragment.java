/*
 * Shows the batting and bowling scoreboards of one team in one match, chosen through the fragment
 * arguments "team_id", "team_name" and "schedule_id". onCreateView reads those arguments and, when
 * online, starts LatestGalleryAsync for the batting list. Only after that list arrives non-empty
 * does its onPostExecute start FetchBowlerAsync for the bowler list, so the two requests run one
 * after the other, each with its own progress dialog. An empty or failed batting result shows a
 * toast, and the bowler list is then never requested.
 */
package com.Ralbeza.FragmentClass;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.BowlerBoardAdapter;
import com.Ralbeza.Adapter.ScoreBoardAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScoreBoard_Fragment extends Fragment 
{
	/**
	 * Each list is replaced by its background task with the web service result.
	 */
	ArrayList<HashMap<String, String>> scoreboardlist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> bowlerlist = new ArrayList<HashMap<String, String>>();
	
	WebService ws;
	ProgressDialog mProgress;
	String teamID,schedule_id,teamName;
	ConnectionDetector cd;
	LinearLayout l1,l2;
	ListView score_listView ,bowler_listView;
	BowlerBoardAdapter bowler_adapter;
	ScoreBoardAdapter score_adapter;
	/**
	 * Kept apart from mProgress, so the bowler task's dialog does not overwrite the reference the
	 * score task dismisses.
	 */
	ProgressDialog pDialog;
	/**
	 * Kept so the score task's onPostExecute can check its own status before chaining the bowler
	 * task.
	 */
	LatestGalleryAsync newTask;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.score_board, container, false);
		// getArguments must not be null; the caller must set all three keys before the fragment is
		// shown. The team name also becomes the activity title.
		teamID=getArguments().getString("team_id");
		 teamName=getArguments().getString("team_name");
		schedule_id=getArguments().getString("schedule_id");
		
		Log.v("team_id",teamID);
		Log.v("schedule_id",schedule_id);
		getActivity().setTitle(teamName);
		
		cd= new ConnectionDetector(getActivity());
  		ws= new WebService();
  		
  		l1=(LinearLayout)rootView.findViewById(R.id.oneTeam);
  		l2=(LinearLayout)rootView.findViewById(R.id.secondTeam);
  		score_listView=(ListView)rootView.findViewById(R.id.score_listView);
  		bowler_listView=(ListView)rootView.findViewById(R.id.bowler_listView);
  		
  		if(cd.isConnectingToInternet())
  		{
  			
  			newTask = new LatestGalleryAsync();
  			// Up to API 17 execute is used; on later versions execute runs tasks one at a time on
  			// a shared serial executor, so the thread pool is requested explicitly to let this
  			// task run alongside others.
  			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
  				newTask.execute();
  			else
  				newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  		}
  		else
  		{
  			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.", Toast.LENGTH_SHORT).show();
  		}
  		
		return rootView;
	}
	
	 class FetchBowlerAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>>
	   {
	  		@Override
	  		protected void onPreExecute()
	  		{
	  			pDialog = new ProgressDialog(getActivity());
	  			pDialog.setMessage("Loading ...");
	  			pDialog.setCancelable(false);
	  			pDialog.setIndeterminate(true);
	  			pDialog.show();
	  	  
	  		}

	  		@Override
	  		protected ArrayList<HashMap<String, String>> doInBackground(Void... urls)
	  		{
	  			try 
	  			{			
	  				// Uses the same team and schedule ids as the score request; on an exception
	  				// the list held before, empty at first, is returned.
	  				bowlerlist=ws.getBowlerList(teamID,schedule_id);
	  			} 
	  			catch (Exception e) 
	  			{
	  				e.printStackTrace();
	  			}
	  			return bowlerlist;
	  		}

		    @Override
		    protected void onPostExecute(ArrayList<HashMap<String, String>> result) 
		    {
	    		try
	    		{
			    	// Inside the try: it throws when the screen was destroyed during the load.
			    	pDialog.dismiss();
			    	// Checks the field, which doInBackground set to the same object passed in as
			    	// result.
			    	if(bowlerlist!=null && bowlerlist.size() > 0)
			    	{
			    		bowler_adapter = new BowlerBoardAdapter(getActivity(), result);
		    			bowler_listView.setAdapter(bowler_adapter);
		    			bowler_adapter.notifyDataSetChanged();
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
   class LatestGalleryAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>>
   {
  		@Override
  		protected void onPreExecute()
  		{
  			mProgress = new ProgressDialog(getActivity());
  			mProgress.setMessage("Loading ...");
  			mProgress.setCancelable(false);
  			mProgress.setIndeterminate(true);
  			mProgress.show();
  	  
  		}

  		@Override
  		protected ArrayList<HashMap<String, String>> doInBackground(Void... urls)
  		{
  			try 
  			{			
  				scoreboardlist=ws.getScoreList(teamID,schedule_id);
  			} 
  			catch (Exception e) 
  			{
  				e.printStackTrace();
  			}
  			return scoreboardlist;
  		}

	    @Override
	    protected void onPostExecute(ArrayList<HashMap<String, String>> scoreboardlist) 
	    {
    		try
    		{
		    	// Inside the try: it throws when the screen was destroyed during the load.
		    	mProgress.dismiss();
		    	// This parameter shadows the field of the same name; both refer to the list
		    	// doInBackground returned.
		    	if(scoreboardlist!=null && scoreboardlist.size() > 0)
		    	{
		    			score_adapter = new ScoreBoardAdapter(getActivity(), scoreboardlist);
		    			score_listView.setAdapter(score_adapter);
		    			score_adapter.notifyDataSetChanged();

		    			// the task still reports RUNNING while onPostExecute runs, so the bowler list is loaded next
		    			if (newTask.getStatus() == AsyncTask.Status.RUNNING) 
		    			{
		    				// Same version split as in onCreateView, so the bowler task can also
		    				// use the thread pool on newer systems.
		    				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
		    					new FetchBowlerAsync().execute();
	  	  				else
	  	  					new FetchBowlerAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    				
		    			}
		    			else
		    			   Log.e("Error------>","Executing Bowler AsyncTask..");
		    		}
		    	else 
		    	{
		    			// Reached when the score list is null or empty; the bowler list is then
		    			// never loaded.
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
