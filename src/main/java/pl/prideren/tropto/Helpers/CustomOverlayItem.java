/*
 * Map marker item that carries an object id and a drawable resource id. getMarker loads that
 * drawable, and if loading throws it uses the informacja_turystyczna drawable instead. Either way
 * it anchors the drawable so its bottom centre sits on the item's GeoPoint.
 */
package pl.prideren.tropto.Helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import pl.prideren.tropto.magiatatr.R;

public class CustomOverlayItem extends OverlayItem {
	int piResId = 0;
	Context context;
	int objId = -1;
	public CustomOverlayItem(GeoPoint point, String title, String snippet, Context ctx, int icoId, int objectId) {
		super(point, title, snippet);
		context = ctx;
		// An icon id of 0 leaves piResId at 0, so the lookup in getMarker throws and the fallback
		// drawable is used.
		if(icoId!=0){
			piResId = icoId;
		}
		objId = objectId;
	}
	
	public int getObjId(){
		return objId;
	}
	
	@Override
	public Drawable getMarker(int stateBitset) {
	    Drawable pi; 
	    try{
	    	pi = this.context.getResources().getDrawable(piResId);
	    }
	    catch(Exception ex){
	    	Log.e("tropto", "Problem with ico for Id: "+this.objId);
	    	pi = this.context.getResources().getDrawable(R.drawable.informacja_turystyczna);	
	    }
	    
		// These bounds centre the drawable horizontally above the point: a 32x40 icon gets left
		// -16, top -40, right 16, bottom 0.
		pi.setBounds( -pi.getIntrinsicWidth() / 2, -pi.getIntrinsicHeight(), pi.getIntrinsicWidth() / 2, 0);
	    return pi;
	}
	
	public Drawable getIcon(){
		// The same icon, fallback and anchoring as the marker.
		return getMarker(0);
	}
}
