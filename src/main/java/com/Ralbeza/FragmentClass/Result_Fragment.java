/*
 * Shows a list of finished matches fetched from a web service and lets the user pick one team of a
 * match. onCreateView checks connectivity and, when no adapter exists yet, starts ResultAsync,
 * which shows a blocking progress dialog, fetches the list off the UI thread, then binds it
 * through Recent_ResultAdapter. Each row's two team areas pass that team's name, team id and
 * schedule id to the registered MyResultFragmentListener, and store the team's score text under
 * "Score" in the "resultPref" preferences. registerForListener must be called before any team area
 * is tapped, since a click with no listener throws.
 */
package com.Ralbeza.FragmentClass;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.MainActivity;
import com.Ralbeza.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Result_Fragment extends Fragment 
{
	private static boolean isScreenShotTaken=false;
	private MyResultFragmentListener listener;
	Const font;
	/**
	 * Holds the fetched matches, one map per match with keys such as "name_1", "score_2" and
	 * "schedule_id". The background fetch replaces it wholesale, and the adapter reads this same
	 * list object.
	 */
	ArrayList<HashMap<String, String>> result_List = new ArrayList<HashMap<String, String>>();
	WebService ws;
    Recent_ResultAdapter result_adapter;
    ListView result_lv ;
    ProgressDialog mProgress;
    ConnectionDetector cd;
    SharedPreferences resultPref;
    /**
     * Editor kept for the row click handlers, which write the chosen team's score into this
     * private preferences file.
     */
    SharedPreferences.Editor resultPrefEdit;
    int score_int,score_int1;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.result, container, false);
        font=new Const(getActivity());
		// The title bar view is a static field on MainActivity and may be absent, so it is only
		// updated when present.
		if (MainActivity.txtMainTitlebar != null) 
    	{
			MainActivity.txtMainTitlebar.setText("Result");
			font.setExternalFonts(MainActivity.txtMainTitlebar);
		}
		cd= new ConnectionDetector(getActivity());
  		ws= new WebService();
  		
  		result_lv = (ListView)rootView.findViewById(R.id.result_listView);
  		
  		resultPref=getActivity().getSharedPreferences("resultPref", Context.MODE_PRIVATE);
  		resultPrefEdit=resultPref.edit();
  		
  		if(cd.isConnectingToInternet())
  		{
  			// A fresh fragment has no adapter, so the list is fetched; if this instance survives
  			// and only its view is rebuilt, the list already held is bound again without another
  			// request.
  			if(result_adapter==null)
  			{
  				new ResultAsync().execute();
  				
  			}
  			else
  			{
  				result_adapter = new Recent_ResultAdapter(getActivity(), result_List);
  				result_lv.setAdapter(result_adapter);
  				result_adapter.notifyDataSetChanged();
  			}
  		}
  		else
  		{
  			// Offline, nothing is fetched and the list view is left without an adapter.
  			Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.", Toast.LENGTH_SHORT).show();
  		}
        return rootView;
    }
    /**
     * Receives the team picked in a result row; set through registerForListener.
     */
    public interface MyResultFragmentListener
    {
    	void onClickListener(String team_name,String team_id,String schedule_id);
    }
    public void registerForListener(MyResultFragmentListener mainActivity)
    {
    	listener=mainActivity;
    	
    }
    
   /**
    * Only doInBackground runs off the UI thread; onPreExecute and onPostExecute run on it, so all
    * view work stays there.
    */
   class ResultAsync extends AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>>
   {
  		@Override
  		protected void onPreExecute()
  		{
  			mProgress = new ProgressDialog(getActivity());
  			mProgress.setMessage("Loading ...");
  			// Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
  			mProgress.setCancelable(false);
  			mProgress.setIndeterminate(true);
  			mProgress.show();
  	  
  		}

  		@Override
  		protected ArrayList<HashMap<String, String>> doInBackground(Void... urls)
  		{
  			try 
  			{			
  				// If the request throws, the exception is only printed and the list held before
  				// (empty on the first run) is returned, so no rows appear.
  				result_List=ws.getNewResult();
  				Log.d("Result :Main", result_List +" -rsList");
  				
  			} 
  			catch (Exception e) 
  			{
  				e.printStackTrace();
  			}
  			return result_List;
  		}

	    @Override
	    protected void onPostExecute(ArrayList<HashMap<String, String>> result) 
	    {
	    	try
	    	{
	    		// Inside the try: it throws when the screen was destroyed during the load.
	    		mProgress.dismiss();
	    		// Binds result_List, the same object doInBackground returned, so the adapter and
	    		// the fragment share one list.
	    		result_adapter = new Recent_ResultAdapter(getActivity(), result_List);
				result_lv.setAdapter(result_adapter);
				result_adapter.notifyDataSetChanged();
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    	}
	    }
	    
   }
    /**
     * Renders one match per row from a list it keeps by reference; each row holds both teams'
     * scores and two tappable team areas.
     */
    class Recent_ResultAdapter extends BaseAdapter         
	{
		Context ctx;
		LayoutInflater mInflater;
		ArrayList<HashMap<String, String>> r_list;
		public Recent_ResultAdapter(Context activity,ArrayList<HashMap<String, String>> result_List ) 
		{
			ctx=activity;
			mInflater=LayoutInflater.from(ctx);
			r_list=result_List;
		}
		@Override
		public int getCount() 
		{
			return r_list.size();
		}
		@Override
		public Object getItem(int position) 
		{
			// Returns the position itself, not the match map; the click handlers read r_list
			// directly instead.
			return position;
		}
		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		 @Override
	     public View getView(final int position, View convertView, ViewGroup parent)
		{
			 Log.d("Get View", "View");
			 ViewHolder holder;
			 // Rows are recycled: a new row is inflated and its views looked up once, then later
			 // binds reuse the holder stored in the tag.
			 if (convertView == null) 
			 {
				 convertView = mInflater.inflate(R.layout.custom_row_result, parent, false);
	                 
				  holder= new ViewHolder(); 			 		 
				  holder.txtdate=(TextView)convertView.findViewById(R.id.txtdate_result);
				  holder.txtTeamname=(TextView)convertView.findViewById(R.id.txtTeamName);
				  holder.txtteamscore=(TextView)convertView.findViewById(R.id.txtTeamScore);
				  holder.txtTeamOvers=(TextView)convertView.findViewById(R.id.txtTeamOvers);
				  holder.txtSecondTeamname=(TextView)convertView.findViewById(R.id.txtVersusTeamName);
				  holder.txtSecondteamscore=(TextView)convertView.findViewById(R.id.txtVersusTeamScore);
				  holder.txtSecondOvers=(TextView)convertView.findViewById(R.id.txtVersusTeamOvers);
				  holder.linear_oneTeam=(LinearLayout)convertView.findViewById(R.id.linear_OneTeam);
				  holder.linear_secondTeam=(LinearLayout)convertView.findViewById(R.id.linear_SecondTeam);
				  holder.txtTitle=(TextView)convertView.findViewById(R.id.textView2);
				  holder.txtResult=(TextView)convertView.findViewById(R.id.txtResult);
				  holder.txtRunRate=(TextView)convertView.findViewById(R.id.txtRunRate);
	              
	              convertView.setTag(holder);
	            }
	            else 
	            {
	                
	                holder = (ViewHolder) convertView.getTag();
	            }
				 // Every text is set on each bind because a recycled row still shows its previous
				 // match; a missing key is rendered as "null" in the concatenated texts. For
				 // example, score_1 "150/6" and over_1 "20" display as "150/6 (20 Overs)".
				 holder.txtResult.setText(r_list.get(position).get("description"));
				 holder.txtdate.setText(r_list.get(position).get("match_date"));
				 holder.txtTeamname.setText(r_list.get(position).get("name_1"));
				 holder.txtteamscore.setText(r_list.get(position).get("score_1") + " ("+r_list.get(position).get("over_1")+" Overs)");
				 Log.e("OVER1 IS:", r_list.get(position).get("over_2"));
				 holder.txtSecondteamscore.setText(r_list.get(position).get("score_2") + " ("+r_list.get(position).get("over_2")+" Overs)");
				 holder.txtTitle.setText(r_list.get(position).get("name_1") + " Vs "+r_list
                         .get(position).get("name_2"));
				 holder.txtSecondTeamname.setText(r_list.get(position).get("name_2"));
				 
				 
				 // Handlers are replaced on every bind, so a recycled row reports the match at its
				 // current position, captured as final.
				 holder.linear_oneTeam.setOnClickListener(new View.OnClickListener() 
				 {
					
					@Override
					public void onClick(View v) 
					{
						// The else has no braces and covers only the listener call; the preference
						// writes below still run after it and are skipped only when the throw
						// happens.
						if(listener==null)
						{
							throw new IllegalArgumentException("Please Pass Listener");
						}
						else
							
						listener.onClickListener(r_list.get(position).get("name_1"),r_list.get(position).get("team_id_1"), r_list.get(position).get("schedule_id"));
						// Stored with two spaces before the bracket, e.g. "150/6" and "20" give
						// "150/6  (20 Overs)"; commit writes synchronously before the click
						// returns.
						String Score=r_list.get(position).get("score_1") + "  ("+r_list.get(position).get("over_1")+" Overs)";
						resultPrefEdit.putString("Score",Score );
						resultPrefEdit.commit();
						Log.e("S_ID",r_list.get(position).get("schedule_id"));
					}
				});
				 holder.linear_secondTeam.setOnClickListener(new View.OnClickListener() 
				 {
					
					@Override
					public void onClick(View v) 
					{
						if(listener==null)
						{
							throw new IllegalArgumentException("Please Pass Listener");
						}
						else
							
						listener.onClickListener(r_list.get(position).get("name_2"),r_list.get(position).get("team_id_2"), r_list.get(position).get("schedule_id"));
						// Same as the first team, but built from the "_2" keys.
						resultPrefEdit.putString("Score", r_list.get(position).get("score_2") + "  ("+r_list.get(position).get("over_2")+" Overs)");
						resultPrefEdit.commit();
					}
				});
			 return convertView;
	 	}
		 /**
		  * Caches a row's views so findViewById runs once per inflated row rather than on every
		  * bind.
		  */
		 class ViewHolder 
		 {
			TextView txtTitle,txtdate,txtTeamname,txtteamscore,txtTeamOvers,txtSecondTeamname,txtSecondteamscore,txtSecondOvers
			,txtResult,txtRunRate;
			LinearLayout linear_oneTeam,linear_secondTeam;
			RelativeLayout rlayout;
			LinearLayout layout;
		 }
		 
		 
		 
	 }
}
