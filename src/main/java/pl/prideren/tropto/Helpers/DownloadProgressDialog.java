/*
 * Title-less dialog with a progress bar, a label and a cancel button for a running download.
 * Helper drives it through SetProgress and SetCurrent and attaches its own listener to the public
 * cancelBtn. Stopping the dialog raises Helper's shared abort flag, which ends the download loop.
 */
package pl.prideren.tropto.Helpers;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import pl.prideren.tropto.magiatatr.R;

public class DownloadProgressDialog extends Dialog implements View.OnClickListener {
	TextView txtCurrent;
	public Button cancelBtn;
	ProgressBar progress;
	
	public DownloadProgressDialog(Context c, int maxProgress) {
		super(c);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.progress_dialog);
		cancelBtn = (Button)this.findViewById(R.id.CancelButton);
		progress = (ProgressBar)this.findViewById(R.id.progressBar);
		txtCurrent = (TextView)this.findViewById(R.id.txtCurrent);
		progress.setMax(maxProgress);
	}
	
	public void SetProgress(int progressVal){
		progress.setProgress(progressVal);
	}
	
	public void SetCurrent(String current){
		Log.d("tropto","current progress label: "+current);
		// Labels over 20 characters keep their first 19 and gain "...", so a 25-character name
		// becomes 22 characters; a label of exactly 20 is left as is.
		if(current.length()>20){
			current = current.substring(0,19);
			current+="...";
		}
		txtCurrent.setText(current);
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onStop(){
		// A dialog also stops when it is dismissed or cancelled, so any way of closing it sets the
		// abort flag.
		super.onStop();
		Helper.setAbortDownload(true);
	}
	
	
}
