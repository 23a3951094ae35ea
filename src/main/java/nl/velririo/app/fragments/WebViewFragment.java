/*
 * Loads into the layout's WebView either an asset page named by the "HTML" argument or the address
 * in the "URL" argument, with JavaScript turned on. When an asset name contains "bedrijf", script
 * calls fill in the page's content once loading finishes. goBack lets the host step back through
 * the WebView history, and onDetach destroys the view.
 */
package nl.velririo.app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.velririo.app.R;

/*
 * This fragment shows a bundled HTML asset page, or a given URL.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends BaseFragment {

	WebView wview;
	String HTMLfile = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_webview, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		wview = (WebView) getActivity().findViewById(R.id.webView);
		// When "HTML" is absent this is null, which selects the URL branch below.
		HTMLfile = getArguments().getString("HTML");
		
		
		// Spaces are stripped from the asset name, so "info page.html" is looked up as the asset
		// "infopage.html".
		if (HTMLfile != null) {
			//Default web-page asset file
			wview.loadUrl("file:///android_asset/"+HTMLfile.replace(" ", ""));
			Log.e("this is the page","file:///android_asset/"+HTMLfile.replace(" ", ""));
		} else {
			//Load given URL
			wview.loadUrl(getArguments().getString("URL"));
		}
		wview.getSettings().setJavaScriptEnabled(true);
		wview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
				// Returning false keeps followed links inside this WebView, which builds the
				// history that goBack walks.
				return false;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				//If we are on a company page, update the content dynamically
				if (HTMLfile != null && HTMLfile.contains("bedrijf")) {
					// These calls run only after the page has finished loading, so the page's
					// script functions they invoke are already defined.
					view.loadUrl("javascript:setImage('images/bedrijf.jpg')");
					view.loadUrl("javascript:setTitle('Grolsch')");
					view.loadUrl("javascript:setCity('Enschede')");
					view.loadUrl("javascript:setDescription('Het lekkerste bier van Nederland')");
				}
			}
		});

	}

	@Override
	public void onDetach() {
		super.onDetach();
		wview.stopLoading();
		wview.destroy();
		wview = null;
		HTMLfile = null;
	}
	public boolean goBack(){
		// Returns true only when there was a page to go back to, so the caller can use its own
		// back handling otherwise.
		boolean back=false;
		if (wview.canGoBack()) {
			wview.goBack();
			back=true;

		} 
		return back;
	}
}
