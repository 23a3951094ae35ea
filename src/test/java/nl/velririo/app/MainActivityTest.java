/*
 * Drives MainActivity through its drawer, lists, tabs and back handling under Robolectric and
 * checks the screens, colours and loaded pages that result. Every test gets a freshly set-up
 * activity from the field initialisers. Helpers find the top screen by its container id, tap rows
 * and then idle the main looper so fragment transactions commit before anything is read. Feed
 * tests write small JSON files to a temporary folder and serve them through FeedHost, pointing the
 * static WedstrijdenLijstFragment.feedAddress at it.
 */
package nl.velririo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.velririo.app.fragments.BusinessFragment;
import nl.velririo.app.fragments.HomeFragment;
import nl.velririo.app.fragments.KaartFragment;
import nl.velririo.app.fragments.ProgrammaFragment;
import nl.velririo.app.fragments.SportsFragment;
import nl.velririo.app.fragments.WebViewFragment;
import nl.velririo.app.fragments.WedstrijdenLijstFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * A new folder for each test, deleted afterwards, so feed files written by one test never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder feedFolder = new TemporaryFolder();

	{
		// The feed downloads run as soon as they are started; their results still wait for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Declared after the executor override, and field and block initialisers run in source order,
	 * so even downloads started during setup run inline.
	 */
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = controller.get();

	/**
	 * Runs the main-looper tasks due within the next second; fragment transactions and posted
	 * download results take effect only here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Gives the fragment shown in the view with id 10101010, the screen currently on top.
	 */
	private Fragment top() {
		return activity.getSupportFragmentManager().findFragmentById(10101010);
	}

	private ListView drawer() {
		return (ListView) activity.mMenuDrawer.getMenuView().findViewById(R.id.menuListView);
	}

	/**
	 * Assumes each drawer row has a ColorDrawable background; getChildAt counts only laid-out
	 * rows, which is all five here.
	 */
	private int rowColour(int position) {
		return ((ColorDrawable) drawer().getChildAt(position).getBackground()).getColor();
	}

	private int colour(int id) {
		return activity.getResources().getColor(id);
	}

	/**
	 * Passes the position as both position and id, then idles so the resulting screen swap
	 * commits.
	 */
	private void tapDrawer(int position) {
		drawer().performItemClick(drawer().getChildAt(position), position, position);
		idle();
	}

	/**
	 * Idles first so a list that was just pushed has laid out its rows; otherwise getChildAt can
	 * return null.
	 */
	private static void tap(ListView list, int position) {
		idle();
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/**
	 * Only for screens that are ListFragments; any other top screen throws ClassCastException.
	 */
	private void tap(int position) {
		tap(((ListFragment) top()).getListView(), position);
	}

	/**
	 * Builds the menu item the action bar would send for the home icon and hands it straight to
	 * the activity.
	 */
	private void pressHome() {
		activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "Home"));
		idle();
	}

	/** The screen's own view, inside the wrapper that the support library puts around it. */
	private View content() {
		return ((ViewGroup) top().getView()).getChildAt(0);
	}

	private WebView webView() {
		return (WebView) top().getView().findViewById(R.id.webView);
	}

	/**
	 * Robolectric records the last URL given to loadUrl; no page is actually fetched.
	 */
	private String loadedUrl() {
		return shadowOf(webView()).getLastLoadedUrl();
	}

	/** Writes a day of both arenas and the link feed, and serves them. */
	private void serveFeeds() throws Exception {
		// Each arena gets its own file, and so its own tab. The link feed has two %s slots, filled
		// with the feed type and then the competition number.
		File folder = feedFolder.getRoot();
		Files.writeString(new File(folder, "MainArena2015.txt").toPath(),
				"{\"thursday\":[{\"type\":\"Grote Prijs\",\"time\":\"14:00\",\"number\":\"101\"}]}");
		Files.writeString(new File(folder, "SubArena2015.txt").toPath(),
				"{\"thursday\":[{\"type\":\"Young Horses\",\"time\":\"09:30\",\"number\":\"201\"}]}");
		Files.writeString(new File(folder, "CSIFeedLinkAndroid.txt").toPath(), "http://live.test/%s/%s");
		// Every call starts another server on a fresh port, and the address must be set before a
		// list screen starts its download.
		WedstrijdenLijstFragment.feedAddress = FeedHost.serve(folder);
	}

	/** Sports > Startlijsten > Donderdag: the day's tab host. */
	private TabHost startlijstDonderdag() {
		tapDrawer(0);
		tap(1);
		tap(0);
		return (TabHost) content();
	}

	/**
	 * Each tab's list is a child fragment tagged with its tab's tag.
	 */
	private ListFragment tabList(TabHost tabs) {
		return (ListFragment) top().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
	}

	/**
	 * Asks the adapter for a fresh row instead of the on-screen child, so the text can be read
	 * even for rows that have not been laid out.
	 */
	private static String row(ListFragment list, int position) {
		return ((TextView) list.getListAdapter().getView(position, null, list.getListView())).getText().toString();
	}

	/**
	 * Returns the tab title's text colour, which is how the selected tab is told apart.
	 */
	private static int title(TabHost tabs, int tab) {
		return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(android.R.id.title)).getCurrentTextColor();
	}

	/**
	 * Every row starts grey, Sports included, while Home is shown; this row order fixes the index
	 * each later test taps.
	 */
	@Test
	public void startListsTheDrawerAndShowsHome() {
		String[] titles = {"Sports", "Business", "Cultuur", "Entertainment", "Kaart"};
		int[] icons = {R.drawable.paard, R.drawable.business, R.drawable.cultuur, R.drawable.entertainment, R.drawable.kaart};
		assertEquals(5, drawer().getChildCount());
		for (int i = 0; i < 5; i++) {
			View row = drawer().getChildAt(i);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.menuLabel)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.menuImage)).getDrawable()).getCreatedFromResId());
			assertEquals(colour(R.color.VelriRio_Grey), rowColour(i));
		}
		assertTrue(top() instanceof HomeFragment);
	}

	/**
	 * At the top level the home button opens and closes the drawer, but on a pushed screen
	 * (Sports, then Programma) it pops back and restores the drawer indicator without opening the
	 * menu.
	 */
	@Test
	public void homeButtonTogglesDrawerAndActsAsBackOnPushedScreens() {
		pressHome();
		assertTrue(activity.mMenuDrawer.isMenuVisible());
		pressHome();
		assertFalse(activity.mMenuDrawer.isMenuVisible());

		tapDrawer(0);
		tap(0);
		assertTrue(top() instanceof ProgrammaFragment);
		assertFalse(activity.mMenuDrawer.isDrawerIndicatorEnabled());
		pressHome();
		assertTrue(top() instanceof SportsFragment);
		assertTrue(activity.mMenuDrawer.isDrawerIndicatorEnabled());
		assertFalse(activity.mMenuDrawer.isMenuVisible());
	}

	/**
	 * Row 1 turns gold and loses it once row 4 is chosen; tapping the current row again keeps the
	 * same fragment instance and only closes the drawer.
	 */
	@Test
	public void drawerTapSwapsScreenAndMovesTheGold() {
		tapDrawer(1);
		assertTrue(top() instanceof BusinessFragment);
		assertEquals(colour(R.color.VelriRio_Gold), rowColour(1));
		tapDrawer(4);
		Fragment kaart = top();
		assertTrue(kaart instanceof KaartFragment);
		assertEquals(colour(R.color.VelriRio_Gold), rowColour(4));
		assertEquals(colour(R.color.VelriRio_Grey), rowColour(1));

		activity.mMenuDrawer.openMenu(false);
		tapDrawer(4);
		assertSame(kaart, top());
		assertEquals(colour(R.color.VelriRio_Gold), rowColour(4));
		assertFalse(activity.mMenuDrawer.isMenuVisible());
	}

	/**
	 * recreate() rebuilds the activity from saved state, so the Cultuur page and its gold row must
	 * come back, and the next drawer tap must clear the restored highlight.
	 */
	@Test
	public void highlightSurvivesRecreation() {
		tapDrawer(2);
		activity = controller.recreate().get();
		idle();
		assertEquals("file:///android_asset/Cultuur.html", loadedUrl());
		assertEquals(colour(R.color.VelriRio_Gold), rowColour(2));
		assertEquals(colour(R.color.VelriRio_Grey), rowColour(0));
		tapDrawer(0);
		assertTrue(top() instanceof SportsFragment);
		assertEquals(colour(R.color.VelriRio_Grey), rowColour(2));
	}

	@Test
	public void cultuurAndEntertainmentShowTheirPages() {
		tapDrawer(2);
		assertEquals("file:///android_asset/Cultuur.html", loadedUrl());
		tapDrawer(3);
		assertEquals("file:///android_asset/entertainment.html", loadedUrl());
	}

	/**
	 * Calls the page client's onPageFinished with a WebView that records loadUrl, so the four
	 * javascript: calls that fill the page are captured in order and never run.
	 */
	@Test
	public void businessFillsTheCompanyPageOnceLoaded() {
		tapDrawer(1);
		assertEquals("file:///android_asset/bedrijf.html", loadedUrl());
		final List<String> calls = new ArrayList<String>();
		WebView page = new WebView(activity) {
			@Override
			public void loadUrl(String url) {
				calls.add(url);
			}
		};
		shadowOf(webView()).getWebViewClient().onPageFinished(page, loadedUrl());
		assertEquals(4, calls.size());
		String[] functions = {"setImage('images/bedrijf.jpg')", "setTitle(", "setCity(", "setDescription("};
		for (int i = 0; i < 4; i++) {
			assertTrue(calls.get(i), calls.get(i).startsWith("javascript:" + functions[i]));
		}
	}

	@Test
	public void kaartShowsTheMap() {
		tapDrawer(4);
		ImageView map = (ImageView) content();
		assertEquals(R.drawable.plattegrond, shadowOf(map.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Two pushed entries give one step of page history. The first Back calls goBack on the WebView
	 * and leaves none, so the next two pop the day page and then the day list, and the indicator
	 * returns at Sports.
	 */
	@Test
	public void backStepsThroughPageHistoryThenPopsScreens() {
		tapDrawer(0);
		tap(0);
		tap(0);
		shadowOf(webView()).pushEntryToHistory("file:///android_asset/programma_di.html");
		shadowOf(webView()).pushEntryToHistory("file:///android_asset/Cultuur.html");

		activity.onBackPressed();
		assertEquals(1, shadowOf(webView()).getGoBackInvocations());
		assertFalse(activity.mMenuDrawer.isDrawerIndicatorEnabled());
		activity.onBackPressed();
		idle();
		assertTrue(top() instanceof ProgrammaFragment);
		activity.onBackPressed();
		idle();
		assertTrue(top() instanceof SportsFragment);
		assertTrue(activity.mMenuDrawer.isDrawerIndicatorEnabled());
	}

	/**
	 * Row 5 is Zondag, whose day code zo selects programma_zo.html.
	 */
	@Test
	public void programmaListsTheDaysAndOpensTheDayPage() {
		tapDrawer(0);
		tap(0);
		String[] days = {"Dinsdag", "Woensdag", "Donderdag", "Vrijdag", "Zaterdag", "Zondag"};
		for (int i = 0; i < 6; i++) {
			assertEquals(days[i], row((ListFragment) top(), i));
		}
		tap(5);
		assertEquals("file:///android_asset/programma_zo.html", loadedUrl());
	}

	/**
	 * Donderdag reads each arena's thursday array, one arena per tab. A row shows the time, two
	 * spaces and the type, and the selected tab's title is gold while the other is white.
	 */
	@Test
	public void startlijstTabsListEachArenasFeed() throws Exception {
		serveFeeds();
		TabHost tabs = startlijstDonderdag();
		assertEquals(2, tabs.getTabWidget().getTabCount());
		ListFragment hoofdpiste = tabList(tabs);
		assertEquals("14:00  Grote Prijs", row(hoofdpiste, 0));
		assertEquals(colour(R.color.VelriRio_Gold), title(tabs, 0));
		assertEquals(colour(R.color.white), title(tabs, 1));

		tabs.setCurrentTab(1);
		idle();
		assertEquals(colour(R.color.white), title(tabs, 0));
		assertEquals(colour(R.color.VelriRio_Gold), title(tabs, 1));
		ListFragment terrein = tabList(tabs);
		assertEquals("09:30  Young Horses", row(terrein, 0));
	}

	/**
	 * Tapping competition 101 in the start list fills the link feed with startlist and 101, then
	 * opens that address in a WebViewFragment.
	 */
	@Test
	public void competitionTapOpensItsLivePage() throws Exception {
		serveFeeds();
		ListFragment list = tabList(startlijstDonderdag());
		tap(list.getListView(), 0);
		assertTrue(top() instanceof WebViewFragment);
		assertEquals("http://live.test/startlist/101", loadedUrl());
	}

	/**
	 * The folder is served empty, so every feed request gets a 404, and the list must stay empty
	 * instead of failing.
	 */
	@Test
	public void unreachableFeedLeavesTheListEmpty() throws Exception {
		WedstrijdenLijstFragment.feedAddress = FeedHost.serve(feedFolder.getRoot());
		ListFragment list = tabList(startlijstDonderdag());
		assertEquals(0, list.getListAdapter().getCount());
	}

	/**
	 * With the sub-arena and link files gone, the main arena still lists its row, but tapping it
	 * leaves the tabs on top, and the second tab stays empty.
	 */
	@Test
	public void missingFeedFilesLeaveTheirPartEmpty() throws Exception {
		serveFeeds();
		new File(feedFolder.getRoot(), "SubArena2015.txt").delete();
		new File(feedFolder.getRoot(), "CSIFeedLinkAndroid.txt").delete();
		TabHost tabs = startlijstDonderdag();
		ListFragment hoofdpiste = tabList(tabs);
		tap(hoofdpiste.getListView(), 0);
		assertSame(tabs, content());
		tabs.setCurrentTab(1);
		idle();
		assertEquals(0, tabList(tabs).getListAdapter().getCount());
	}

	/**
	 * Downloads are queued by hand so their timing can be controlled. A finished download changes
	 * nothing until the looper idles, and the next one, run only after the drawer has moved to
	 * Business, must not replace that screen.
	 */
	@Test
	public void lateDownloadsReachOnlyTheScreenStillShown() throws Exception {
		serveFeeds();
		List<Runnable> downloads = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		ListFragment list = tabList(startlijstDonderdag());
		downloads.remove(0).run();
		assertEquals(0, list.getListAdapter().getCount());
		idle();
		assertEquals(1, list.getListAdapter().getCount());

		tap(list.getListView(), 0);
		tapDrawer(1);
		downloads.remove(0).run();
		idle();
		assertTrue(top() instanceof BusinessFragment);
	}
}
