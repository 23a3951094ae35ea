/*
 * Shows a fixed three-row menu and turns a tap into a new screen pushed through the hosting
 * MainActivity. onAttach keeps the activity and onDetach drops it, so clicks reach it only while
 * the fragment is attached. Rows 1 and 2 open the same WedstrijdlijstenFragment and differ only by
 * the feed type put in its bundle.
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

/**
 * Sports screen: the programme, the start lists and the results.
 */
public class SportsFragment extends SherlockListFragment {

	/**
	 * Set in onAttach and cleared in onDetach; it stays null when the host is not a MainActivity,
	 * because the failed cast is only printed.
	 */
	public MainActivity mainActivity;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Row order must match the positions in onListItemClick.
		ArrayList<Object> items = new ArrayList<Object>();
		items.add(new ListItem("Programma", R.drawable.logo));
		items.add(new ListItem("Startlijsten", R.drawable.logo));
		items.add(new ListItem("Uitslagen", R.drawable.logo));

		// simple_list_item_1 is a single TextView, which ListAdapter needs for its cast.
		setListAdapter(new ListAdapter(getActivity(), android.R.layout.simple_list_item_1, items));

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// "FeedType" fills the first %s of the link feed.
		Bundle bdl = new Bundle(1);

		// Position 0 pushes without arguments, so the unused bundle is simply dropped; any
		// position past 2 matches no case and does nothing.
		switch (position) {
			case 0:
				mainActivity.pushFragment(new ProgrammaFragment());
				break;
			case 1:
				bdl.putString("FeedType", "startlist");
				mainActivity.pushFragment(new WedstrijdlijstenFragment(), bdl);
				break;
			case 2:
				bdl.putString("FeedType", "results");
				mainActivity.pushFragment(new WedstrijdlijstenFragment(), bdl);
				break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}
}
