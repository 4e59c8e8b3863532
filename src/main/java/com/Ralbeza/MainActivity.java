/*
 * Single-activity host: every screen is a fragment placed in frame_container, and HomeFragment is
 * the first on a fresh start. An options-menu choice swaps the shown fragment without a back-stack
 * entry and copies the item's title into the static title bar. Taps relayed from the team and
 * result lists open TeamDetailFragment or ScoreBoard_Fragment with arguments and push them on the
 * back stack. The universal image loader is set up before any fragment is added.
 */
package com.Ralbeza;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.Ralbeza.FragmentClass.BloodGroupSearch_Fragment;
import com.Ralbeza.FragmentClass.HighLightFragment;
import com.Ralbeza.FragmentClass.HomeFragment;
import com.Ralbeza.FragmentClass.LatestNews_Fragment;
import com.Ralbeza.FragmentClass.Live_Match_Fragment;
import com.Ralbeza.FragmentClass.PointTableFragment;
import com.Ralbeza.FragmentClass.Result_Fragment;
import com.Ralbeza.FragmentClass.ScheduleFragment;
import com.Ralbeza.FragmentClass.ScoreBoard_Fragment;
import com.Ralbeza.FragmentClass.TeamDetailFragment;
import com.Ralbeza.FragmentClass.Team_Fragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Hosts every screen in frame_container; the options menu switches between them and the title bar
 * names the one shown.
 */
public class MainActivity extends Activity implements Team_Fragment.MyListFragmentListener,
		Result_Fragment.MyResultFragmentListener {

	/**
	 * Static, so fragments and tests reach it without the activity. Every onCreate reassigns it,
	 * so it points at the newest activity's view.
	 */
	public static TextView txtMainTitlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		txtMainTitlebar = (TextView) findViewById(R.id.txtMainTitlebar);

		// The adapters call displayImage, which throws until the loader is configured.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// After recreation the fragment manager restores the shown screen by itself; replacing it
		// here would throw that screen away for home.
		if (savedInstanceState == null) {
			displayView(new HomeFragment(), false);
		}
	}

	/**
	 * The team and result lists throw on a tap until a listener is registered, so every such
	 * fragment gets this activity as it attaches, whether new or restored.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof Team_Fragment) {
			((Team_Fragment) fragment).registerForListener(this);
		} else if (fragment instanceof Result_Fragment) {
			((Result_Fragment) fragment).registerForListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fragment;
		// Items with no case go to the platform, and the title bar is left as it was.
		switch (item.getItemId()) {
		case R.id.menu_home:
			fragment = new HomeFragment();
			break;
		case R.id.menu_photos:
			fragment = new LatestNews_Fragment();
			break;
		case R.id.menu_live_match:
			fragment = new Live_Match_Fragment();
			break;
		case R.id.menu_point_table:
			fragment = new PointTableFragment();
			break;
		case R.id.menu_result:
			fragment = new Result_Fragment();
			break;
		case R.id.menu_schedule:
			fragment = new ScheduleFragment();
			break;
		case R.id.menu_teams:
			fragment = new Team_Fragment();
			break;
		case R.id.menu_highlights:
			fragment = new HighLightFragment();
			break;
		case R.id.menu_blood_group:
			fragment = new BloodGroupSearch_Fragment();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// The title bar changes only on menu choices; detail screens opened from lists leave it as
		// it is.
		txtMainTitlebar.setText(item.getTitle());
		// Menu screens add no back-stack entry, so Back doesn't step through earlier menu choices.
		displayView(fragment, false);
		return true;
	}

	@Override
	public void onItemClickedListener(String id, String team_name) {
		// The tapped team's id and name travel as fragment arguments, which survive recreation
		// along with the fragment.
		Fragment fragment = new TeamDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("team_name", team_name);
		fragment.setArguments(bundle);
		displayView(fragment, true);
	}

	@Override
	public void onClickListener(String team_name, String team_id, String schedule_id) {
		// Opens the scorecard for one team, passing team_id, team_name and schedule_id as
		// arguments.
		Fragment fragment = new ScoreBoard_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("team_id", team_id);
		bundle.putString("team_name", team_name);
		bundle.putString("schedule_id", schedule_id);
		fragment.setArguments(bundle);
		displayView(fragment, true);
	}

	/**
	 * Replaces the shown screen; with backStack, Back returns to the list it was opened from.
	 */
	void displayView(Fragment fragment, boolean backStack) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction()
				.replace(R.id.frame_container, fragment);
		// Only the two detail screens pass true, so Back from them pops to the list they came
		// from.
		if (backStack) {
			transaction.addToBackStack(null);
		}
		// The commit runs asynchronously on a later main-loop pass, so a caller that checks the
		// new screen must let the looper run first.
		transaction.commit();
	}
}
