/*
 * Plays the current object's current film, chosen by PagesEnums.currentObj and currentFilm, from
 * the app's external files directory. It shows the film in a VideoView with a MediaController.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Plays the current object's downloaded film and finishes itself when playback completes.
 */
public class VideoPlayer extends Activity {

	VideoView player;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 this.setContentView(R.layout.video_player);
		 player = (VideoView) findViewById(R.id.videoview);

		 // Finishing returns to the screen that started the player.
		 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VideoPlayer.this.finish();
				
			}
		});
		 
		 // The download stores the movie in the external files folder under LocalMovie.
		 String MovieName = GuideData.Objects.get(PagesEnums.currentObj).Movies.get(PagesEnums.currentFilm).LocalMovie;
		 // The stored name is resolved against the app-specific external directory, so for a name
		 // like clip.mp4 the path is that directory plus /clip.mp4.
		 Uri uri = Uri.fromFile(new File(getExternalFilesDir(null), MovieName));
		 Log.d("tropto", "video path: " + uri);

		 player.setMediaController(new MediaController(this));
		 player.setVideoURI(uri);		
		 player.requestFocus();
		 player.start();	     
	}
	
	 @Override
	 protected void onPause() 
	 {
		 super.onPause();
		 // Playback is stopped whenever the activity leaves the foreground; onResume does not
		 // start it again.
		 player.stopPlayback();	
		 player.clearFocus();
		 Log.d("tropto", " video stoped ");
	 }
	 
	 @Override
	 protected void onResume() {
		super.onResume();		
	}
}
