/*
 * Shows guide objects, a single object or one event on a full-screen map, and on request the
 * user's own position. onCreate takes the shared MapView in PagesEnums.map, wires the two buttons
 * and calls ShowOnMap, which picks markers by PagesEnums.mapMode and fits the view to them through
 * AdjustMapToShowAllPoints. ShowMyself starts location updates whose listener only stores the
 * latest fix in location and Gpoint, while a 30-second CountDownTimer redraws the marker and
 * accuracy circle from those fields each second. onPause stops the updates and the timer and
 * detaches the map view, and onResume attaches it again.
 */
package pl.prideren.tropto;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import pl.prideren.tropto.Helpers.CustomItemizedOverlay;
import pl.prideren.tropto.Helpers.CustomOverlayItem;
import pl.prideren.tropto.Helpers.MapCircleOverlay;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.ResPathOverlay;
import pl.prideren.tropto.magiatatr.R;

public class LargeMapActivity extends MapActivity {

	private LocationManager 		locationManager;
    CountDownTimer 					locationtimer;
    LinearLayout					mapLayout;
    
    /**
     * Latest own position in microdegrees; it is null until a last-known location or a fix
     * arrives, and the own marker and accuracy circle are drawn here.
     */
    GeoPoint Gpoint=null;
    /**
     * Latest fix from either provider; the timer's accuracy check and the circle radius read it.
     */
    Location location;
    LocationListener locationListener;
    Navigate navis;
	ImageButton btnShowMS;
	Button btnShowOthers;
	MapCircleOverlay circle;
	/**
	 * False from ShowMyself until the next fit, so only the first own-position draw after it
	 * refits the map; each AdjustMapToShowAllPoints call sets it back to true.
	 */
	boolean mapAdjusted=false;
	String nameObj="n/a";
	Drawable pin;

