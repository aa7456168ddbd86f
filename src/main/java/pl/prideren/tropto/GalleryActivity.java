/*
 * Shows the photos of the selected guide object in rows of two. onCreate builds the layout, sets
 * the description and starts a background thread that reads the object's photo list, builds each
 * row and posts it as a Message to uiHandler. UIHandler then appends the rows to imagesLayout in
 * the order they were sent. onResume records pageGallery as the current page and calls
 * navis.SetSelection.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class GalleryActivity extends Activity {
 Navigate navis;
 TextView tvGalleryDesc;
 LinearLayout imagesLayout;
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayoutGallery);
        navis = new Navigate(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.textViewTitlePictures);
        tvTitle.setText(R.string.title_Gallery);
        
        tvGalleryDesc = (TextView) findViewById(R.id.textViewGalleryDesc);
 
        imagesLayout = (LinearLayout) findViewById(R.id.imagesLayout);
  
        // Runs once per activity instance, from onCreate, unlike the films screen which loads its
        // tiles from onResume.
        LoadPictures();
       
        mainLayout.addView(navis);
    }
	
	private void LoadPictures(){
		
		tvGalleryDesc.setText(GuideData.Objects.get(PagesEnums.currentObj).PhotosDescription);
		
		Runnable doBackgroundThreadProcessing = new Runnable() {
            public void run() {
                    doBackHardWork();
                }
            };
            
		Thread background = new Thread(doBackgroundThreadProcessing);
			  
		background.start();

	}
	
	// UI thread renders images
	private Handler uiHandler = new UIHandler();

	/**
	 * Walks the photos two at a time: with five photos it builds rows [0,1], [2,3] and [4],
	 * because the loop index is also advanced inside the body whenever a second photo exists.
	 */
	private void doBackHardWork(){
		System.gc();
		
        List<Photo> photos = GuideData.Objects.get(PagesEnums.currentObj).Photos;
        CustomImageWithText elementOdd = null;
        
		for (int i=0; i < photos.size(); i++){
			
			LinearLayout newRow = new LinearLayout(this);
			newRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
	        elementOdd = CreateCustomImageFromPhoto(photos.get(i), i);
	        newRow.addView(elementOdd);
			
	        // The second slot is filled only if another photo remains, so an odd count leaves the
	        // last row with one tile.
	        if (i+1 < photos.size()){
	        	i++;
	            CustomImageWithText elementEven = CreateCustomImageFromPhoto(photos.get(i), i);
	    
	            newRow.addView(elementEven);
	        }
	        
	        // Message.obtain makes uiHandler the target, so sendMessage delivers the row to
	        // UIHandler.handleMessage on the handler's thread.
	        Message m = Message.obtain(uiHandler);
		    m.obj = newRow;
		    uiHandler.sendMessage(m);
		}
	}
    
	/**
	 * Created by a field initializer, so this Handler attaches to the looper of the thread that
	 * constructs the activity; each message carries one finished row.
	 */
	class UIHandler extends Handler {
        public void handleMessage(Message msg) {
                imagesLayout.addView((LinearLayout)msg.obj);
                super.handleMessage(msg);
        }
	} 
   
     
    /**
     * Uses the photo's FileName as the image and its Name as the caption, passing the list
     * position along.
     */
    CustomImageWithText CreateCustomImageFromPhoto(Photo photo, int position){
   
          return new CustomImageWithText(this, photo.FileName, photo.Name, position);
    }
    
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Overwrites the shared page value that the films screen sets to pageFilms.
    	PagesEnums.currentPage = PagesEnums.pageGallery;
    	navis.SetSelection();
    }
}
