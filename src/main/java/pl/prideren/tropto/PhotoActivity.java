/*
 * Shows one photo of the current guide object with its name, and lets swipes on the image step
 * through that object's photos with wraparound. The photo is picked by the shared indices
 * PagesEnums.currentObj and currentPicture. onCreate builds the navigation bar and attaches a
 * swipe detector to the image. LoadPhoto then reads that photo entry's Name and FileName from
 * GuideData and decodes the file from the app assets. Each swipe moves currentPicture before
 * calling LoadPhoto again, so the new index stays in the shared field for other screens to read.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import pl.prideren.tropto.Helpers.ActivitySwipeDetector;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.SwipeInterface;
import pl.prideren.tropto.magiatatr.R;

public class PhotoActivity extends Activity implements SwipeInterface {

	ImageView photo;
	TextView tvPhotoDesc;	
	Navigate navis;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_photo);

		LinearLayout root = (LinearLayout) findViewById(R.id.mainAboutLayout);
		// Kept as a field so onResume can call SetSelection on the same bar.
		navis = new Navigate(this);
		root.addView(navis);
		
		photo = (ImageView)findViewById(R.id.imageViewPhoto);
		// The detector gets this activity as its SwipeInterface, so horizontal swipes on the image
		// call onLeftToRight or onRightToLeft below.
		photo.setOnTouchListener(new ActivitySwipeDetector(this, this));
		tvPhotoDesc = (TextView)findViewById(R.id.textViewPhotoDesc);
		// Must run after both views above are looked up, because LoadPhoto writes into them.
		LoadPhoto();

	}

	/**
	 * Both indices must be in range for GuideData, otherwise List.get throws
	 * IndexOutOfBoundsException before anything is shown.
	 */
	private void LoadPhoto()
	{
		tvPhotoDesc.setText(GuideData.Objects.get(PagesEnums.currentObj).Photos.get(PagesEnums.currentPicture).Name);
		String PhotoName = GuideData.Objects.get(PagesEnums.currentObj).Photos.get(PagesEnums.currentPicture).FileName;
		
		// ReadImage returns null when the asset cannot be opened, and a null drawable leaves the
		// ImageView empty.
		photo.setImageDrawable(ReadImage(PhotoName));
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// pagePhoto marks this screen so that the navigation bar's SetSelection can highlight
		// it. UniversalRow has no case for it, so its clicks do nothing here.
		PagesEnums.currentPage = PagesEnums.pagePhoto;
		navis.SetSelection();
	}
	
	
	/**
	 * Opens the path relative to the assets folder and decodes it with Drawable.createFromStream;
	 * an IOException is only printed, and the method then returns null.
	 */
	Drawable ReadImage(String imagePath)
	{
		InputStream is = null;
		Drawable bMap = null;
		try {
			is = getAssets().open(imagePath);
			bMap = Drawable.createFromStream(is, null);
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}			
		return bMap;
	}
	
	private Bitmap showImage(String path) 
	{
		Log.i("tropto", "loading:" + path);
	    BitmapFactory.Options bfOptions=new BitmapFactory.Options();
	    bfOptions.inDither =   false;    //Disable Dithering mode
	    bfOptions.inPurgeable =   true;    //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	    bfOptions.inInputShareable =   true;    //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	    bfOptions.inTempStorage = new byte[32 * 1024]; 
	    Bitmap bm = null;

	    AssetFileDescriptor afd = null;

	    try {
	    	afd = getAssets().openFd(path); 	    	
	    } catch (Exception e) {
	    	Log.e("tropto", e.getMessage());
	    }

	    try {
	    	if (afd != null) {
	    		Log.d("tropto", "afd = " + afd.toString());
	    		bm = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, bfOptions);
	    	} else
	    		Log.d("tropto", "afd = null");
	    } catch (Exception e) {
	    	Log.e("tropto", "bitmap create problem " + e.getMessage());
	    } finally {
	    	if (afd != null) { 
	    		try { 
	    			afd.close(); 
	    		} catch (Exception e) {}
	    		}
	    }
	    return bm;
	}
	


	@Override
	public void onLeftToRight(View v) {
	
		// Example: with 4 photos, index 2 becomes 1, and index 0 wraps to 3.
		if (PagesEnums.currentPicture > 0)
			PagesEnums.currentPicture--;
		else
			PagesEnums.currentPicture = GuideData.Objects.get(PagesEnums.currentObj).Photos.size() - 1;
		LoadPhoto();
	}


	@Override
	public void onRightToLeft(View v) {
		// Example: with 4 photos, index 1 becomes 2, and index 3 wraps to 0.
		if (PagesEnums.currentPicture < GuideData.Objects.get(PagesEnums.currentObj).Photos.size() - 1)
			PagesEnums.currentPicture++;
		else
			PagesEnums.currentPicture = 0;
		LoadPhoto();
	}
	
}
