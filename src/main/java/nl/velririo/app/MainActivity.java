/*
 * Hosts the app's screens in one frame created at runtime, behind a left slide-out drawer with
 * five entries. A drawer click goes through setMenuItemSelected to setFragment, which clears the
 * back stack, records the active row in MenuAdapter, recolours rows and replaces the frame's
 * fragment. pushFragment instead stacks a fragment on top and swaps the drawer icon for back
 * behaviour. The adapter's active and previous positions are state that both classes read and
 * write, and lastFragment follows the page on top.
 */
package nl.velririo.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import nl.velririo.app.fragments.BusinessFragment;
import nl.velririo.app.fragments.HomeFragment;
import nl.velririo.app.fragments.KaartFragment;
import nl.velririo.app.fragments.SportsFragment;
import nl.velririo.app.fragments.WebViewFragment;

public class MainActivity extends SherlockFragmentActivity implements MenuAdapter.MenuListener {

	// Items placed in the Holo sidedrawer

	protected List<SideDrawerItem> items;

	public MenuDrawer mMenuDrawer;
	protected MenuAdapter mAdapter;
	protected ListView mList;
	/**
	 * Bundle key under which the active drawer position survives recreation; onCreate restores it
	 * into both the active and the previous position.
	 */
	private static final String STATE_ACTIVE_POSITION = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
	/**
	 * Id given to the FrameLayout built in onCreate; every replace, add and findFragmentById in
	 * this class targets it.
	 */
	private static final int CONTENT_VIEW_ID = 10101010;

	/**
	 * Most recently shown or pushed fragment; onBackPressed takes the one on top again and asks it
	 * whether it can handle back itself.
	 */
	private Fragment lastFragment;

