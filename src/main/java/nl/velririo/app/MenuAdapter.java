/*
 * Turns the SideDrawerItem list into drawer rows and keeps the active and previous active
 * positions that MainActivity reads and sets when it switches screens. Each bound row is painted
 * gold if it is at the active position and grey otherwise. Binding the active row tells the
 * listener, so the drawer can mark it.
 */
package nl.velririo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	public interface MenuListener {
		void onActiveViewChanged(View v);
	}

	private Context mContext;
	private List<SideDrawerItem> mItems;
	/**
	 * -1 means no active row; both positions start there until a screen is chosen or saved state
	 * is restored.
	 */
	private int mActivePosition = -1;
	private int mPrevActivePosition = -1;
	private MenuListener mListener;

	public MenuAdapter(Context context, List<SideDrawerItem> items) {
		mContext = context;
		mItems = items;
	}

	public int getmPrevActivePosition() {
		return mPrevActivePosition;
	}

	public int getmActivePosition() {
		return mActivePosition;
	}

	public void setmPrevActivePosition(int mPrevActivePosition) {
		this.mPrevActivePosition = mPrevActivePosition;
	}

	public void setListener(MenuListener listener) {
		mListener = listener;
	}

	public void setActivePosition(int activePosition) {
		mActivePosition = activePosition;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public SideDrawerItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each element of a list of non-null SideDrawerItem objects reports type 0 and is enabled.
		return (getItem(position) instanceof SideDrawerItem ? 0 : 1);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int position) {
		return (getItem(position) instanceof SideDrawerItem);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		SideDrawerItem item = getItem(position);

		// A recycled row is reused and fully rebound below, background included, so it keeps no
		// colour from its earlier position.
		if (v == null) {
			v 	= LayoutInflater.from(mContext).inflate(R.layout.sidedrawercell, parent, false);
		}

		TextView tv = (TextView) v.findViewById(R.id.menuLabel);
		tv.setText(item.mTitle);

		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/Corbert-Regular.otf");
		tv.setTypeface(font);
		tv.setTextSize(15);

		ImageView iv = (ImageView) v.findViewById(R.id.menuImage);
		iv.setImageResource(item.mIconRes);
		iv.setScaleX(0.6f);
		iv.setScaleY(0.6f);

		// Stores the row's position as a tag, so the drawer can match this view to its position.
		v.setTag(R.id.mdActiveViewPosition, position);

		if (position == mActivePosition) {
			v.setBackgroundColor(mContext.getResources().getColor(R.color.VelriRio_Gold));
			// mListener must be non-null here; MainActivity sets it before it attaches the
			// adapter.
			mListener.onActiveViewChanged(v);
		} else {
			v.setBackgroundColor(mContext.getResources().getColor(R.color.VelriRio_Grey));
		}

		return v;
	}
}
