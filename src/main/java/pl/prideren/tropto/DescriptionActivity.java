/*
 * Shows a long description and its image, either for the current object or, when
 * PagesEnums.detailsFromEvent is set, for the current event of that object. The text is read once
 * in onCreate from GuideData through the indices held in PagesEnums. After an event is shown the
 * flag is cleared, so a later visit falls back to the object. onResume marks this page current for
 * the navigation bar.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class DescriptionActivity extends Activity {
	
	ImageView image;
	TextView txtDescription;
	Navigate navis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description_layout);
		((TextView) findViewById(R.id.textViewTitleDescription)).setText(R.string.title_description);
		LinearLayout root = (LinearLayout) findViewById(R.id.mainLayoutDescription);         
        navis = new Navigate(this);
        
        root.addView(navis);
        
        image = (ImageView)findViewById(R.id.imageViewDesc);
        txtDescription = (TextView)findViewById(R.id.textViewDesc);
        LoadData();
	}
	
	
	private void LoadData()
	{
	
		Log.d("tropto", "Description load");
		// detailsFromEvent picks the source: false reads the object's own HistoryDescription and
		// HistoryImage, and true reads those of Events at currentEvent.
		if(!PagesEnums.detailsFromEvent)
		{
			if(GuideData.Objects.get(PagesEnums.currentObj).HistoryDescription != null)
				txtDescription.setText(GuideData.Objects.get(PagesEnums.currentObj).HistoryDescription);
			// For the object, the image path only has to be non-null to be opened from the assets;
			// a null path hides the image view.
			if(GuideData.Objects.get(PagesEnums.currentObj).HistoryImage != null)
			{
				Log.d("tropto", "desc image found " + GuideData.Objects.get(PagesEnums.currentObj).HistoryImage);
				image.setImageDrawable(ReadImage(GuideData.Objects.get(PagesEnums.currentObj).HistoryImage));
			}
			else{
				Log.d("tropto", "desc image not found " + GuideData.Objects.get(PagesEnums.currentObj).HistoryImage + " set view gone");
				image.setVisibility(View.GONE);
			}
		}else
		{
			Log.d("tropto", "desc event ");
			txtDescription.setText(GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent).HistoryDescription);
			// An event image path must be longer than three characters; a null path or a short one
			// such as "a.p" hides the image view.
			if(GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent).HistoryImage != null && GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent).HistoryImage.length() > 3)
			{
				Log.d("tropto", "desc image found " + GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent).HistoryImage);
				image.setImageDrawable(ReadImage(GuideData.Objects.get(PagesEnums.currentObj).Events.get(PagesEnums.currentEvent).HistoryImage));
			}
			else{
				Log.d("tropto", "desc image not found " + GuideData.Objects.get(PagesEnums.currentObj).HistoryImage + " set view gone");
				image.setVisibility(View.GONE);
			}
			// Reset so the next opening of this screen shows the object, unless an event sets the
			// flag again.
			PagesEnums.detailsFromEvent = false;
		}
	}
	
	/**
	 * Opens the path from the assets and decodes a Drawable. On IOException the trace is printed
	 * and null is returned, which leaves the image view empty.
	 */
	Drawable ReadImage(String imagePath)
	{
		InputStream is = null;
		Drawable bMap = null;
		try {
			is = this.getAssets().open(imagePath);
			bMap = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bMap;			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		PagesEnums.currentPage = PagesEnums.pageDescription;
		navis.SetSelection();
	}
}