	// An item in the Holo sidedrawer is selected

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		// Order matters: setMenuItemSelected compares the click with the previous active position
		// before setFragment overwrites it, and the onMenuItemClicked hook runs last.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mMenuDrawer.setActiveView(view, position);
            setMenuItemSelected(position);
			onMenuItemClicked(position, mAdapter.getItem(position));
		}

	};

	// Used to initialize and setup the drawer

	@Override
	protected void onCreate(Bundle inState) {
		super.onCreate(inState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, getDragMode());
		mMenuDrawer.setContentView(R.layout.activity_main);
		mMenuDrawer.setMenuView(R.layout.sidedrawer);
		mMenuDrawer.setDropShadowEnabled(false);

		// List order fixes each entry's position, and positions 0 to 4 must match the indexes
		// hard-coded in setMenuItemSelected and setFragment.
		items = new ArrayList<SideDrawerItem>();
		items.add(new SideDrawerItem("Sports", R.drawable.paard));
		items.add(new SideDrawerItem("Business", R.drawable.business));
        items.add(new SideDrawerItem("Cultuur", R.drawable.cultuur));
        items.add(new SideDrawerItem("Entertainment", R.drawable.entertainment));
        items.add(new SideDrawerItem("Kaart", R.drawable.kaart));

		View v = mMenuDrawer.getMenuView();

		mAdapter = new MenuAdapter(this, items);
		// The listener has to be set before the adapter is attached, because getView calls it with
		// no null check whenever it binds the active row.
		mAdapter.setListener(this);
		if (inState != null) {
			mAdapter.setActivePosition(inState.getInt(STATE_ACTIVE_POSITION));
			mAdapter.setmPrevActivePosition(inState.getInt(STATE_ACTIVE_POSITION));
		}	

		((ListView)v.findViewById(R.id.menuListView)).setAdapter(mAdapter);
		((ListView)v.findViewById(R.id.menuListView)).setOnItemClickListener(mItemClickListener);
		((ListView)v.findViewById(R.id.menuListView)).setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		mMenuDrawer.setSlideDrawable(R.drawable.ic_drawer);
		// The drawer indicator shows only when nothing is pushed; pushFragment hides it and
		// onBackPressed brings it back.
		mMenuDrawer.setDrawerIndicatorEnabled(getSupportFragmentManager().getBackStackEntryCount() == 0);

		// Every fragment transaction in this class puts its fragment in this frame, which becomes
		// the drawer's content.
		FrameLayout frame = new FrameLayout(this);
		frame.setId(CONTENT_VIEW_ID);
		mMenuDrawer.setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mAdapter.notifyDataSetChanged();

        // Show the home fragment once the drawer has been set up; after recreation the fragment
        // manager brings back the last screen instead.
        if (inState == null) mMenuDrawer.post(new Runnable() {
            @Override
            public void run() {
                setFragment(new HomeFragment());
            }
        });
	}

	// Handles clicks on the Menu 'button' in the ActionBar

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case android.R.id.home:
			// With pushed fragments the home button acts as back (onBackPressed brings the drawer
			// indicator back with the last one); otherwise it opens or closes the drawer.
			FragmentManager fm = getSupportFragmentManager();
			if(fm.getBackStackEntryCount() > 0){
				this.onBackPressed();
			}
			else mMenuDrawer.toggleMenu();
			break;
		}
		// Every item, including home, still reaches the superclass handler.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the fragment now in the frame rather than the stored lastFragment, so a
	 * WebViewFragment on top is asked through goBack first; only when it returns false does the
	 * default back run, popping the stack or leaving the activity.
	 */
	@Override
	public void onBackPressed(){
		lastFragment = getSupportFragmentManager().findFragmentById(CONTENT_VIEW_ID); // A popped page is gone.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) mMenuDrawer.setDrawerIndicatorEnabled(true); // Popping the last pushed screen brings the drawer back.
		if (lastFragment instanceof WebViewFragment){ // Is it a WebViewFragment?
			boolean goback = ((WebViewFragment) lastFragment).goBack();
			if (!goback) super.onBackPressed(); // If not -> back to previous fragment.
			else mMenuDrawer.setDrawerIndicatorEnabled(false); // Back-press handled by the fragment -> keep the back arrow.
		}
		else super.onBackPressed(); // Not a WebViewFragment -> default back handling.

	}

	/**
	 * Empty hook, called after each drawer click has already switched the screen.
	 */
	protected void onMenuItemClicked(int position, SideDrawerItem item) {
	}

	protected int getDragMode() {
		return MenuDrawer.MENU_DRAG_CONTENT;
	}

	protected Position getDrawerPosition() {
		return Position.LEFT;
	}

	/**
	 * A fragment is created only when the tapped position differs from the previous active one;
	 * for example, tapping Business (1) while 1 is already active just closes the drawer.
	 * Positions 2 and 3 both use WebViewFragment and differ only in the HTML file name passed in
	 * the arguments.
	 */
	private void setMenuItemSelected(int position){

		if (position == 0 && mAdapter.getmPrevActivePosition() != 0) setFragment(new SportsFragment(), position);
		else if (position == 1 && mAdapter.getmPrevActivePosition() != 1) setFragment(new BusinessFragment(), position);
        else if (position == 2 && mAdapter.getmPrevActivePosition() != 2) {
            Bundle bdl = new Bundle(1);
            bdl.putString("HTML", "Cultuur.html");
            setFragment(new WebViewFragment(), bdl, position);
        }
        else if (position == 3 && mAdapter.getmPrevActivePosition() != 3) {
            Bundle bdl = new Bundle(1);
            bdl.putString("HTML", "entertainment.html");
            setFragment(new WebViewFragment(), bdl, position);
        }
        else if (position == 4 && mAdapter.getmPrevActivePosition() != 4) setFragment(new KaartFragment(), position);
		mMenuDrawer.closeMenu();
	}

    /**
     * Arguments are set before delegating, so they are in place when the fragment is committed.
     */
    public void setFragment(Fragment fragment, Bundle bdl){
        fragment.setArguments(bdl);
        setFragment(fragment);
    }

    public void setFragment(Fragment fragment, Bundle bdl, int position){
        fragment.setArguments(bdl);
        setFragment(fragment, position);
    }

    public void pushFragment(Fragment fragment, Bundle bdl){
        fragment.setArguments(bdl);
        lastFragment = fragment;
        pushFragment(fragment);
    }

	/**
	 * Asks for one pop per back-stack entry, then derives the row from the fragment's class and
	 * HTML argument; any other fragment, such as HomeFragment, leaves the active position as it
	 * was. The previous row is greyed before the active one is painted gold, so when both are the
	 * same row it stays gold. At first launch both positions are -1, so no row is touched.
	 */
	public void setFragment(Object frag){
		FragmentManager fm = getSupportFragmentManager();
		lastFragment = (Fragment) frag;
		for(int i=0;i<fm.getBackStackEntryCount();i++){
			fm.popBackStack();
		}

		ListView lv = (ListView) mMenuDrawer.getMenuView().findViewById(R.id.menuListView);

		if(frag instanceof SportsFragment) {
			mAdapter.setActivePosition(0);
        }
		else if(frag instanceof BusinessFragment) {
			mAdapter.setActivePosition(1);
        }
		else if(frag instanceof WebViewFragment &&
                ((Fragment) frag).getArguments().getString("HTML").equals("cultuur.html")) {
			mAdapter.setActivePosition(2);
        }
        else if(frag instanceof WebViewFragment &&
                ((Fragment) frag).getArguments().getString("HTML").equals("entertainment.html")) {
            mAdapter.setActivePosition(3);
        }
        else if(frag instanceof KaartFragment) {
			mAdapter.setActivePosition(4);
        }
        // Rows are looked up by child index, using the adapter position as that index.
        if(mAdapter.getmPrevActivePosition() >= 0) lv.getChildAt(mAdapter.getmPrevActivePosition()).setBackgroundColor(getResources().getColor(R.color.VelriRio_Grey));
        if(mAdapter.getmActivePosition() >= 0) {
            lv.getChildAt(mAdapter.getmActivePosition()).setBackgroundColor(getResources().getColor(R.color.VelriRio_Gold));
            mAdapter.setmPrevActivePosition(mAdapter.getmActivePosition());
        }
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(CONTENT_VIEW_ID, (Fragment) frag).commit();
	}

    /**
     * Trusts the given position, and paints gold before greying the previous row;
     * setMenuItemSelected calls it only when the two positions differ, so the new row keeps its
     * gold.
     */
    public void setFragment(Object frag, int position){
        FragmentManager fm = getSupportFragmentManager();
        lastFragment = (Fragment) frag;
        for(int i=0;i<fm.getBackStackEntryCount();i++){
            fm.popBackStack();
        }

        ListView lv = (ListView) mMenuDrawer.getMenuView().findViewById(R.id.menuListView);

        mAdapter.setActivePosition(position);
        lv.getChildAt(mAdapter.getmActivePosition()).setBackgroundColor(getResources().getColor(R.color.VelriRio_Gold));
        if(mAdapter.getmPrevActivePosition() >= 0) lv.getChildAt(mAdapter.getmPrevActivePosition()).setBackgroundColor(getResources().getColor(R.color.VelriRio_Grey));
        mAdapter.setmPrevActivePosition(mAdapter.getmActivePosition());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(CONTENT_VIEW_ID, (Fragment) frag).commit();

    }

	/**
	 * Adds rather than replaces, so the current page stays underneath and shows again when back
	 * pops this transaction.
	 */
	public void pushFragment(Object frag){
		mMenuDrawer.setDrawerIndicatorEnabled(false);
		lastFragment = (Fragment) frag;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(CONTENT_VIEW_ID, (Fragment) frag);
		ft.addToBackStack(null);			
		ft.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the active position is saved; -1 means no row was active.
		outState.putInt(STATE_ACTIVE_POSITION, mAdapter.getmActivePosition());
	}

	/**
	 * Called by MenuAdapter.getView when it binds the active row, so the drawer's active-view
	 * marker stays on that row.
	 */
	@Override
	public void onActiveViewChanged(View v) {
		mMenuDrawer.setActiveView(v, mAdapter.getmActivePosition());
	}

}
