/*
 * Start screen showing the guide title and description, a small map of the non-commercial guide
 * objects with the route path, and a splash image for four seconds. onCreate starts
 * InitBackground, which reads the guide data off the UI thread and then fills the texts and draws
 * the markers; onResume redraws them once they exist. Lifting a finger on the small map opens
 * LargeMapActivity in show-all mode. When the splash ends, a dialog offers to download movies if
 * they are missing, the device is online and the screen is in the foreground.
 */
package pl.prideren.tropto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import pl.prideren.tropto.Helpers.CustomItemizedOverlay;
import pl.prideren.tropto.Helpers.CustomOverlayItem;
import pl.prideren.tropto.Helpers.Helper;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.ResPathOverlay;
import pl.prideren.tropto.magiatatr.R;

public class MainActivity extends MapActivity {
	Navigate navis;
	LinearLayout mapLayout;
	/** This screen's own map, kept because onPause takes it out of the layout. */
	MapView mapView;
	LinearLayout splashLayout;
	CustomItemizedOverlay customOverlay;
	/**
	 * Stays false until InitBackground sets it from Helper; the splash timer reads it to decide on
	 * the movie offer.
	 */
	boolean IsMoviesHere=false;

	CountDownTimer splashTimer;
	List<Overlay> listOfOverlays;
	
	ImageView sponsorImg;
	TextView tvTitle,tvDesc;
	
