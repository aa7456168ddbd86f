package pl.prideren.tropto.Helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

import pl.prideren.tropto.ObjDetailsActivity;

/**
 * Marker layer for guide objects. When taps are enabled, a tapped marker shows its name and short
 * description, and for a guide object an arrow button opens that object's details. When they are
 * not, taps are left to the other overlays.
 */
public class CustomItemizedOverlay extends ItemizedOverlay<CustomOverlayItem> {
	private List<CustomOverlayItem> mOverlays = new ArrayList<CustomOverlayItem>();
	Context context;
	boolean tapEnabled;

	public CustomItemizedOverlay(Drawable defaultMarker, Context ctx, boolean isTapEnabled) {
		super(defaultMarker);
		context = ctx;
		tapEnabled = isTapEnabled;
		populate();
	}

	public void addOverlay(CustomOverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	public List<CustomOverlayItem> getmOverlays() {
		return mOverlays;
	}

	@Override
	protected CustomOverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		if (!tapEnabled)
			return false;
		final CustomOverlayItem item = mOverlays.get(index);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(item.getTitle()).setMessage(item.getSnippet());
		// Only markers of guide objects carry an object index; events and the user's position
		// have -1.
		if (item.getObjId() > -1)
			builder.setPositiveButton("\u27a4", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					PagesEnums.currentObj = item.getObjId();
					context.startActivity(new Intent(context, ObjDetailsActivity.class));
				}
			});
		builder.show();
		return true;
	}
}
