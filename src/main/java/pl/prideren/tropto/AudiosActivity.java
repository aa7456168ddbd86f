package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Reuses the gallery layout with the audios title. The tiles are built in onResume, not onCreate,
 * so currentPage already holds pageAudios when each tile reads it.
 */
public class AudiosActivity extends Activity {
	Navigate navis;
	LinearLayout imagesLayout;
	TextView tvGalleryDesc;
	boolean isAudiosLoaded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		
		LinearLayout root = (LinearLayout) findViewById(R.id.mainLayoutGallery);         
		navis = new Navigate(this);
		
		TextView title = (TextView)findViewById(R.id.textViewTitlePictures); 
		title.setText(R.string.title_Audios); 
		tvGalleryDesc = (TextView)findViewById(R.id.textViewGalleryDesc); 
		imagesLayout = (LinearLayout)findViewById(R.id.imagesLayout); 
		
		root.addView(navis);
	}

	/**
	 * Lays out two tiles per row, advancing i a second time when it adds a pair. For example, 5
	 * audios give rows (0,1), (2,3), (4).
	 */
	private void LoadAudios()
	{
		List<Audio> list = GuideData.Objects.get(PagesEnums.currentObj).Audios;
		tvGalleryDesc.setText(GuideData.Objects.get(PagesEnums.currentObj).AudiosDescription);
		// two elements per row
		for (int i = 0; i < list.size(); i++)
	    {
	    	LinearLayout row = new LinearLayout(this);
	    	ViewGroup.LayoutParams rowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    	row.setLayoutParams(rowParams);
	    	
	    	row.addView(CreateCustomImageFromPhoto(list.get(i), i));
	    	if(i+1 < list.size())
	    	{
	    		i++;
	    		row.addView(CreateCustomImageFromPhoto(list.get(i), i));
	    	}
	    	
	    	imagesLayout.addView(row);
	    }
		
		// Keeps later resumes from adding the same rows again.
		isAudiosLoaded = true;
	}
	
	
	CustomImageWithText CreateCustomImageFromPhoto(Audio audios, int index)
	{
		String prev;
		// A null or empty preview falls back to the current object's PreviewImage.
		if(audios.Preview == null || audios.Preview.length() < 1)
			prev = GuideData.Objects.get(PagesEnums.currentObj).PreviewImage;
		else
			prev = audios.Preview;
		
		return new CustomImageWithText(this, prev, audios.Title, index);
	}
	
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Must be set before LoadAudios, because CustomImageWithText checks for pageAudios to
		// pick the audio sizing and click action.
		PagesEnums.currentPage = PagesEnums.pageAudios;
		navis.SetSelection();		
		
		if(!isAudiosLoaded)
	    	   LoadAudios();
	}
}
