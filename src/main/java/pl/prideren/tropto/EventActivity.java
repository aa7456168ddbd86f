/*
 * Shows the event chosen through PagesEnums.currentEvent within the current object: its name,
 * short description, optional time and image, and a menu of UniversalRow entries. The map button
 * sets PagesEnums.mapMode to the event mode before opening LargeMapActivity. The sponsor image
 * leads to the about page. Data is loaded once in onCreate, and onResume marks the event page
 * current for the navigation bar.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class EventActivity extends Activity {
	
	TextView txtTime;
	TextView txtObjName;
	TextView txtObjDesc;
	LinearLayout menu;
	Navigate navis;
	ImageView sponsorImg;
	ImageView image;
	ImageButton navButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obj_details);
		
		txtObjName = (TextView)findViewById(R.id.textViewTitleDetails);
		LinearLayout root = (LinearLayout) findViewById(R.id.mainObjDetailsLayout);         
	    menu = (LinearLayout) findViewById(R.id.ObjDetailsActionListLayout);      
	    navis = new Navigate(this);
        
        root.addView(navis);
        
        sponsorImg = (ImageView)findViewById(R.id.ImageViewObjSponsor);
        sponsorImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PagesEnums.NavigateToAboutPage(EventActivity.this);				
			}
		});
        
        txtObjDesc = (TextView)findViewById(R.id.textDetailsDesc);
        txtTime = (TextView)findViewById(R.id.textViewTime);
        image = (ImageView)findViewById(R.id.imageViewDetails);
        
        navButton = (ImageButton)findViewById(R.id.imageButtonNav);
        navButton.setOnClickListener(new View.OnClickListener() {			
 			@Override
 			public void onClick(View v) {
 				// navigate to the event on the map
 				PagesEnums.mapMode = PagesEnums.mapModeEvent;
 				Intent i = new Intent(EventActivity.this, LargeMapActivity.class);
 		    	EventActivity.this.startActivity(i);	
 			}
 		});      
        LoadData();
	}
	
	
	private void LoadData()
	{
		Event e = GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent);
		txtObjName.setText(e.Name); 
		txtObjDesc.setText(e.ShortDescription);		
		// Timestamps of two characters or fewer are treated as missing and hide the time view.
		if(e.Timestamp.length() > 2)
			txtTime.setText(e.Timestamp);
		else
			txtTime.setVisibility(View.GONE);
		
		// The image is shown only for a path longer than three characters; otherwise its view is
		// hidden.
		if(e.PreviewImage != null && e.PreviewImage.length() > 3)
		{
			image.setImageBitmap(ReadImage(e.PreviewImage));
		}else
			image.setVisibility(View.GONE);
		
		
		//Create menu
			menu.addView(CreateRow("Poka\u017c na mapie", "", 6));
			// The map row, with index 6, is always added. The description row, with index 7, is
			// added only when HistoryDescription is non-null and non-empty.
			if(e.HistoryDescription != null && e.HistoryDescription.length() > 0)
				menu.addView(CreateRow("Opis", "", 7));
	}
	
	/**
	 * Decodes the asset through a BufferedInputStream into a Bitmap. On IOException the trace is
	 * printed and null is returned, so setImageBitmap clears the view.
	 */
	Bitmap  ReadImage(String imagePath)
	{
		InputStream is = null;
		Bitmap bMap = null;
		BufferedInputStream buf = null;
		try {
			is = this.getAssets().open(imagePath);
			buf = new BufferedInputStream(is);
			bMap = BitmapFactory.decodeStream(buf);
			if(is != null)
				is.close();
			
			if(buf != null)
				buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}return bMap;	
	}
	
	
	/**
	 * Menu rows here get an empty distance text; the index is passed to UniversalRow unchanged.
	 */
	UniversalRow CreateRow(String name,  String distance, int index)
	{		
		   return new UniversalRow(this, name, distance, index);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		PagesEnums.currentPage = PagesEnums.pageEvent;
		navis.SetSelection();
	}
	
	
	
}
