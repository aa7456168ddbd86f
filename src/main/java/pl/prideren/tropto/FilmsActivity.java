/*
 * Shows the films of the currently selected guide object: onCreate builds the screen, and the film
 * tiles are added on the first onResume from GuideData, using the static PagesEnums.currentObj as
 * the index. Each movie becomes one CustomImageWithText appended to imagesLayout, and a flag keeps
 * later resumes from adding the same tiles again.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class FilmsActivity extends Activity {
 Navigate navis;
 TextView tvGalleryDesc;
 LinearLayout imagesLayout;
 /**
  * Set once LoadMovies finishes; onResume checks it so the tiles are added only on the first
  * resume of this activity instance.
  */
 boolean isFilmsLoaded = false;
     
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayoutGallery);
        navis = new Navigate(this);
        
        TextView tvTitle = (TextView)findViewById(R.id.textViewTitlePictures);
        tvTitle.setText(R.string.title_Films);
        
        tvGalleryDesc = (TextView) findViewById(R.id.textViewGalleryDesc);
 
        imagesLayout = (LinearLayout) findViewById(R.id.imagesLayout);
        
        // Added last, so the navigation view sits after the title, description and images in
        // mainLayout.
        mainLayout.addView(navis);
    }
	
	/**
	 * Needs GuideData.Objects to be filled already and currentObj to be a valid index into it; the
	 * tile position passed on is the movie's index in the list.
	 */
	private void LoadMovies(){
		
    	
        List<Movy> movies = GuideData.Objects.get(PagesEnums.currentObj).Movies;
        
        tvGalleryDesc.setText(GuideData.Objects.get(PagesEnums.currentObj).MoviesDescription);

		for (int i=0; i < movies.size(); i++){
	        imagesLayout.addView(CreateCustomImageFromPhoto(movies.get(i), i));
		}
		
		isFilmsLoaded = true;
	}
	
    /**
     * Picks the tile image: the movie's own Preview when it has at least one character, otherwise
     * the object's PreviewImage, so a movie whose Preview is null or has length 0 shows the
     * object's picture.
     */
    CustomImageWithText CreateCustomImageFromPhoto(Movy movie, int position){       
    	  String prevImgName = null;
          if (movie.Preview != null && movie.Preview.length() >= 1){
          	prevImgName = movie.Preview;
          }
          else{
          	prevImgName =  GuideData.Objects.get(PagesEnums.currentObj).PreviewImage;
          }    
          
          return new CustomImageWithText(this, prevImgName, movie.MoviesDescription,  position);
    }
    
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Written on every resume, before SetSelection, because this static value is shared and
    	// the gallery screen sets it to pageGallery.
    	PagesEnums.currentPage = PagesEnums.pageFilms;
    	navis.SetSelection();
    	
    	if (!isFilmsLoaded)
    		LoadMovies();
    }
}