	/**
	 * Static and false between onPause and onResume; it keeps the movie dialog from opening on a
	 * paused screen and tells onResume to restart the splash countdown.
	 */
	static boolean appIsAlive = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );

		LinearLayout root = (LinearLayout) findViewById( R.id.mainLayout );
		mapLayout = (LinearLayout) findViewById( R.id.mapviewLayout );
		mapView = (MapView) findViewById( R.id.mapview );
		navis = new Navigate( this );
		splashLayout = (LinearLayout) findViewById( R.id.SplashLayout );
		
		root.addView( navis );
		sponsorImg = (ImageView) findViewById( R.id.ImageViewMainSponsor );
		sponsorImg.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				PagesEnums.NavigateToAboutPage( MainActivity.this );
			}
		} );
		
		tvTitle = (TextView) findViewById( R.id.GuideTitle );
		tvDesc = (TextView) findViewById( R.id.guideDesc );

		splashLayout.setBackgroundResource( R.drawable.splash );
		// The splash image shows only until splashShowed is set, but the timer starts either way,
		// so the movie offer can follow each onCreate.
		if ( ! PagesEnums.splashShowed )
			splashLayout.setVisibility( View.VISIBLE );
		StartSplashTimer();
		
		new InitBackground().execute();
		appIsAlive = true;		
	}

	/**
	 * Reads the guide data and checks for downloaded movies off the UI thread; onPostExecute runs
	 * on the UI thread, which the text and map updates need.
	 */
	private class InitBackground extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground( Void... arg0 ) {
			GuideData.ReadJson( MainActivity.this );
			IsMoviesHere = Helper.GetHelper().AreMoviesDownloaded();
			return null;
		}

		@Override
		protected void onPostExecute( Void result ) {
			FillData();
			ShowOnMap();
		}
	}

	private void FillData() {
		tvTitle.setText( GuideData.Name );
		tvDesc.setText( GuideData.RouteDescription );
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PagesEnums.currentPage = PagesEnums.pageMain;
		navis.SetSelection();

		// This screen's map becomes the shared PagesEnums.map that the fitting code moves and
		// zooms.
		PagesEnums.map = mapView;

		MapOverlay mapOverlay = new MapOverlay();
		listOfOverlays = PagesEnums.map.getOverlays();
		// Clearing drops earlier markers and path, leaving only the touch overlay before ShowOnMap
		// adds them again.
		listOfOverlays.clear();
		listOfOverlays.add(mapOverlay);

		if (mapLayout.indexOfChild(PagesEnums.map) == -1)
			mapLayout.addView(PagesEnums.map);

		// customOverlay is set only after the data has loaded; until then, onPostExecute draws the
		// markers instead.
		if (customOverlay != null)
			ShowOnMap();

		// A splash countdown that onPause cancelled starts again, and may offer the movies.
		if (!appIsAlive && !PagesEnums.splashShowed)
			splashTimer.start();
		appIsAlive = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapLayout.indexOfChild(PagesEnums.map) != -1)
			mapLayout.removeView(PagesEnums.map);
		appIsAlive = false;
		splashTimer.cancel();		
	}
	
	class MapOverlay extends Overlay {
		@Override
		public boolean onTouchEvent( MotionEvent e, MapView mapView ) {
			// The large map opens when the finger is released.
			// Returning false lets the map still handle the touch.
			if ( e.getAction() == MotionEvent.ACTION_UP ) {
				PagesEnums.mapMode = PagesEnums.mapModeAll;
				Intent i = new Intent( MainActivity.this, LargeMapActivity.class );
				startActivity( i );
			}
			return false;
		}
	}
	
	private void StartSplashTimer() {
		// Runs for 4 s with an empty onTick, so only onFinish matters: it marks the splash shown,
		// hides it and offers movies when none are downloaded.
		splashTimer = new CountDownTimer(4000, 2000) {
			public void onTick( long millisUntilFinished ) {				
			}

			public void onFinish() {
				PagesEnums.splashShowed=true;
				splashLayout.setVisibility( View.GONE );

				if (!IsMoviesHere){
				Log.d("tropto", "Movies need to download");
				ProposeMovieDownload();
				}
			}
		};

		splashTimer.start();
	}

	private void ProposeMovieDownload(){
		// Checked when the timer ends, so a paused screen or an offline device gets no dialog; Yes
		// starts the download through Helper.
		if (Helper.GetHelper().isOnline(this) && appIsAlive) {
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage(R.string.dlgMovies)
				   .setPositiveButton(R.string.btnGetMovies, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	    Helper.GetHelper().DownloadMovies(MainActivity.this, null);
				           }
				       })
				       .setNegativeButton(R.string.btnNoMovies, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				               // User cancelled the dialog
				           }
				       });
			builder.show() ;
			
		}
	}

	/**
	 * Builds a fresh marker overlay for every non-commercial object, adds a new path overlay with
	 * the markers above it, then fits the map to the markers. An object with unparsable
	 * coordinates is logged and left out of both the map and the fit.
	 */
	private void ShowOnMap() {
		if (customOverlay != null)
			listOfOverlays.remove(customOverlay);
	
		Drawable pin = getResources().getDrawable(R.drawable.btn_szukaj);
		customOverlay = new CustomItemizedOverlay(pin, MainActivity.this, false);
	
		for (int i = 0; i < GuideData.Objects.size(); i++) {
			Object guideObject = GuideData.Objects.get(i);
			if (guideObject.IsCommercial)
				continue;
			try {
				GeoPoint point = new GeoPoint(
						(int) (Double.valueOf(guideObject.Latitude) * 1E6),
						(int) (Double.valueOf(guideObject.Longitude) * 1E6));
				CustomOverlayItem overlayItem = new CustomOverlayItem(
						point, guideObject.Name, guideObject.ShortDescription,
						MainActivity.this, PagesEnums
								.FindTypeIcon(guideObject.Type), -1);
				customOverlay.addOverlay(overlayItem);
			} catch (Exception e) {
				Log.e("tropto", guideObject.Name
						+ " Problem adding geopoint lati:"
						+ guideObject.Latitude + " longi:"
						+ guideObject.Longitude + " message" + e.getMessage());
			}
		}
	
		listOfOverlays.add(new ResPathOverlay(this));
		listOfOverlays.add(customOverlay);
	
		List<GeoPoint> pointsList = new ArrayList<GeoPoint>();
		for (CustomOverlayItem item : customOverlay.getmOverlays())
			pointsList.add(item.getPoint());
		AdjustMapToPoints(pointsList);
	}

	/**
	 * Fits the map to the bounding box of the points, centred on its midpoint, with the spans
	 * enlarged before zooming.
	 */
	void AdjustMapToPoints(List<GeoPoint> pointsList) {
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
		// With integer math the margin is span/100*10, so a span of 12345 grows by 1230 to 13575,
		// and a span under 100 gets no margin.
		int spanLati=Math.abs( maxLatitude - minLatitude );
		int spanLongi=	Math.abs( maxLongitude - minLongitude );
		// add a 10% margin around the points
		spanLati=spanLati+spanLati/100*10;
		spanLongi=spanLongi+spanLongi/100*10;
		
		PagesEnums.map.getController().zoomToSpan(spanLati,spanLongi);
		PagesEnums.map.getController().animateTo(new GeoPoint( (maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2 ));
		PagesEnums.map.invalidate();
		Log.d("tropto", "Adjusted" +PagesEnums.map.getLatitudeSpan() );
	
	}

}
