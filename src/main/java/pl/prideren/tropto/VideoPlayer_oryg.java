package pl.prideren.tropto;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Plays the current object's film from res/raw and finishes itself when playback completes.
 */
public class VideoPlayer_oryg extends Activity {

	VideoView player;
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState); 
		 this.setContentView(R.layout.video_player);
		 player = (VideoView) findViewById(R.id.videoview);

		 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VideoPlayer_oryg.this.finish();
				
			}
		});
		 
		 String MovieName = GuideData.Objects.get(PagesEnums.currentObj).Movies.get(PagesEnums.currentFilm).Movie;
		 int resMovie = getResources().getIdentifier(MovieName, "raw", getPackageName());
		 String uriPath = "android.resource://" + getPackageName() + "/" + resMovie;
		 Log.d("tropto", "video path: " + uriPath);
		 Uri uri = Uri.parse(uriPath); 

		 player.setMediaController(new MediaController(this));
		 player.setVideoURI(uri);		
		 player.requestFocus();
		 player.start();	     
	}
	
	 @Override
	 protected void onPause() 
	 {
		 super.onPause();
		 // Playback stops on pause, and onResume does not restart it.
		 player.stopPlayback();	
		 player.clearFocus();
		 Log.d("tropto", " video stoped ");
	 }
	 
	 @Override
	 protected void onResume() {
		super.onResume();		
	}
}
