/*
 * Lists the start entries for one day and location, read from two JSON feeds, and opens a web page
 * for a tapped entry. onCreateView shows an empty list at once and starts a background task. That
 * task downloads both feeds, picks the day array that matches the "DayLoc" argument and collects
 * rows; when it finishes, the rows are copied into items and a fresh adapter is set. A tap
 * downloads a link format, fills it with the feed type and the row's event number, and pushes a
 * WebViewFragment through MainActivity. The json fields and linkFormat are written by background
 * tasks and read across this instance.
 */
package nl.velririo.app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import nl.velririo.app.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WedstrijdenLijstFragment extends SherlockListFragment {

	/**
	 * Filled by the background task and kept on the instance, so a failed download on a later view
	 * creation leaves the values from an earlier run in place.
	 */
	private JSONObject json, jsonsecond;
	/**
	 * Backs the adapter, and click positions index into it, so it must hold only
	 * WedstrijdenListItem rows.
	 */
	private ArrayList<Object> items;
	/**
	 * Downloaded on each tap and used as a String.format pattern, with the feed type and the event
	 * number as its first two arguments.
	 */
	private String linkFormat;
	private String feedtype = "";
	/**
	 * Each constant is a Dutch day name joined to a location, spelled exactly as the "DayLoc"
	 * argument arrives; valueOf fails for any other string.
	 */
	private enum Day {donderdagTerreinII,vrijdagTerreinII,zaterdagTerreinII,zondagTerreinII,donderdagHoofdpiste,vrijdagHoofdpiste,zaterdagHoofdpiste,zondagHoofdpiste};
	public MainActivity mainActivity;
	/**
	 * Address of the feed server; every feed is read from a file under it.
	 */
	public static String feedAddress = "https://drop.feedhost.example/";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mainActivity = (MainActivity) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	// Reads all characters from the reader into a string
	private static String readAll(Reader rd) throws IOException {
		// Reads one char at a time; the BufferedReader that callers pass keeps this from reaching
		// the stream for each character. An empty stream gives an empty string.
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	// Reads the Json feed from the web address
	public static JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
		InputStream is = new URL(url).openStream();
		// The finally closes the stream whether reading and parsing succeed or not; an empty or
		// malformed body makes the JSONObject constructor throw JSONException.
		try {
			// Decodes the body as UTF-8 whatever the server declares.
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			String jsonText = readAll(rd);
			return new JSONObject(jsonText);
		} finally {
			is.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		items = new ArrayList<Object>();

		// The result is discarded; the call only makes an unknown "DayLoc" throw
		// IllegalArgumentException here on the main thread, before the task starts.
		Day.valueOf(getArguments().getString("DayLoc")); 
		feedtype = getArguments().getString("FeedType"); 
		
		// Downloads run off the main thread. Rows are collected in the background, and added to
		// items when the adapter is rebuilt in onPostExecute.
		new AsyncTask<Void, Void, Boolean>() {
			// Owned by each task run, so the worker thread fills this list and not items.
			private ArrayList<Object> rows = new ArrayList<Object>();

			@Override
			protected Boolean doInBackground(Void... params) {
				// Both reads share one try, so if the first feed fails the second is not
				// attempted.
				try {
					//Read both json files from the web
					json = readJsonFromUrl(feedAddress + "MainArena2015.txt");
					jsonsecond = readJsonFromUrl(feedAddress + "SubArena2015.txt");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Without the first feed nothing is parsed, even for Terrein II days that only
				// need the second.
				if(json != null) {

					// Resolved again on the worker thread; the argument was already checked in
					// onCreateView.
					Day day = Day.valueOf(getArguments().getString("DayLoc"));

					try {
						JSONArray jday;
						// Terrein II days read the second feed and Hoofdpiste days read the first,
						// using English day keys. Each entry needs the string fields "type",
						// "time" and "number". A missing key throws JSONException, and rows added
						// before it stay in the list. Without the second feed Terrein II days stay empty.
						switch (day){   
						
							// Example: a "thursday" array of three objects yields three rows, in
							// feed order.
							case donderdagTerreinII:
								jday = jsonsecond == null ? null : jsonsecond.getJSONArray("thursday");
								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}
								break;
							case vrijdagTerreinII:
								jday = jsonsecond == null ? null : jsonsecond.getJSONArray("friday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}
								break;
							case zaterdagTerreinII:
								jday = jsonsecond == null ? null : jsonsecond.getJSONArray("saturday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}

								break;
							case zondagTerreinII:
								jday = jsonsecond == null ? null : jsonsecond.getJSONArray("sunday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));

									}
								}
								break;

							case donderdagHoofdpiste:
								jday = json.getJSONArray("thursday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}
								break;
							case vrijdagHoofdpiste:
								jday = json.getJSONArray("friday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}

								break;
							case zaterdagHoofdpiste:
								jday = json.getJSONArray("saturday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}


								break;
							case zondagHoofdpiste:
								jday = json.getJSONArray("sunday");

								if(jday != null) {
									for(int i=0;i<jday.length();i++){
										String type=jday.getJSONObject(i).getString("type");
										String time=jday.getJSONObject(i).getString("time");
										String number=jday.getJSONObject(i).getString("number");

										rows.add(new WedstrijdenListItem(type, time, number));
									}
								}
								break;

					}//end switch

					}catch (JSONException e) {
					e.printStackTrace();
					}
				}

				// Every return from here leads to the same onPostExecute, so failures show only as
				// fewer rows or none.
				return true;
			}
			//Setup the actual list adapter
			@Override
			protected void onPostExecute(Boolean result) {

				// A new adapter over the same list makes the rows read in the background appear.
				items.addAll(rows);
				// Runs on the main thread, where items may be changed and the list adapter
				// replaced.
				ListAdapter adapter = new ListAdapter(getActivity(),
						android.R.layout.simple_list_item_1, items);

				setListAdapter(adapter);
			}
		}.execute();
	
	// The list starts empty here and is replaced when the background task completes.
	ListAdapter adapter = new ListAdapter(getActivity(),
			android.R.layout.simple_list_item_1, items);

	setListAdapter(adapter);

	return super.onCreateView(inflater, container, savedInstanceState);
}

@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	view.setBackgroundColor(Color.WHITE);
}


@Override
public void onListItemClick(ListView l, View v, final int position, long id) {
	// Final so the anonymous task can fill it after the download; it carries only the "URL" key.
	final Bundle bdl = new Bundle(1);
	
	new AsyncTask<Void, Void, String>() {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// Fetched again on every tap, so a change to the link file on the server applies
				// from the next tap.
				InputStream is = new URL(feedAddress + "CSIFeedLinkAndroid.txt").openStream();
				try {
					BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
					linkFormat = readAll(rd);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// linkFormat is a field, so a failed download returns the last successful value, or null
			// if none has succeeded yet.
			return linkFormat;
		}

		@Override
		protected void onPostExecute(String format) {
			if (format == null || mainActivity == null) return; // No link yet, or the list has been left.
			// The position indexes items as shown on screen; the cast holds because only
			// WedstrijdenListItem rows are added to items.
			WedstrijdenListItem item=(WedstrijdenListItem) items.get(position);

			// The feed type fills the format's first placeholder and the event number the second;
			// with a pattern holding two %s slots, feed type "X" and event "12" are inserted in
			// that order.
			bdl.putString("URL", String.format(format, feedtype,item.eventNr));
			mainActivity.pushFragment(new WebViewFragment(), bdl);
		}
	}.execute();
}

@Override
public void onDetach() {
	super.onDetach();
	// Clearing this makes a pending click task's onPostExecute return without pushing once the
	// list has been left.
	mainActivity = null;
}
}
