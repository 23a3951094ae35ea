/*
 * Pins a WebViewFragment to bedrijf.html by handing it a one-entry argument bundle as soon as it
 * is constructed.
 */
package nl.velririo.app.fragments;

import android.os.Bundle;

/**
 * Company page: WebViewFragment on bedrijf.html, which it fills once the page has loaded.
 */
public class BusinessFragment extends WebViewFragment {

	public BusinessFragment() {
		// MainActivity passes no arguments, so the page is set here.
		Bundle bdl = new Bundle(1);
		bdl.putString("HTML", "bedrijf.html");
		setArguments(bdl);
	}
}
