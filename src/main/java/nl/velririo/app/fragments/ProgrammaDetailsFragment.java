/*
 * Turns the "Day" argument into the page name under "HTML", so "zo" gives programma_zo.html;
 * arguments must already have been set.
 */
package nl.velririo.app.fragments;

import android.os.Bundle;

/**
 * Programme of one day, a bundled page chosen by the day code ("di" to "zo") under "Day".
 */
public class ProgrammaDetailsFragment extends WebViewFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WebViewFragment loads the asset page named under "HTML".
		getArguments().putString("HTML", "programma_" + getArguments().getString("Day") + ".html");
	}
}
