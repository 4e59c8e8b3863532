/*
 * Fetches cricket tournament data from a remote web service and turns each JSON reply into a list
 * of string maps for display code. Each public getter builds a query URL from urlheader plus a
 * type and a fixed tournament_id, fetches a JSON object, reads its DATA array and copies chosen
 * keys of each element into one HashMap per element. The getters that use getJsonResponse first
 * call InitilizeJson so that mhttpclient exists; getLatestNews, getLiveMatchDetails and
 * getHighlights fetch through JsonImages instead. mUrl and jArray are overwritten by every getter,
 * and several getters share team_list. Every getter catches all exceptions and returns whatever
 * list it had built, so callers get an empty or partial list rather than an error.
 */
package com.Ralbeza.ExtraFunctions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class WebService {
    /**
     * The base ends with a query separator, so each getter appends its key=value pairs directly.
     * The ws.url system property replaces this default when it is set.
     */
    String urlheader = System.getProperty("ws.url", "http://www.scoreboard.example/WebServices/WS.php?");
    /*==================== Initilizing Variables ==========================*/
    String mUrl;
    String _response;
    /**
     * Created by InitilizeJson; getJsonResponse uses it without checking it, so that method must
     * be called first.
     */
    HttpClient mhttpclient;
    HttpResponse response;
    HttpGet mhttpget;
    /**
     * Holds the last object parsed by getJsonResponse, or null after a failed fetch.
     */
    JSONObject mjson;
    /**
     * Public and shared: after any getter runs, it holds that call's DATA array, so its contents
     * depend on which getter ran last.
     */
    public JSONArray jArray;
    HttpEntity resEntity;
    HttpParams mhttpParams;
    Boolean msg = false;
    private static final int TIMEOUT_MILLISEC = 300000; // = 300 seconds
    /**Score Boar List*/
    ArrayList<HashMap<String, String>> bowler_list;
    ArrayList<HashMap<String, String>> scoreboard_list;
    /**Team Details*/
    ArrayList<HashMap<String, String>> team_list;
    /**Point List*/
    ArrayList<HashMap<String, String>> point_list;
    /** mNewsList*/
    ArrayList<HashMap<String, String>> mNewsList;
    /** Live Match*/
    ArrayList<HashMap<String, String>> live_matchList;
    /** Live Score List */
    ArrayList<HashMap<String, String>> live_scoreList;
    /** High Light List */
    ArrayList<HashMap<String, String>> highlight_List;
    /** UpComing Match */
    ArrayList<HashMap<String, String>> upcoming_match_list;
    /** Result*/
    ArrayList<HashMap<String, String>> result_list;
    /** Gallery */
    ArrayList<HashMap<String, String>> galleryList;
    /**newsfeed*/
	ArrayList<HashMap<String, String>> mnewsfeed;
    /**BloodGroup Search*/
    ArrayList<HashMap<String, String>> mBloodGroup;

    /**
     * Builds a new client on each call, with both the connect timeout and the socket read timeout
     * set to TIMEOUT_MILLISEC, so a request can wait up to 300 seconds for a connection and
     * another 300 seconds between reads.
     */
    void InitilizeJson() {
        mhttpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(mhttpParams,
                TIMEOUT_MILLISEC);
        HttpConnectionParams.setSoTimeout(mhttpParams, TIMEOUT_MILLISEC);
        mhttpclient = new DefaultHttpClient(mhttpParams);
    }

    /**
     * Runs a blocking GET, so it must not be called on the Android main thread.
     * BasicResponseHandler throws an HttpResponseException, a ClientProtocolException, for any
     * status of 300 or above, so error pages are never parsed. On any caught failure the caller
     * gets null, never an earlier response.
     */
    JSONObject getJsonResponse(String url) {
        // Cleared first so that a failure on this call cannot hand back the object parsed by an
        // earlier call.
        mjson = null;
        mhttpget = new HttpGet(url);
        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        try {
            String response = mhttpclient.execute(mhttpget,
                    responseHandler);
            // A body that is not a JSON object, such as a bare array, throws JSONException here
            // and leaves mjson null.
            mjson = new JSONObject(response);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mjson;
    }

    // Method to get the Latest News
   public ArrayList<HashMap<String, String>>  getLatestNews(int page_no) {
        // This getter does not call InitilizeJson, because it fetches through JsonImages rather
        // than mhttpclient.
        try {
            // The page number is concatenated as decimal text; for page 3 the query ends in
            // page_no=3.
            mUrl = urlheader + "type=news&tournament_id=6&page_no="+page_no;
            mNewsList = new ArrayList<HashMap<String, String>>();
            JSONObject jb = JsonImages.getJSONfromURL(mUrl);
            Log.e("URL Is:", mUrl);
            // getJSONArray throws when DATA is missing or not an array; the catch then returns the
            // still-empty list.
            jArray = jb.getJSONArray("DATA");
            Log.v("Jarray", "" + jArray.toString());
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                // optString gives an empty string for a missing key, so every map always holds
                // both keys even when the server leaves one out.
                map.put("title", js.optString("title"));
                map.put("image", js.optString("image"));
                mNewsList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs midway through the loop, the list returned holds only the
        // elements converted before it.
        return mNewsList;
    }
    // Method to get the Latest News

    //Method to get the gallery photos
    public ArrayList<HashMap<String, String>> getGalleryPhotos() {
        try {
            // The client must exist before getJsonResponse runs, so this comes first.
            InitilizeJson();
            mUrl = urlheader + "type=gallery&tournament_id=6&page_no=1";
            galleryList = new ArrayList<HashMap<String, String>>();
            // When the fetch fails, getJsonResponse returns null and this chained call throws a
            // NullPointerException; the catch below absorbs it and the empty list is returned.
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                map.put("title", js.optString("title"));
                map.put("image", js.optString("image"));
                galleryList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return galleryList;
    }
    //Method to get the gallery photos

    //Get the list of all update coming matches
    public ArrayList<HashMap<String, String>> getUpComingMatchData() {
        try {
            InitilizeJson();
            // Only the first page is requested; no page parameter is taken.
            mUrl = urlheader + "type=upcomming_match&tournament_id=6&page_no=1";
            upcoming_match_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                // Each match maps to eleven string values, one per key below, with missing keys
                // stored as empty strings.
                map.put("id", js.optString("id"));
                map.put("match_date", js.optString("match_date"));
                map.put("location", js.optString("location"));
                map.put("toss_winning_team_id", js.optString("toss_winning_team_id"));
                map.put("choose_field", js.optString("choose_field"));
                map.put("date", js.optString("date"));
                map.put("status", js.optString("status"));
                map.put("team_id_1", js.optString("team_id_1"));
                map.put("team_id_2", js.optString("team_id_2"));
                map.put("team1", js.optString("team1"));
                map.put("team2", js.optString("team2"));
                upcoming_match_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return upcoming_match_list;
    }
    //Get the list of all update coming matches

    //Method to get the team details
    public ArrayList<HashMap<String, String>> getTeamList() {
        try {
            InitilizeJson();
            // No page_no is sent, so the whole DATA array from one response is returned.
            mUrl = urlheader + "type=team_list&tournament_id=6";
            team_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                map.put("id", js.optString("id"));
                map.put("name", js.optString("name"));
                map.put("logo", js.optString("logo"));
                team_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team_list;
    }
    //Method to get the team details

    //Method to get the team player details
    public ArrayList<HashMap<String, String>> getTeamPlayerList(String team_id) {
        try {
            InitilizeJson();
            mUrl = urlheader + "type=player_list&tournament_id=6&team_id="
                    + team_id;
            Log.d("MURL - team", mUrl);
            // Reuses team_list, so this call replaces the list last built by getTeamList,
            // getLiveScoreList or getNewResult.
            team_list = new ArrayList<HashMap<String, String>>();
            // team_id is appended as given, with no encoding; spaces or ampersands in it would
            // change the query.
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                map.put("id", js.optString("id"));
                map.put("team_id", js.optString("team_id"));
                map.put("player_name", js.optString("player_name"));
                map.put("native_place", js.optString("native_place"));
                map.put("married_status", js.optString("married_status"));
                map.put("age", js.optString("age"));
                map.put("photo", js.optString("photo"));
                map.put("player_type", js.optString("player_type"));
                map.put("is_captain", js.optString("is_captain"));
                map.put("captain_id", js.optString("captain_id"));
                map.put("wicket_keeper", js.optString("wicket_keeper"));
                map.put("date", js.optString("date"));
                map.put("status", js.optString("status"));
                team_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team_list;
    }
    //Method to get the team player details
    /**Life Score*/
    public ArrayList<HashMap<String, String>> getLiveScoreList() {
        try {
            InitilizeJson();
            mUrl = urlheader + "type=live_score&tournament_id=6";
            Log.e("LiveScore URL", mUrl);
            // Also replaces team_list; a caller that needs an earlier result must keep its own
            // reference to it.
            team_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            Log.d("LiveScr jAry", jArray + " -jAry");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject j_object = jArray.getJSONObject(K);
                map.put("team_id", j_object.optString("team_id"));
                map.put("team_name", j_object.optString("team_name"));
                map.put("total_score", j_object.optString("total_score"));
                map.put("over", j_object.optString("over"));
                map.put("wicket", j_object.optString("wicket"));
                team_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team_list;
    }

    //Method to get the Recent Result
  public ArrayList<HashMap<String, String>> getNewResult() {
        try {
            InitilizeJson();
            mUrl = urlheader + "type=recent_result_latest&tournament_id=6";
            Log.v("TeamList URL", mUrl);
            // Each result map pairs the two sides by suffix: name_1, score_1 and over_1 belong to
            // team_id_1, and the _2 keys to team_id_2.
            team_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            Log.d("TeamList jArray :", jArray + " -jAry");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                map.put("schedule_id", js.optString("schedule_id"));
                map.put("team_id_1", js.optString("team_id_1"));
                map.put("team_id_2", js.optString("team_id_2"));
                map.put("name_1", js.optString("name_1"));
                map.put("name_2", js.optString("name_2"));
                map.put("score_1", js.optString("score_1"));
                map.put("score_2", js.optString("score_2"));
                map.put("over_1", js.optString("over_1"));
                map.put("over_2", js.optString("over_2"));
                map.put("description", js.optString("description"));
	            map.put("match_date", js.optString("match_date"));
                team_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return team_list;
    }
    //Method to get the Recent Result

    // Method to get the ScoreBoard List
    public ArrayList<HashMap<String, String>> getScoreList(String teamID,
                                                           String scheduleID) {
        try {
            InitilizeJson();
            // Both ids are needed; the response holds the batting entries for one team in one
            // scheduled match.
            mUrl = urlheader
                    + "type=team_score_borad&tournament_id=6&team_id=" + teamID
                    + "&schedule_id=" + scheduleID;
            Log.v("ScoreboardList", mUrl);
            scoreboard_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                // Each batting row keeps only name, balls faced, runs and sixes.
                map.put("player_name", js.optString("player_name"));
                map.put("no_of_bowl", js.optString("no_of_bowl"));
                map.put("score", js.optString("score"));
                map.put("six", js.optString("six"));
                scoreboard_list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreboard_list;
    }

    // Method to get the PointList
    public ArrayList<HashMap<String, String>> getPointList() {
        try {
            InitilizeJson();
            mUrl = urlheader + "type=point_table&tournament_id=6";
            Log.v("PointList", mUrl);
            point_list = new ArrayList<HashMap<String, String>>();
            // Here DATA is an array of groups, each with its own teams array, and the loops
            // flatten them in order; two groups of four teams give eight maps, first group first.
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject js = jArray.getJSONObject(i);
                    if (js != null) {
                        // getJSONArray throws when a group has no teams key, which ends the whole
                        // conversion and returns only the teams collected so far.
                        JSONArray teams = js.getJSONArray("teams");
                        Log.v("teams", teams + " ");
                        if (teams != null) {
                            for (int j = 0; j < teams.length(); j++) {
                                JSONObject innerElem = teams.getJSONObject(j);
                                if (innerElem != null) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("team_name", innerElem.optString("team_name"));
                                    map.put("played", innerElem.optString("played"));
                                    map.put("won", innerElem.optString("won"));
                                    map.put("lost", innerElem.optString("lost"));
                                    map.put("no_result", innerElem.optString("no_result"));
                                    map.put("points", innerElem.optString("points"));
                                    map.put("nrr", innerElem.optString("nrr"));
                                    point_list.add(map);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point_list;
    }
    // Method to get the PointList
    // Method to get the Live Match
  public ArrayList<HashMap<String, String>> getLiveMatchDetails() {
        try {
            // Fetched through JsonImages like getLatestNews, so InitilizeJson is not needed.
            mUrl = urlheader + "type=live_match_status&tournament_id=6";
            live_matchList = new ArrayList<HashMap<String, String>>();
            JSONObject jb = JsonImages.getJSONfromURL(mUrl);
            Log.e("URL Is:", mUrl);
            jArray = jb.getJSONArray("DATA");
            Log.v("Jarray", "" + jArray.toString());
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                // Each DATA element carries both sides of a live match, with keys ending in 2 and
                // 1; all twenty-one values go into one flat map, ten per side plus
                // first_text_box_team_id.
                map.put("toss_winning_team_name2", js.optString("toss_winning_team_name2"));
                map.put("batting_status2", js.optString("batting_status2"));
                map.put("schedule_time2", js.optString("schedule_time2"));
                map.put("schedule2", js.optString("schedule2"));
                map.put("schedule_id2", js.optString("schedule_id2"));
                map.put("team_id2", js.optString("team_id2"));
                map.put("team_name2", js.optString("team_name2"));
                map.put("total_score2", js.optString("total_score2"));
                map.put("over2", js.optString("over2"));
                map.put("wicket2", js.optString("wicket2"));

                map.put("toss_winning_team_name1", js.optString("toss_winning_team_name1"));
                map.put("batting_status1", js.optString("batting_status1"));
                map.put("schedule_time1", js.optString("schedule_time1"));
                map.put("schedule1", js.optString("schedule1"));
                map.put("schedule_id1", js.optString("schedule_id1"));
                map.put("team_id1", js.optString("team_id1"));
                map.put("team_name1", js.optString("team_name1"));
                map.put("total_score1", js.optString("total_score1"));
                map.put("over1", js.optString("over1"));
                map.put("wicket1", js.optString("wicket1"));
                // Copied as given so display code can compare it with team_id1 and team_id2.
                map.put("first_text_box_team_id", js.optString("first_text_box_team_id"));
                live_matchList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return live_matchList;
    }
  // Method to get the Live Match

    // Method to get the HighLights
   public ArrayList<HashMap<String, String>> getHighlights() {
        try {
            // No paging parameter is sent; the full DATA array from one reply is returned.
            mUrl = urlheader + "type=highlights&tournament_id=6";
            highlight_List = new ArrayList<HashMap<String, String>>();
            // Any exception from this fetch or from the DATA lookup leaves highlight_List empty.
            JSONObject jb = JsonImages.getJSONfromURL(mUrl);
            Log.d("URL Is:", mUrl);
            jArray = jb.getJSONArray("DATA");
            Log.v("Jarray", "" + jArray.toString());
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                map.put("id", js.optString("id"));
                map.put("description", js.optString("description"));
                map.put("date_time", js.optString("date_time"));
                highlight_List.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return highlight_List;
    }
    // Method to get the HighLights
   /**Method to get the resent feeds*/
   public ArrayList<HashMap<String, String>> getNewsFeed(int  page){
		   try {
			   // Uses the same news query as getLatestNews, but through getJsonResponse with space
			   // encoding rather than JsonImages.
			   InitilizeJson();
			   mUrl=urlheader + "type=news&tournament_id=6&page_no="+page;
			   // The list is reset before the fetch, so a failed fetch or DATA lookup gives an
			   // empty list, not the previous page.
			   mnewsfeed=new ArrayList<HashMap<String, String>>();
			   // Spaces are encoded as %20 before the request is built, so a value with spaces
			   // still forms one valid URL.
			   jArray = getJsonResponse(mUrl.replace(" ", "%20")).getJSONArray("DATA");
			   for (int i = 0 ; i<jArray.length(); i++)
			   {
				   HashMap<String, String> map = new HashMap<String, String>();
				   JSONObject jObject=jArray.getJSONObject(i);
				   // Unlike optString, getString throws when title or image is missing, so one
				   // incomplete item stops the loop and returns only the items before it.
				   map.put("title",jObject.getString("title"));
				   map.put("image",jObject.getString("image"));
				   mnewsfeed.add(map);
			   }
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
		   return  mnewsfeed;
	   }
   /**Method to get the resent feeds*/
    /**BlooGroup Search Method*/
   public ArrayList<HashMap<String, String>> getBloogGroupSearch(int page, String blood_group){
        try {
		   InitilizeJson();
            // blood_group is appended raw here and encoded only when the request is made below.
            mUrl=urlheader+"type=blood&tournament_id=6&page_no="+page+"&blood_group="+blood_group;
            Log.v("Blood Group URL",mUrl);
            // As in getNewsFeed, this is reset before the fetch. A failed call returns an empty
            // list, not the previous search result.
            mBloodGroup=new ArrayList<HashMap<String, String>>();
            // Spaces become %20 and plus signs become %2B, so a group such as A+ reaches the
            // server as A%2B instead of a plus that could be read as a space. The order of the two
            // replacements does not matter, because %20 contains no plus sign.
            jArray=getJsonResponse(mUrl.replace(" ","%20").replace("+","%2B")).getJSONArray("DATA");
            Log.v("Blood Group Array",""+jArray);
            for(int i=0;i<jArray.length();i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject jObject = jArray.getJSONObject(i);
                // All four keys use getString, so an entry missing any of them ends the loop and
                // only the entries before it are returned.
                map.put("id", jObject.getString("id"));
                map.put("player_name",jObject.getString("player_name"));
                map.put("blood_group",jObject.getString("blood_group"));
                map.put("mobile",jObject.getString("mobile"));
                mBloodGroup.add(map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mBloodGroup;
    }
    public ArrayList<HashMap<String, String>> getBowlerList(String teamID,
                                                            String scheduleID) {
        try {
            InitilizeJson();
            // Same id pair as getScoreList, but it asks for the bowling entries of that team in
            // that match.
            mUrl = urlheader
                    + "type=team_bowl_borad&tournament_id=6&team_id=" + teamID
                    + "&schedule_id=" + scheduleID;
            Log.e("ScoreboardList", mUrl);

            bowler_list = new ArrayList<HashMap<String, String>>();
            jArray = getJsonResponse(mUrl).getJSONArray("DATA");
            // Logging jArray after the lookup means a failed fetch throws before this line and
            // nothing is logged.
            Log.e("BOWLER JARRAY",jArray.toString());
            for (int K = 0; K < jArray.length(); K++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject js = jArray.getJSONObject(K);
                // Each bowling row keeps bowler id, name, balls bowled, runs conceded and wickets,
                // with missing keys stored as empty strings.
                map.put("bowler_id", js.optString("bowler_id"));
                map.put("player_name", js.optString("player_name"));
                map.put("no_of_bowl", js.optString("no_of_bowl"));
                map.put("score", js.optString("score"));
                map.put("wicket", js.optString("wicket"));
                bowler_list.add(map);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bowler_list;
    }
}
