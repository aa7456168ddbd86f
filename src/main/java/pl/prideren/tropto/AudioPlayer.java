/*
 * Plays the audio clip picked through PagesEnums.currentObj and PagesEnums.currentAudio in a
 * VideoView, and shows the clip title as text. A ucAudioController built around the player is
 * added to the MCLayout container. onCreate turns the clip file name into a raw resource URI and
 * starts playback, and onPause stops it.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.Helpers.ucAudioController;
import pl.prideren.tropto.magiatatr.R;

public class AudioPlayer extends Activity {
	VideoView player;
	TextView txtDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.audio_player);	    
	    LinearLayout root = (LinearLayout) findViewById(R.id.mainAudioPlayerLayout);
	    
	    txtDesc = (TextView)findViewById(R.id.textViewAudioDesc);
	    
	    Navigate navis = new Navigate(this);
	    root.addView(navis);
	    
	    player =(VideoView) findViewById(R.id.AudioVideoView);
	    
	    // The resource lookup needs the name without its extension, so everything from the first
	    // dot on is cut: "song.mp3" becomes "song".
	    String AudioName = GuideData.Objects.get(PagesEnums.currentObj).Audios.get(PagesEnums.currentAudio).Audio;
        int dotIdx = AudioName.indexOf(".");
        if(dotIdx > -1)
        	AudioName = AudioName.substring(0, dotIdx);
        // getIdentifier maps that name to the id of a file in res/raw. The id is then placed in an
        // android.resource URI that the VideoView can open.
        int resAudio = getResources().getIdentifier(AudioName, "raw", getPackageName());

        //Create a resource path to the raw audio file
        String vidAddress = "android.resource://" + getPackageName() + "/" + resAudio;

        //making it into a uri
        Uri uri = Uri.parse(vidAddress);
	    
	    LinearLayout mcLayout = (LinearLayout)findViewById(R.id.MCLayout);
        ucAudioController ac = new ucAudioController(this, player);
        
        mcLayout.addView(ac);
        
        player.setVideoURI(uri);
        player.requestFocus();   
        
        final String audioDescription = GuideData.Objects.get(PagesEnums.currentObj).Audios.get(PagesEnums.currentAudio).Title;
        txtDesc.setText(audioDescription);
        
    //Start the playback       
        player.start();
       
	}
	@Override
	protected void onPause() {
		
		 super.onPause();
		 // Stops the clip when the screen leaves the foreground, so it does not keep playing
		 // behind the next activity.
		 player.stopPlayback();
		 player.clearFocus();
		 Log.d("tropto", " audio stoped ");
	}
}
