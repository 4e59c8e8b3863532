/*
 * Shows a paged list of players who share the blood group passed in the fragment arguments under
 * "blood_group". onCreateView reads that value and, when a connection is available, starts
 * BloodGroupAsy. Each run of the task fetches the current page through WebService, appends the
 * rows to one growing list, advances the page counter and rebuilds the ListView adapter from the
 * whole list. A "Load More.." footer button starts the same task again, so page_no,
 * blood_groupByList and response_str are state that carries over from one run to the next.
 */
package com.Ralbeza.FragmentClass;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.Ralbeza.Adapter.BloodGroupAdapter;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;
import com.Ralbeza.bean.BloodGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class BloodGroupSearchList_Fragment extends Fragment {

    WebService ws;
    ConnectionDetector cd;
    ProgressDialog mProgress;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    BloodGroupAdapter bloodgroup_adapter;
    ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> blood_groupBy = new ArrayList<HashMap<String, String>>();
    /**
     * Collects players from every page loaded so far and is never cleared, so each rebuilt adapter
     * shows all earlier pages plus the newest one.
     */
    ArrayList<BloodGroup> blood_groupByList = new ArrayList<BloodGroup>();
    BloodGroup blood_groupResult;
    ListView bloodgroup_lv;

    Button btnLoadMore;
    String blood_group = "";
    boolean loadingMore = false;
    /**
     * Page asked for by the next fetch; it starts at 1, so the first load requests page 1 and the
     * first Load More click requests page 2.
     */
    int page_no = 1;
    /**
     * Index of the first visible row, captured before the adapter is replaced and used afterwards
     * to restore the scroll place.
     */
    int currentPosition;
    /**
     * Holds the "result" field of the last response; the value "fail" sends onPostExecute to the
     * no-data dialog.
     */
    String response_str = "";

    private Team_Fragment.MyListFragmentListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.blood_group_searh_list_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        ws = new WebService();

        bloodgroup_lv = (ListView) rootView.findViewById(R.id.bloodgroup_listview);
        // getArguments() is null if the caller set no bundle, so this fragment must be created
        // with a "blood_group" argument.
        blood_group = getArguments().getString("blood_group");
        Log.d("Blood-Group",  blood_group+" -bg");
        if (cd.isConnectingToInternet()) {

            new BloodGroupAsy().execute();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.",
                    Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public void registerForListener(Team_Fragment.MyListFragmentListener listener) {
        this.listener = listener;
    }


    /**
     * Shared by each footer button created in onPostExecute; a click fetches the next page using
     * the current page_no.
     */
    View.OnClickListener loadmoreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            new BloodGroupAsy().execute();
        }
    };

    class BloodGroupAsy extends AsyncTask<Void, Integer, ArrayList<BloodGroup>> {

        @Override
        protected void onPreExecute() {
            mProgress = new ProgressDialog(getActivity());
            mProgress.setMessage("Please wait ...");
            mProgress.setCancelable(false);
            mProgress.setIndeterminate(true);
            mProgress.show();
        }

        @Override
        protected ArrayList<BloodGroup> doInBackground(Void... arg0) {
            try {


                // Fetches only the page named by page_no; each row is keyed by "id",
                // "player_name", "blood_group" and "mobile", which are copied into BloodGroup
                // beans below.
                blood_groupBy = ws.getBloogGroupSearch(page_no, blood_group);
                Log.e("Matrimonial**", "" + blood_groupBy);

                for (int i = 0; i < blood_groupBy.size(); i++) {
                    blood_groupResult = new BloodGroup();

                    blood_groupResult.setId(blood_groupBy.get(i).get("id"));
                    blood_groupResult.setPlayer_name(blood_groupBy.get(i).get("player_name"));
                    blood_groupResult.setBlood_group(blood_groupBy.get(i).get("blood_group"));
                    blood_groupResult.setMobile(blood_groupBy.get(i).get("mobile"));



                    blood_groupByList.add(blood_groupResult);
                }
                // Reached only when the fetch and the copy above did not throw, so a request that
                // throws leaves page_no unchanged and the next run asks for the same page.
                page_no++;
                Log.d("PageNo", "" + page_no);
                // Reads the status of the same response from ws.jArray; if this throws, the catch
                // below ignores it and response_str keeps the value from the previous run.
                response_str = ws.jArray.getJSONObject(0).get("result").toString();
                Log.e("Result :", response_str);
            } catch (Exception e) {

            }
            // Returns the shared field, so onPostExecute never receives null here.
            return blood_groupByList;
        }

        @Override
        protected void onPostExecute(ArrayList<BloodGroup> blood_groupByList) {

            try {
                // Inside the try: it throws when the screen was destroyed during the load.
                mProgress.dismiss();
                if (blood_groupByList != null && !response_str.equals("fail")) {
                    Log.d("Success", "Successsssssss");
                    Log.d("Size", "" + blood_groupByList.size());
                    // Removes the footer added by the previous run first, so at most one Load More
                    // button is attached at a time.
                    bloodgroup_lv.removeFooterView(btnLoadMore);

                    // The button appears only when more than five players have accumulated; for
                    // example a first page of 10 rows adds it, while a first page of 4 rows leaves
                    // the list without one.
                    if (blood_groupByList.size() > 5) {
                        Log.e("!!Size", "" + blood_groupByList.size());
                        btnLoadMore = new Button(getActivity());
                        btnLoadMore.setText("Load More..");
                        btnLoadMore.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        bloodgroup_lv.addFooterView(btnLoadMore);

                        btnLoadMore.setOnClickListener(loadmoreListener);
                    }

                    // Read before setAdapter, because setting a new adapter resets the scroll
                    // position.
                    currentPosition = bloodgroup_lv.getFirstVisiblePosition();
                    Log.e("Current POS", "" + currentPosition);

                    bloodgroup_lv.setAdapter(new BloodGroupAdapter(getActivity(), blood_groupByList));

                    // Position 0 stays at the top, and any other position is shifted down one row,
                    // so a first visible row of 7 becomes selection 8.
                    if(currentPosition == 0) {
                        bloodgroup_lv.setSelectionFromTop(currentPosition, 0);
                    } else {
                        bloodgroup_lv.setSelectionFromTop(currentPosition + 1, 0);
                    }
                } else {
                    // Reached when the server reports "fail", which ends paging: the footer is
                    // removed and a dialog says there is no more data.
                    bloodgroup_lv.removeFooterView(btnLoadMore);
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            getActivity()).create();
                    alertDialog.setTitle("No Data !");
                    alertDialog.setMessage("No More data to Load");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
