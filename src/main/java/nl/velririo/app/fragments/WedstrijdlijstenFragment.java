/*
 * Shows the days Thursday to Sunday and, on a tap, opens a StartlijstenDetailsFragment for that
 * day through the hosting MainActivity. The "FeedType" argument is stored when the view is built
 * and passed on unchanged with every tap, so the detail tabs and their lists all read the same
 * feed type.
 */
package nl.velririo.app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

import nl.velririo.app.MainActivity;
import nl.velririo.app.R;

public class WedstrijdlijstenFragment extends SherlockListFragment {

	public MainActivity mainActivity;
	private String feedtype;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mainActivity = (MainActivity) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		feedtype  = getArguments().getString("FeedType");
		
		ArrayList<Object> items = new ArrayList<Object>();
		// The day names sent on click must match the Day enum in WedstrijdenLijstFragment once a
		// location is appended: position 2 sends "zaterdag", which becomes "zaterdagHoofdpiste"
		// and "zaterdagTerreinII".
		items.add(new ListItem("Donderdag", R.drawable.logo));		
		items.add(new ListItem("Vrijdag", R.drawable.logo));		
		items.add(new ListItem("Zaterdag", R.drawable.logo));		
		items.add(new ListItem("Zondag", R.drawable.logo));		
		ListAdapter adapter = new ListAdapter(getActivity(),android.R.layout.simple_list_item_1, items);

		setListAdapter(adapter);

		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		// Holds the keys "FeedType" and "Day"; positions beyond 3 match no case and push nothing.
		Bundle bdl = new Bundle(2);
		bdl.putString("FeedType", feedtype);

		switch (position) {
		
		case 0:
			bdl.putString("Day", "donderdag");
			mainActivity.pushFragment(new StartlijstenDetailsFragment(),bdl);
			break;
		case 1:
			bdl.putString("Day", "vrijdag");
			mainActivity.pushFragment(new StartlijstenDetailsFragment(),bdl);
			break;
		case 2:
			bdl.putString("Day", "zaterdag");
			mainActivity.pushFragment(new StartlijstenDetailsFragment(),bdl);
			break;
		case 3:
			bdl.putString("Day", "zondag");
			mainActivity.pushFragment(new StartlijstenDetailsFragment(),bdl);
			break;
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment no longer refers to the activity it has left.
		mainActivity = null;
	}
	
	
}
