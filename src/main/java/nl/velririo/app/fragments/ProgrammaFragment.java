/*
 * Shows a fixed list of the days Tuesday to Sunday and, on a tap, opens a ProgrammaDetailsFragment
 * through the hosting MainActivity with that day's two-letter code under "Day". The activity
 * reference is taken in onAttach and dropped in onDetach, so clicks depend on the fragment being
 * attached. The rows and the adapter are rebuilt each time the view is created.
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

public class ProgrammaFragment extends SherlockListFragment {
	
	/**
	 * Set in onAttach only when the host is a MainActivity; otherwise it stays null.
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
		
		// Row order matters: onListItemClick maps position 0 to "di" through position 5 to "zo",
		// so inserting or reordering rows here changes which day each tap opens.
		ArrayList<Object> items = new ArrayList<Object>();
		items.add(new ListItem("Dinsdag", R.drawable.logo));
		items.add(new ListItem("Woensdag", R.drawable.logo));
		items.add(new ListItem("Donderdag", R.drawable.logo));
		items.add(new ListItem("Vrijdag", R.drawable.logo));
		items.add(new ListItem("Zaterdag", R.drawable.logo));
		items.add(new ListItem("Zondag", R.drawable.logo));
				
		ListAdapter adapter = new ListAdapter(getActivity(),
				android.R.layout.simple_list_item_1, items);
		
		setListAdapter(adapter);
		
		// The superclass supplies the standard list view, which picks up the adapter set just
		// above.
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
		// Only the "Day" key is stored; a position outside 0 to 5 matches no case and nothing is
		// pushed.
		Bundle bdl = new Bundle(1);

		switch (position) {
			case 0:
				bdl.putString("Day", "di");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(),bdl);
				break;
			case 1:
				bdl.putString("Day", "wo");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(),bdl);
				break;
			case 2:
				bdl.putString("Day", "do");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(),bdl);
				break;
			case 3:
				bdl.putString("Day", "vr");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(),bdl);
				break;
			case 4:
				bdl.putString("Day", "za");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(), bdl);
				break;
			case 5:
				bdl.putString("Day", "zo");
				mainActivity.pushFragment(new ProgrammaDetailsFragment(),bdl);
				break;
		}
		
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment no longer holds the activity it has left.
		mainActivity = null;
	}
}
