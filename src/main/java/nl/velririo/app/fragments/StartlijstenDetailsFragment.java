/*
 * Builds a two-tab screen for one day, with Hoofdpiste and Terrein II tabs that each show a
 * WedstrijdenLijstFragment. It reads "Day" and "FeedType" from its arguments, passes the feed type
 * on unchanged, and joins the day with the tab's location to form the "DayLoc" key that the list
 * fragment resolves against its enum. Tab titles are recoloured on every tab change so that only
 * the current one is gold.
 */
package nl.velririo.app.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import nl.velririo.app.MainActivity;
import nl.velririo.app.R;

@SuppressWarnings("deprecation")
public class StartlijstenDetailsFragment extends SherlockFragment {

	FragmentTabHost mTabHost;
	public MainActivity mainActivity;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mTabHost = new FragmentTabHost(getSherlockActivity());
		// Uses the child fragment manager, so the tab fragments are nested inside this fragment
		// rather than in the activity.
		mTabHost.setup(getSherlockActivity(), getChildFragmentManager(),R.layout.fragmentparenttab2);
		
		String day= getArguments().getString("Day");
		String feedtype = getArguments().getString("FeedType");
		
		Bundle bdl = new Bundle(1);
		bdl.putString("FeedType", feedtype);
		// For example, "donderdag" from the day list becomes "donderdagHoofdpiste", which must
		// exactly match a constant of the list fragment's Day enum.
		bdl.putString("DayLoc", day + "Hoofdpiste");
		
		
		mTabHost.addTab(mTabHost.newTabSpec("Hoofdpiste").setIndicator("Hoofdpiste"),WedstrijdenLijstFragment.class, bdl);
		Bundle bdl1 = new Bundle(1);
		// No space here: the key becomes e.g. "vrijdagTerreinII", while the visible tab title
		// keeps the space.
		bdl1.putString("DayLoc", day + "TerreinII");
		bdl1.putString("FeedType", feedtype);
		mTabHost.addTab(mTabHost.newTabSpec("Terrein II").setIndicator("Terrein II"),WedstrijdenLijstFragment.class, bdl1);

		// Backgrounds are set only once because they never change; every title starts out white.
		for(int i=0;i<mTabHost.getTabWidget().getChildCount();i++) 
	    {
	        mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.VelriRio_Grey));
	        ((TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.white));
	    }
		
		((TextView) mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.VelriRio_Gold));
		// Tab 0 (Hoofdpiste) is the current tab at first and is made gold just above, after the
		// white pass. This listener repeats both passes on each switch, and the gold step must
		// come after the white loop or it would be overwritten.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				for(int i=0;i<mTabHost.getTabWidget().getChildCount();i++) 
			    {
			        ((TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.white));
			    }
				((TextView) mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.VelriRio_Gold));
			}
		});
		
		
		
		// The tab host itself is the root view; no layout is inflated.
		return mTabHost;
				

	}
	

	@Override
	public void onDetach() {
		super.onDetach();
		mTabHost = null;
	}

}
