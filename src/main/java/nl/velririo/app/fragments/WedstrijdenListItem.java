/*
 * Holds one start-list row: title, time and event number from the feed.
 */
package nl.velririo.app.fragments;

public class WedstrijdenListItem {

	String sTime;
	String sTitle;
	String eventNr;


	WedstrijdenListItem(String title,String time,String eventnr) {
		this.sTitle=title;
		this.sTime = time;
		this.eventNr = eventnr;
	}

}