	CustomItemizedOverlay customOverlay;
	CustomItemizedOverlay customMSOverlay;
	/**
	 * Live overlay list of the shared map view, so adding or removing here changes what the map
	 * draws.
	 */
	List<Overlay> mapOverlays;
	ResPathOverlay pathOverlay;
	GeoPoint point;
	/**
	 * Points used for the last fit; MyLocationShowOnMap appends the own position to it.
	 */
	List<GeoPoint> pointsList;
	Object guideObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);

		btnShowMS=(ImageButton ) findViewById(R.id.imageButtonShowMyself);
		btnShowOthers=(Button ) findViewById(R.id.buttonShowOthers);
		mapLayout = (LinearLayout) findViewById(R.id.mapviewFullLayout);

		LinearLayout root = (LinearLayout)findViewById(R.id.mainMapLayout);
		navis = new Navigate(this);
		root.addView(navis);

		// The MapView is kept in PagesEnums.map, which other screens also use; onResume and
		// onPause attach and detach that shared view.
		PagesEnums.map = (MapView) findViewById(R.id.mapviewFull);
		PagesEnums.map.setBuiltInZoomControls(true);
		mapOverlays = PagesEnums.map.getOverlays();

		btnShowMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowMyself();
			}
		});
		
		pin = getResources().getDrawable(R.drawable.btn_szukaj);
		
		btnShowOthers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The old marker overlay is removed first so repeated clicks do not stack copies;
				// ShowOthers fills the new one before it is added and fitted.
				mapOverlays.remove(customOverlay);
                customOverlay = new CustomItemizedOverlay(pin, LargeMapActivity.this,true);
				ShowOthers();
			    mapOverlays.add(customOverlay);			    
				pointsList = new ArrayList<GeoPoint>();
			    for(CustomOverlayItem item : customOverlay.getmOverlays())
			    	pointsList.add(item.getPoint());
				AdjustMapToShowAllPoints(pointsList);
			}
		});

		ShowOnMap();

	}

	/**
	 * Adds a marker for each entry of GuideData.Objects to customOverlay, which the caller must
	 * create first, then replaces the path overlay. Coordinates are strings turned into
	 * microdegrees, so "52.5" gives 52500000.
	 */
	void ShowOthers() {
		Log.d("tropto", "show others");
		CustomOverlayItem overlayItem;
		for (int i = 0; i < GuideData.Objects.size(); i++) {
			// A bad coordinate string throws inside the try, so only that object is skipped and
			// logged under nameObj.
			try {
				guideObject = GuideData.Objects.get(i);
				nameObj=guideObject.Name;
				point = new GeoPoint((int) (Double.valueOf(guideObject.Latitude) * 1E6),
						(int) (Double.valueOf(guideObject.Longitude) * 1E6));
				overlayItem = new CustomOverlayItem(point, guideObject.Name, guideObject.ShortDescription, LargeMapActivity.this, PagesEnums.FindTypeIcon( guideObject.Type), i);
				customOverlay.addOverlay(overlayItem);
			} catch (Exception e) {
				Log.e("tropto", "problem with coords for " + nameObj + " excp: " + e.getLocalizedMessage());
			}
		}
		
	    // Removing before adding keeps a single path overlay however often this runs.
	    mapOverlays.remove(pathOverlay);
	    pathOverlay = new ResPathOverlay(this);		
	    mapOverlays.add(pathOverlay);
	}
	
	/**
	 * Builds customOverlay for the current mapMode and fits the view to it; an unknown mode leaves
	 * the overlay empty but still adds it.
	 */
	private void ShowOnMap() {
		CustomOverlayItem overlayItem;
		customOverlay = new CustomItemizedOverlay(pin, this,true);

		// mapModeAll shows all objects, so the button that would do the same is hidden.
		// mapModeSingle shows the object at currentObj, and mapModeEvent shows event currentEvent
		// of that object.
		switch (PagesEnums.mapMode) {
		case PagesEnums.mapModeAll:
			btnShowOthers.setVisibility(View.INVISIBLE);
			ShowOthers();
			break;
		case PagesEnums.mapModeSingle:
			guideObject = GuideData.Objects.get(PagesEnums.currentObj);
			point = new GeoPoint((int) (Double.valueOf(guideObject.Latitude) * 1E6),
					(int) (Double.valueOf(guideObject.Longitude) * 1E6));
			overlayItem = new CustomOverlayItem(point, guideObject.Name, guideObject.ShortDescription, this, PagesEnums.FindTypeIcon( guideObject.Type), PagesEnums.currentObj);
			customOverlay.addOverlay(overlayItem);
			break;
		case PagesEnums.mapModeEvent:
			guideObject = GuideData.Objects.get(PagesEnums.currentObj);
			Event event = guideObject.Events.get(PagesEnums.currentEvent);
			point = new GeoPoint((int) (Double.valueOf(event.Latitude) * 1E6),
					(int) (Double.valueOf(event.Longitude) * 1E6));
			// -1 is passed here, where the object cases pass an index into GuideData.Objects.
			overlayItem = new CustomOverlayItem(point, event.Name, event.ShortDescription, this, PagesEnums.FindTypeIcon( event.Type),-1);
			customOverlay.addOverlay(overlayItem);
			break;
		default:
			break;
		}
	    mapOverlays.add(customOverlay);
		
		// The fit uses only the points actually added, so objects skipped for bad coordinates do
		// not affect it.
		pointsList = new ArrayList<GeoPoint>();
	    for(CustomOverlayItem item : customOverlay.getmOverlays())
	    	pointsList.add(item.getPoint());

		AdjustMapToShowAllPoints(pointsList);
	}

	/**
	 * Fits the map to the bounding box of the points: each axis span goes to zoomToSpan and the
	 * box centre to animateTo. For latitudes 52000000 and 52100000 the latitude span is 100000 and
	 * the centre 52050000.
	 */
	void AdjustMapToShowAllPoints(List<GeoPoint> pointsList) {
		int maxLatitude = Integer.MIN_VALUE;
		int maxLongitude = Integer.MIN_VALUE;

		int minLatitude = Integer.MAX_VALUE;
		int minLongitude = Integer.MAX_VALUE;

		for (GeoPoint item : pointsList) {
			int lat = item.getLatitudeE6();
			int lon = item.getLongitudeE6();

			maxLatitude = Math.max(lat, maxLatitude);
			minLatitude = Math.min(lat, minLatitude);

			maxLongitude = Math.max(lon, maxLongitude);
			minLongitude = Math.min(lon, minLongitude);
		}
		
		PagesEnums.map.getController().zoomToSpan(Math.abs(maxLatitude - minLatitude), Math.abs(maxLongitude - minLongitude));
		PagesEnums.map.getController().animateTo(
				new GeoPoint((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2));		
		mapAdjusted=true;
		Log.d("tropto", "Adjusted ");
		PagesEnums.map.invalidate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Marks this page as current before the navigation bar updates its selection.
		PagesEnums.currentPage=PagesEnums.pageMap;
		navis.SetSelection();
		// The shared MapView is added only when onPause took it out, since adding a view that
		// already has a parent throws.
		if (mapLayout.indexOfChild(PagesEnums.map) == -1) {
			Log.d("tropto", "adding map idx="	+ mapLayout.indexOfChild(PagesEnums.map));
			mapLayout.addView(PagesEnums.map);
		}
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();

		// Location updates and the countdown stop while paused, so no callback keeps redrawing
		// overlays.
		if (locationManager != null) locationManager.removeUpdates(locationListener);
		if (locationtimer != null) locationtimer.cancel();

		// Detaching frees the shared MapView so another screen can attach it to its own layout.
		if (mapLayout.indexOfChild(PagesEnums.map) != -1) {
			Log.d("tropto", "removing map idx=" + mapLayout.indexOfChild(PagesEnums.map));
			mapLayout.removeView(PagesEnums.map);
		}
	}

	/**
	 * Does nothing until a location exists. Replaces the accuracy circle and the own-position
	 * marker at Gpoint; while mapAdjusted is false it also appends Gpoint to pointsList and
	 * refits, so the first draw brings the user into view together with the markers.
	 */
	private void MyLocationShowOnMap() {
		if (null != location){		
		DrawAccuracyCircle();
		mapOverlays.remove(customMSOverlay);
		Drawable pin = getResources().getDrawable(R.drawable.hp_boy);
		customMSOverlay = new CustomItemizedOverlay(pin, this,true);
		CustomOverlayItem overlayItem = new CustomOverlayItem(Gpoint,
				"Tu jesteś", "Twoja pozycja z dokładnością do "	+ (int) location.getAccuracy() + "m.", this, R.drawable.hp_boy,-1);
		customMSOverlay.addOverlay(overlayItem);
		mapOverlays.add(customMSOverlay);
		if (!mapAdjusted){
		pointsList.add(Gpoint);
		AdjustMapToShowAllPoints(pointsList);
		}
		}	
	}

	/**
	 * The circle radius is the fix accuracy in metres; any exception while building it is
	 * swallowed, so a failed circle does not stop the marker from being drawn.
	 */
	private void DrawAccuracyCircle() {
		Log.d("tropto", "draw accuracu start");
		try {
			mapOverlays.remove(circle);
			circle = new MapCircleOverlay(Gpoint, location.getAccuracy());
			mapOverlays.add(circle);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts a fresh position search. The GPS dialog does not block, so the search goes on with
	 * the network provider meanwhile; an old timer and listener are dropped first so only one
	 * search runs.
	 */
	void ShowMyself() {
	    final LocationManager manager = (LocationManager) getSystemService( LOCATION_SERVICE );

	    if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
	        buildAlertMessageNoGps();
	    }
	    
		mapAdjusted=false;		
		if ( locationtimer != null ) {
			Log.d("tropto", "destroying timer ");
			locationtimer.cancel();
			locationtimer = null;
		}



		// The previous listener is removed before a new one replaces it.
		if (locationManager != null) locationManager.removeUpdates(locationListener);
		locationListener = new LocationListener() {
		    public void onLocationChanged(Location mlocation) {
		    	location=mlocation;
		    	// The marker and circle are drawn at Gpoint, so each fix moves them.
		    	Gpoint = new GeoPoint( (int) ( mlocation.getLatitude() * 1e6 ), (int) ( mlocation.getLongitude() * 1e6 ));
		    }

		    public void onProviderDisabled(String provider){
		    }


		    public void onProviderEnabled(String provider){
		    }

		    public void onStatusChanged(String provider, int status, Bundle extras){}
		};
		
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		
		if (null == locationManager)
			Toast.makeText(this, "Location Manager Not Available",	Toast.LENGTH_SHORT).show();
		
		else {
			locationManager.removeUpdates(locationListener);
			// The last known position is drawn at once, before any new fix arrives.
			Gpoint=GetLastKnownLocation();		    
			MyLocationShowOnMap();
	
			// The if covers only the GPS request; network updates are requested in either case,
			// both at most once a second and after 10 m of movement.
			if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
				locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 1000L, 10.0f, locationListener);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000l, 10, locationListener);
	
			// Redraws every second for up to 30 s. A tick whose fix is better than 6 m stops
			// updates and the timer early; otherwise onFinish stops updates and draws the last
			// fix.
			locationtimer = new CountDownTimer(30000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					MyLocationShowOnMap();				
					if ( location != null)
						if  ((location.getAccuracy() < 6.0f)){
							locationManager.removeUpdates(locationListener);
							locationtimer.cancel();
						Log.d("tropto", "ending timer with accuracy: "+ (int) location.getAccuracy());
						}
				}
					
				// Gpoint is rebuilt from location here, which gives the same point the listener
				// stored for that fix.
				public void onFinish() {
					locationManager.removeUpdates(locationListener);
					
					if (location != null) {
						double lat = location.getLatitude();
					    double lng = location.getLongitude();
					    Gpoint = new GeoPoint( (int) ( lat * 1e6 ), (int) ( lng * 1e6 ));	    
						Log.d("tropto", "timer finished with accuracy: "+ (int) location.getAccuracy());
					}
					MyLocationShowOnMap();
					}
	        };	   
			locationtimer.start();
		}
	}

	/**
	 * Tries the GPS provider's cached fix, then the network one, storing the result in location as
	 * a side effect; returns null when neither has one. locationManager must be set first.
	 */
	GeoPoint GetLastKnownLocation(){
		GeoPoint lastpoint=null;
		location = locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER);
		if (null == location)
			location = locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER);
	
		if (null != location){ 			
			double lat = location.getLatitude();
		    double lng = location.getLongitude();
		    lastpoint =  new GeoPoint( (int) ( lat * 1e6 ), (int) ( lng * 1e6));	
		}
		return lastpoint;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * The dialog can't be dismissed with Back; Yes opens the location settings and No only closes
	 * it.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage( getString(R.string.wrnLocationDisabled))
	           .setCancelable( false )
	           .setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
	               public void onClick(final DialogInterface dialog, final int id) {
						launchGPSOptions();
	               }
	           })
	           .setNegativeButton("No", new DialogInterface.OnClickListener() {
	               public void onClick(final DialogInterface dialog, final int id) {
	                    dialog.cancel();
	               }
	           });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}

    	/**
    	 * setAction replaces the ACTION_VIEW given to the constructor, and the explicit component
    	 * decides which settings screen opens.
    	 */
    	private void launchGPSOptions() {
		final ComponentName toLaunch = 
				new ComponentName("com.android.settings","com.android.settings.SecuritySettings");
		final Intent intent = new Intent(Intent.ACTION_VIEW);
    			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    			intent.addCategory(Intent.CATEGORY_LAUNCHER );
    			intent.setComponent( toLaunch );
    			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    			startActivityForResult(intent, 0 );
    }

	

}
