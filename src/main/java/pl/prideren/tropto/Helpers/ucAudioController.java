/*
 * A LinearLayout that inflates a row with back, play/pause and forward buttons and a seek bar, and
 * drives a VideoView handed in by the caller. The button clicks call the player directly. A
 * Handler-posted task polls the player position and moves the bar on a 0–100 scale. Dragging the
 * bar stops that polling, seeks the player and then restarts the polling. seekTime, the jump used
 * by both skip buttons, stays 0 until play is first pressed, so skipping before then leaves the
 * position unchanged.
 */
package pl.prideren.tropto.Helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import pl.prideren.tropto.magiatatr.R;

public class ucAudioController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

	Context parentCtx;
	VideoView Player;

	public ImageButton btnBack;
	public ImageButton btnPlay;
	public ImageButton btnFFd;
	
	SeekBar progressBar;

	int seekTime;

	private Handler mHandler = new Handler();

	public ucAudioController(Context context, VideoView player) {
		super(context);

		parentCtx = context;
		Player = player;

		// Inflating with this as the root and attachToRoot true makes the buttons and bar children
		// of this layout, so the findViewById calls below can find them.
		LayoutInflater.from(parentCtx).inflate(R.layout.audio_controller, this, true);

		btnBack = (ImageButton)findViewById(R.id.imageButtonBack);
		btnPlay = (ImageButton)findViewById(R.id.imageButtonPlay);
		btnFFd = (ImageButton)findViewById(R.id.imageButtonForward);
		progressBar=(SeekBar)findViewById(R.id.progressBar1);
		
		
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(Player.isPlaying()){
					Player.pause();
					btnPlay.setImageResource(R.drawable.button_grey_play);
				}
				else{
					Player.start();
					// The skip step is one tenth of the clip and is recomputed on each start, e.g.
					// a 60000 ms clip gives 6000 ms jumps.
					seekTime= Player.getDuration()/10;
					btnPlay.setImageResource(R.drawable.button_grey_pause);
				}
			}
		});

		progressBar.setProgress(0);
		progressBar.setMax(100); 
		progressBar.setOnSeekBarChangeListener(this); 

		updateProgressBar();

		btnFFd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				int CurrentPosition = Player.getCurrentPosition();
				
				// This clamps at the end of the clip, e.g. at 57000 of 60000 ms with a 6000 ms
				// step, playback goes to 60000.
				if((CurrentPosition+seekTime)<=Player.getDuration())
					Player.seekTo(CurrentPosition+seekTime);
				else
					Player.seekTo(Player.getDuration());
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				int CurrentPosition = Player.getCurrentPosition();
				
				// This clamps at the start, so a back skip from 2000 ms with a 6000 ms step lands
				// at 0.
				if((CurrentPosition-seekTime)>=0)
					Player.seekTo(CurrentPosition-seekTime);
				else
					Player.seekTo(0);
			}
		});
		
		Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {

				// Rewinding and showing the play icon lets the next press replay from the
				// beginning.
				Player.seekTo(0);
				btnPlay.setImageResource(R.drawable.button_grey_play);
				}
		});
	}

	public void updateProgressBar() {
		// The first tick comes after 100 ms, and the task then reposts itself every 300 ms until
		// its callbacks are removed.
		mHandler.postDelayed(mUpdateTimeTask, 100);        
	}       

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is gone, so the update loop ends here.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	/**
	 * Periodic task updating the progress bar
	 * */
	private Runnable mUpdateTimeTask = new Runnable() {

		public void run() {
			long totalDuration = Player.getDuration();
			long currentDuration = Player.getCurrentPosition();

			// Updating progress bar
			int progress = getProgressPercentage(currentDuration, totalDuration);
			progressBar.setProgress(progress);

			// Running this task again after 300 milliseconds
			mHandler.postDelayed(this, 300);
		}
	};

	/**
	 * Function to get Progress percentage
	 * @param currentDuration
	 * @param totalDuration
	 * */


	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;

		// Both values are cut to whole seconds first, e.g. 12500 of 60000 ms becomes 12/60, which
		// is 20. Under one second of total, totalSeconds is 0 and the double division gives NaN or
		// Infinity instead of throwing.
		long currentSeconds = currentDuration / 1000;
		long totalSeconds = totalDuration / 1000;

		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Function to change progress to timer
	 * @param progress - 
	 * @param totalDuration
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		// Whole seconds are scaled down, e.g. progress 25 of 60000 ms gives 15 s, which is
		// returned as 15000 ms.
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);

		// return current duration in milliseconds
		return currentDuration * 1000;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	/**
	 * Polling stops so that the task does not pull the thumb back while the user drags it.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// remove message Handler from updating progress bar
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The pending tick is cleared before updateProgressBar posts a new one, so only one
		// polling chain runs.
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = Player.getDuration();
		int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		Player.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();
	}
}
