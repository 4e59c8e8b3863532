/*
 * Shows the current live score in three text fields above a paged list of latest news. When the
 * activity is created with a connection, it starts the first news page and a score fetch, and
 * onStart adds a timer that fetches the score again and again on the UI thread. LatestNewsAsync
 * reads the shared page counter, turns each returned row into a LatestNews and appends it to
 * home_adapter. The list footer is a ViewSwitcher that flips between a progress row and a
 * load-more button, and loadingMore decides whether reaching the end of the list may start a load.
 * The rating, share and refresh buttons are handled in onClick.
 */
package com.Ralbeza.FragmentClass;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.Ralbeza.Adapter.HomeAdapter;
import com.Ralbeza.ExtraFunctions.AppRater;
import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.Const;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;
import com.Ralbeza.bean.LatestNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements View.OnClickListener {

	WebService ws;
	Const constant;
	ConnectionDetector cd;
	Timer timer;
	MyTimerTask myTimerTask;
	ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced by each LiveScore fetch; if a fetch stores null here, the next timer tick cancels
	 * the timer and polling stops.
	 */
	ArrayList<HashMap<String, String>> liveScoreList = new ArrayList<HashMap<String, String>>();
	TextView txtTeamName, txtScore_Wicket, txtOvers;
	Button btnRating,btnShare,btnRefresh;
	ListView home_listView;
	HomeAdapter home_adapter;
	LatestNewsAsync latestNews;
	ProgressDialog mProgress;
	View view;
	int page_no = 1;
	/**
	 * Raw rows of the page fetched last, replaced on every fetch.
	 */
	ArrayList<HashMap<String, String>> latest = new ArrayList<HashMap<String, String>>();
	/**
	 * Staging list for one page's parsed items: each non-empty page gets a fresh list, and
	 * onPostExecute copies its items into home_adapter and then clears it.
	 */
	ArrayList<LatestNews> latestnewslist = new ArrayList<LatestNews>();
	LatestNews latestresult;
	ProgressBar loadprogressbar;
	private ViewSwitcher switcher;
	/**
	 * 1-based page number passed to getLatestNews; raised before each further load and lowered
	 * again after a failed one.
	 */
	int page = 1;
	int flag = 0;
	/**
	 * Set to 1 only when the first page comes back empty; from then on every finished load removes
	 * the footer.
	 */
	int flagvalue = 0;
	View loadMoreView;
	/**
	 * 0 normally, 2 after a failed fetch until onPostExecute handles it.
	 */
	int exceptionflag = 0;
	Button footer;

	/**
	 * When true, scrolling to the end of the list does not start another page load; it stays true
	 * while the footer button loads, so the footer, last in view, cannot also start one.
	 */
	boolean loadingMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_screen, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Its first child is the progress row and its second the load-more button, in the order
		// they are added below, so showNext and showPrevious flip between the two.
		switcher = new ViewSwitcher(getActivity());
		cd = new ConnectionDetector(getActivity());
		constant = new Const(getActivity());
		ws = new WebService();

		home_listView = (ListView) getView().findViewById(R.id.home_listView);
		txtOvers = (TextView) getView().findViewById(R.id.txtOver);
		txtScore_Wicket = (TextView) getView().findViewById(R.id.txtScore);
		txtTeamName = (TextView) getView().findViewById(R.id.txteam);
		btnRating = (Button) getView().findViewById(R.id.btnRating);
		btnShare = (Button) getView().findViewById(R.id.btnShare);
		btnRefresh = (Button) getView().findViewById(R.id.btnRefresh);

		home_adapter = new HomeAdapter(getActivity(), latestnewslist);
		home_listView.setAdapter(home_adapter);

		footer = (Button) View.inflate(getActivity(), R.layout.btn_loadmore,
				null);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadMoreView = inflater.inflate(R.layout.listfooter, null, false);

		switcher.addView(loadMoreView);
		switcher.addView(footer);

		// Hidden until the first page has arrived.
		switcher.setVisibility(View.INVISIBLE);
		home_listView.addFooterView(switcher);
		// The adapter is set again after the footer is added, because on older Android releases a
		// ListView takes footers only before setAdapter.
		home_listView.setAdapter(home_adapter);

		btnRating.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		
		constant.setExternalFonts(txtOvers);
		constant.setExternalFonts(txtScore_Wicket);
		constant.setExternalFonts(txtTeamName);

		// Offline, no news or score is loaded and no scroll listener is set, but onStart still
		// starts the score timer.
		if (cd.isConnectingToInternet()) {

			if (newsList != null) {
				latestNews = new LatestNewsAsync();
				latestNews.execute();
				// Blocks scroll-triggered loads while the first page is in flight; the listener is
				// attached only after this.
				loadingMore = true;
				home_listView.setOnScrollListener(scroll);
			}
			if (liveScoreList != null) {
				new LiveScore().execute();
			}
		} else {
			Toast.makeText(
					getActivity(),
					"No Internet Connection Available. Please try again later or reconnect to it.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start replaces any earlier timer, so only one polling schedule runs at a time.
		if (timer != null) {
			timer.cancel();
		}
		
		timer = new Timer();
		myTimerTask = new MyTimerTask();

		// First run after 1 second, then every 5 seconds
		timer.schedule(myTimerTask, 1000, 5000);

		// A first page that onStop cancelled is loaded again.
		if (latestNews != null && latestNews.isCancelled()) {
			latestNews = new LatestNewsAsync();
			latestNews.execute();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Polling stops while the screen is not shown; onStart schedules it again.
		timer.cancel();
		if (latestNews != null) {
			if (latestNews.getStatus() == AsyncTask.Status.RUNNING) {
				latestNews.cancel(true);
				// A cancelled task skips onPostExecute, so its first-page dialog is closed now,
				// while the screen's window is still there.
				mProgress.dismiss();
			}
		}
	}

	/**
	 * Runs on the Timer's own thread and posts to the UI thread, because an AsyncTask has to be
	 * started from there.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					if (liveScoreList != null) {
						new LiveScore().execute();
					} else {
						if (timer != null) {
							timer.cancel();
						}
					}

				}
			});
		}
	}

	/**
	 * Fetches into the shared liveScoreList; when the call throws, the earlier list is returned
	 * and shown again.
	 */
	class LiveScore extends
			AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {
			try {
				liveScoreList = ws.getLiveScoreList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return liveScoreList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			try {

				// Only the first row is shown; an empty or null result writes "No Match Found"
				// into the overs field and leaves the team and score text as they were.
				if (result != null && result.size() > 0) {
					txtTeamName.setText(result.get(0).get("team_name")
							.toUpperCase());

					txtScore_Wicket.setText(result.get(0).get("total_score")
							+ " - " + result.get(0).get("wicket"));

					txtOvers.setText("( " + result.get(0).get("over") + "  Overs)");
				} else {
					txtOvers.setText("No Match Found");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (scrollState == SCROLL_STATE_IDLE) {
				home_listView.invalidateViews();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The footer counts in totalItemCount, so this fires when the footer row comes into
			// view, e.g. first 5 + visible 6 = 11 = total 11.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			if ((lastInScreen == totalItemCount) && (!(loadingMore))) {
				// The page is raised before the task starts, so onPreExecute already sees the new
				// number and uses the footer progress bar.
				page += 1;
				new LatestNewsAsync().execute();
			}
		}

	};

	/**
	 * Loads the page held in page: page 1 under a blocking dialog, later pages with the footer's
	 * progress bar.
	 */
	class LatestNewsAsync extends
			AsyncTask<Void, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			if (page > 1) {
				loadprogressbar = (ProgressBar) loadMoreView
						.findViewById(R.id.progressbar);
				if (loadprogressbar != null) {
					loadprogressbar.setVisibility(View.VISIBLE);
				}
			} else {
				mProgress = new ProgressDialog(getActivity());
				mProgress.setMessage("Loading ...");
				mProgress.setCancelable(false);
				mProgress.setIndeterminate(true);
				mProgress.show();
			}

		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {
			try {
				loadingMore = true;
				latest.clear();
				latest = ws.getLatestNews(page);
				// Counts non-empty first pages.
				if ((latest.size() != 0) && (page == 1)) {
					flag++;
				}
				if ((null == latest) || (latest.size() == 0)) {
					latestnewslist.clear();
					if (page == 1) {
						flagvalue = 1;
					}

				} else {

					// Each row's title becomes the description and its image value the site link.
					latestnewslist = new ArrayList<LatestNews>();

					for (int i = 0; i < latest.size(); i++) {
						latestresult = new LatestNews();
						latestresult.setDescriptionText(latest.get(i).get(
								"title"));
						latestresult.setSiteLink(latest.get(i).get("image"));
						latestnewslist.add(latestresult);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure sets exceptionflag, and onPostExecute then skips the list update for
				// this page and resets it.
				exceptionflag = 2;
			}
			// onPostExecute ignores this value; results pass through latestnewslist and the flags
			// instead.
			return newsList;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			loadingMore = true;

			if (page == 1) {
				// Page 1 is the only load that opened the dialog.
				mProgress.dismiss();
			}
			try {
				if (exceptionflag == 0) {

					if (flagvalue == 0) {

						if ((latestnewslist.size() != 0)
								&& (latestnewslist != null)) {

							for (int i = 0; i < latestnewslist.size(); i++) {
								home_adapter.add(latestnewslist.get(i)); // add data to same adapter
							}
							latestnewslist.clear();
							home_adapter.notifyDataSetChanged();
							loadingMore = false;
							switcher.setVisibility(View.VISIBLE);
							// page is at least 1 here unless a failed first page brought it to 0,
							// so after each loaded page the footer shows its button and
							// loadingMore ends up true; further pages then come from the button,
							// not from scrolling.
							if (page > 0) {
								switcher.showNext();
								footer.setOnClickListener(footerListener);

								loadingMore = true;
							}

						} else {
							// An empty later page means the list has ended, so the footer goes and
							// scrolling may start loads again.
							if (page > 1) {
								home_listView.removeFooterView(switcher);
								loadingMore = false;
							}
						}

					} else {
						// The first page was empty, so there is nothing to page through.
						home_listView.removeFooterView(switcher);
						loadingMore = false;
					}

				} else {
					// The failed page is not counted, and the footer's button comes back to load
					// it again.
					exceptionflag = 0;
					// E.g. a failed page 3 sets page back to 2, and the next button click asks for
					// page 3 again.
					page--;
					switcher.showNext();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * execute runs onPreExecute at once with the raised page, then showPrevious swaps the button
	 * back to the progress row until the load ends.
	 */
	View.OnClickListener footerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			page++;
			new LatestNewsAsync().execute();
			switcher.showPrevious();
		}

	};

	@Override
	public void onDestroy() {
		// The timer thread is stopped here as well, in case the fragment is destroyed without
		// passing through onStop.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.btnRefresh:
			
			if (liveScoreList != null) {
				new LiveScore().execute();
			}
			break;
			
		case R.id.btnRating:
			
			AppRater.createAsk2RateDialog(getActivity());
			
			break;
			
		case R.id.btnShare:
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// The shared text is the app name followed by a market link to this app's package.
			share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
					+ " market://details?id=" + getActivity().getPackageName());
			startActivity(Intent.createChooser(share, "Share via"));
			break;
			
		default:
			break;
		}
	}
}
