/*
 * Map overlay that draws a route as a semi-transparent red polyline. The constructor reads the
 * points once from a raw resource named by GuideData.RouteFileName, with one "latitude,longitude"
 * line per point. draw joins each point to the next in list order. addGeoPoint and draw both
 * synchronise on the overlay, so a point added from another thread cannot change the list during a
 * draw.
 */
package pl.prideren.tropto.Helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import pl.prideren.tropto.GuideData;

public class ResPathOverlay extends Overlay {
	private   List<GeoPoint>  GPoints = new ArrayList<GeoPoint>();
	
	public ResPathOverlay(Context ctx) {
		LoadPointsFromFile(ctx);
	}
    
   private void LoadPointsFromFile(Context ctx){
	    String line="",RowData[];
	    GeoPoint pathpoint;
	    int rowNr = 0;
	    
	    // A null name, or one of at most one character, loads no points, so draw paints nothing.
	    if(GuideData.RouteFileName == null || GuideData.RouteFileName.length()<=1){
    		return;
    	}
	    
    	String CSVName = GuideData.RouteFileName;
    	Log.d("tropto","Load points file name: "+CSVName);
	    int resCSV = ctx.getResources().getIdentifier(CSVName,"raw", ctx.getPackageName());
	    InputStream is = ctx.getResources().openRawResource(resCSV);
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    try {
			while((line=reader.readLine())!=null){
				RowData = line.split(",");
				// Degrees become integer microdegrees: the line "50.5,20.25" gives
				// GeoPoint(50500000, 20250000).
				pathpoint = new GeoPoint((int) (Double.parseDouble(RowData[0]) * 1E6), (int) (Double.parseDouble(RowData[1]) * 1E6));
				this.addGeoPoint(pathpoint);
				rowNr++;
			}
		} catch (Exception ex) {
			Log.e("tropto","problem with route: "+line+" lineNr: "+rowNr+" exception:"+ex.getLocalizedMessage());
		}
		finally{
			try {
				is.close();
			} catch (IOException e) {
				Log.e("tropto",e.getLocalizedMessage());
			}
		}
    }
    
    /**
     * add Geopoint to draw Path Overlay
     * @param point
     */
    public synchronized void addGeoPoint(GeoPoint point){
        GPoints.add(point);
    }

    @Override
    public synchronized void draw(Canvas canvas, MapView mapView, boolean shadow) 
    {
    		if(!GPoints.isEmpty()){
    	        Projection projection = mapView.getProjection();

                Paint paint = new Paint();
                paint.setColor(Color.RED);
                // An alpha of 150 out of 255 lets the map show through the line.
                paint.setAlpha(150);                    
                paint.setStrokeWidth(5);

            	GeoPoint tPoint ;
            	GeoPoint nextGPoint; 
                Point point ;
                Point nextPoint;               
                for(int i=0;i<GPoints.size();i++){
                	tPoint = GPoints.get(i);
                    point = projection.toPixels(tPoint, null);
                    // n points give n - 1 segments; the last point only ends the previous segment,
                    // and a single point draws nothing.
                    if(i!=GPoints.size()-1){                    	
                    	nextGPoint = GPoints.get(i+1);
                    	nextPoint = projection.toPixels(nextGPoint, null);
                    	canvas.drawLine(point.x, point.y, nextPoint.x, nextPoint.y, paint);
                    }            	
                }                                
            }
    	}    
}
