/*
 * Builds a tile from the custom_image_text layout and wires a tap on its image to the screen for
 * that item. The tapped index is stored in PagesEnums before the next activity starts;
 * AudioPlayer, for one, reads its clip through PagesEnums.currentAudio rather than from the
 * intent. A film with no usable local file name goes to ProposeMovieDownload instead. That method
 * offers a download through Helper when the device is online, or shows a no-connection notice
 * otherwise.
 */
package pl.prideren.tropto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import pl.prideren.tropto.Helpers.Helper;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Tile with an image, a caption and a play overlay. index is the position in the current object's
 * list. Size and caption follow currentPage at construction, while the click action follows
 * currentPage at tap time.
 */
public class CustomImageWithText extends FrameLayout {
	   Context parentCtx;
	   TextView text;
	   ImageView image;
	   ImageView imgButton;
	   String ImageName;
	   
	   int index;
	   /**
	    * Movie waiting for the user's answer to the download dialog; it is set just before the
	    * dialog is shown so the positive button's listener can read it later.
	    */
	   Movy tmpMov = null;
	   
	   public CustomImageWithText(Context context , String imagePath, String desc, int ind) {
		   super(context);
		   
		   index = ind;
		   ImageName = imagePath;
		   parentCtx = context;
		   
		   LayoutInflater.from(parentCtx).inflate(R.layout.custom_image_text, this, true);
		   
		   image = (ImageView)findViewById(R.id.imageViewCustom);   
		   imgButton = (ImageView)findViewById(R.id.imageViewGalleryPlay);
		   text = (TextView)findViewById(R.id.textViewCustom);
		   
		   // movies page
		   if(PagesEnums.currentPage == PagesEnums.pageFilms)
	   	     {
			   // Film tiles are 300 by 160 dp and audio tiles 300 by 80 dp, both with the play
			   // marker made visible and no caption. On any other page the caption is desc and the
			   // layout's own image size stays.
			   image.getLayoutParams().height = ConvertDP2Px(160);
			   image.getLayoutParams().width = ConvertDP2Px(300);
			   imgButton.setVisibility(View.VISIBLE);
			   text.setText("");
	   	     }else if(PagesEnums.currentPage == PagesEnums.pageAudios) // audios page
		   {
				   image.getLayoutParams().height = ConvertDP2Px(80);
					  image.getLayoutParams().width = ConvertDP2Px(300);
					  imgButton.setVisibility(View.VISIBLE);
					  text.setText(""); 
		    }else
		    	    text.setText(desc);
		   
		   // ReadImage returns null for a null, short or unreadable path, and then the layout's
		   // own image is left in place.
		   Drawable dr = ReadImage(imagePath);
	        if(dr != null)
	           image.setImageDrawable(dr);
	        
	        
	        image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads currentPage when tapped, not when the tile was built. It stores index
					// into the matching PagesEnums field before starting the next screen.
					if(PagesEnums.currentPage == PagesEnums.pageFilms)
	   	    	   {
	   	    		   PagesEnums.currentFilm = index;
	   	    		   String MovieName = GuideData.Objects.get(PagesEnums.currentObj).Movies.get(PagesEnums.currentFilm).LocalMovie;
	   	    		   // A LocalMovie shorter than three characters counts as no local file: "ab"
	   	    		   // leads to the download offer, while "a.mp4" opens VideoPlayer.
	   	    		   if(MovieName.length() < 3)
	   	    			   ProposeMovieDownload(GuideData.Objects.get(PagesEnums.currentObj).Movies.get(PagesEnums.currentFilm));
	   	    		   else
	   	    		   {
	   	    			   Intent i = new Intent(parentCtx, VideoPlayer.class);
	   	    	    	   parentCtx.startActivity(i);
	   	    		   }
	   	    	   }else if(PagesEnums.currentPage == PagesEnums.pageGallery)
	   	    	   {
	   	    		   PagesEnums.currentPicture = index;
	   	    		   
	   	    		   Intent i = new Intent(parentCtx, PhotoActivity.class);
	   	    		   parentCtx.startActivity(i);
	   	    		   
	   	    	   }else if(PagesEnums.currentPage == PagesEnums.pageAudios)
   	    	      {
				    	PagesEnums.currentAudio = index; 
				    	Intent i = new Intent(parentCtx, AudioPlayer.class);
				    	parentCtx.startActivity(i);
   	    		  
   	    	      }
				}
			});
	   }
	   
	   
	private void ProposeMovieDownload(Movy mov)
	{		
		// The online check comes first: with a connection the user may start a download, and
		// without one only an OK notice is shown.
		if(Helper.GetHelper().isOnline(parentCtx))
		{
			tmpMov = mov;
			 AlertDialog.Builder builder = new AlertDialog.Builder(parentCtx);
			 builder.setMessage(R.string.dlgMovie)
			        	   .setPositiveButton(R.string.btnGetMovie, new DialogInterface.OnClickListener() {
			    
			        		   public void onClick(DialogInterface dialog, int id) {
		        			   Helper.GetHelper().DownloadMovies(parentCtx, tmpMov);
			        	   }
			        	   })
			        	   .setNegativeButton(R.string.btnNoMovie, new DialogInterface.OnClickListener() {
			        		   // Declining does nothing beyond closing the dialog.
			        		   public void onClick(DialogInterface dialog, int id) {
	
			        	   } 
			        	   });
			 		   
			        builder.show();
		}else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(parentCtx);
			  builder.setMessage(R.string.dlgNoConnection)
			         .setNeutralButton("OK", new DialogInterface.OnClickListener() {
			             public void onClick(DialogInterface dialog, int id) {
	
			          } 
			         });	
			   builder.show();
			  
		}
	}
	   
	   Drawable ReadImage(String imagePath)
	   {
		   Drawable bMap = null;
		   InputStream is = null;
		   // Paths of two characters or fewer are treated as no image and yield null without
		   // opening the assets.
		   if(imagePath != null && imagePath.length() > 2)
   	    	try {
   	    		is = parentCtx.getAssets().open(imagePath);
   	    		// Decodes the asset stream into a Drawable; an IOException is logged and printed,
   	    		// and null is returned.
   	    		bMap = Drawable.createFromStream(is, null);
   	    		if(is != null)
   	    			is.close();
   	    	} catch (IOException e) {
   	    		Log.e("tropto", "error reading image " + e.getLocalizedMessage());
   	    		e.printStackTrace();
   	    	}
		   
		   return bMap;
	   }
	   
	   int ConvertDP2Px(float x)
	    {
	        float scale = getResources().getDisplayMetrics().density;
	        // Converts dp to pixels, rounded to the nearest pixel. For example, 160 dp at density
	        // 2.0 gives 320.5, which is cast to 320; 80 dp at density 1.5 gives 120.5, which
	        // becomes 120.
	        return (int) (x * scale + 0.5f);
	    }
}
