/*
 * Lets the user pick one of eight blood groups and then opens the list of matching players. Each
 * blood-group button writes its label, such as "A+" or "AB-", into lblBloodGroup, and the search
 * button reads that label back. An empty label yields a toast instead of navigation. Navigation
 * replaces the contents of R.id.frame_container with a BloodGroupSearchList_Fragment and passes
 * the label as its "blood_group" argument, while all nine buttons share this fragment's onClick,
 * which tells them apart by view id.
 */
package com.Ralbeza.FragmentClass;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralbeza.ExtraFunctions.ConnectionDetector;
import com.Ralbeza.ExtraFunctions.WebService;
import com.Ralbeza.R;

import java.util.Stack;

public class BloodGroupSearch_Fragment extends Fragment implements View.OnClickListener {

    WebService ws;
    ConnectionDetector cd;
    ProgressDialog mProgress;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button btnSearch, a_positive, a_negative, b_positive, b_negative, ab_positive,
            ab_negative, o_positive, o_negative;
    TextView lblBloodGroup;

    private Team_Fragment.MyListFragmentListener listener;
    private FragmentManager fragmentManager;

    private Stack<Fragment> fragmentStack;

    // Stores the selected blood group in preferences
    View.OnClickListener searchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!lblBloodGroup.getText().toString().equals("")) {
                BloodGroupSearchList_Fragment fragment = new BloodGroupSearchList_Fragment();
                fragment.registerForListener((Team_Fragment.MyListFragmentListener) getActivity());
                editor.putString("blood_group", lblBloodGroup.getText().toString());
                editor.commit();
            } else {
                Toast.makeText(getActivity(), "No Blood-Group Selected. Please try again with Select any Blood-Group.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.blood_group_search_fragment, container, false);
        cd = new ConnectionDetector(getActivity());
        ws = new WebService();

        // Default preferences and their editor are opened on each view creation and kept in fields
        // for the listener above.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        btnSearch = (Button) rootView.findViewById(R.id.search);
        a_positive = (Button) rootView.findViewById(R.id.a_positive);
        a_negative = (Button) rootView.findViewById(R.id.a_negative);
        b_positive = (Button) rootView.findViewById(R.id.b_positive);
        b_negative = (Button) rootView.findViewById(R.id.b_negative);
        ab_positive = (Button) rootView.findViewById(R.id.ab_positive);
        ab_negative = (Button) rootView.findViewById(R.id.ab_negative);
        o_positive = (Button) rootView.findViewById(R.id.o_positive);
        o_negative = (Button) rootView.findViewById(R.id.o_negative);
        lblBloodGroup = (TextView) rootView.findViewById(R.id.lblBloodGroup);

        // The choice is kept only as the label text, so whichever group button was pressed last is
        // the one the search uses.
        a_positive.setOnClickListener(this);
        a_negative.setOnClickListener(this);
        b_positive.setOnClickListener(this);
        b_negative.setOnClickListener(this);
        o_positive.setOnClickListener(this);
        o_negative.setOnClickListener(this);
        ab_positive.setOnClickListener(this);
        ab_negative.setOnClickListener(this);

        btnSearch.setOnClickListener(this);

        // This is only a warning: the screen still loads and no request is made here, and the list
        // screen checks the connection again before it fetches.
        if (!cd.isConnectingToInternet()) {

            Toast.makeText(getActivity(), "No Internet Connection Available. Please try again later or reconnect to it.",
                    Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public void registerForListener(Team_Fragment.MyListFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Selection and search share this handler; a blood-group press only overwrites the label, so
     * choosing again before searching simply replaces the earlier choice.
     */
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.a_positive:
                lblBloodGroup.setText("A+");
                break;

            case R.id.b_positive:
                lblBloodGroup.setText("B+");
                break;
            case R.id.o_positive:
                lblBloodGroup.setText("O+");
                break;
            case R.id.ab_positive:
                lblBloodGroup.setText("AB+");
                break;

            case R.id.a_negative:
                lblBloodGroup.setText("A-");
                break;

            case R.id.b_negative:
                lblBloodGroup.setText("B-");
                break;
            case R.id.o_negative:
                lblBloodGroup.setText("O-");
                break;
            case R.id.ab_negative:
                lblBloodGroup.setText("AB-");
                break;

            case R.id.search:
                Log.v("Search","Search button clicked");
                // Searching needs a non-empty label; with an empty one only a toast is shown and
                // the current screen stays.
                if(!lblBloodGroup.getText().toString().equals("")) {


                    Fragment fragment = new BloodGroupSearchList_Fragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    // The list fragment reads "blood_group" from its arguments in onCreateView, so
                    // the bundle attached below has to be in place before that fragment's view is
                    // created.
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    Bundle bundle = new Bundle();
                    // Passes the label text, for example "O-", as the blood group the list
                    // fragment sends to the web service.
                    bundle.putString("blood_group", lblBloodGroup.getText().toString());
                    fragment.setArguments(bundle);


                } else {
                    Toast.makeText(getActivity(), "No Blood-Group Selected. Please try again with Select any Blood-Group.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
