/*
 * Downloads the file at each Movy's MovieUrl into the app's external files directory on a
 * background thread and reports progress to a DownloadProgressDialog. DownloadMovies shows the
 * dialog, builds a UIHandler on the calling thread and starts a thread running DownloadAllMovies
 * or DownloadSingleMovie. Both of these call DownloadMovie per file, store the saved name in
 * default shared preferences under the movie's prefKey, and end by sending a label that starts
 * with GOTOWE. The download thread reaches the dialog only through the handler: a what of -1
 * carries a label in obj, and any other value is a percentage.
 */
package pl.prideren.tropto.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import pl.prideren.tropto.GuideData;
import pl.prideren.tropto.Movy;

public class Helper {
	static Helper instance = null;
	/**
	 * Volatile because the cancel button and the dialog's onStop write it on the UI side while the
	 * download thread polls it between reads.
	 */
	static volatile boolean abortDownload = false;
	Context context;
	static DownloadProgressDialog progressDialog;
	Movy tmpMov;
	Handler uiHandler;
	Thread thread;
	
	public static void setAbortDownload(boolean _abortDownload){
		abortDownload = _abortDownload;
		Log.d("tropto","Download aborted");
	}
	
	/**
	 * Creates the instance on first call and returns the same one afterwards, so the download
	 * fields are shared by all callers.
	 */
	public static Helper GetHelper() {
		if (instance == null) {
			instance = new Helper();
		}
		return instance;
	}

	 public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight ) 
	 { 
		// Raw height and width of image
	    final int height = options.outHeight; 
	    final int width = options.outWidth; 
	    int inSampleSize = 1;
	     
	    // Scales by the ratio of the shorter side, and only when either side exceeds its target.
	    // For example, 3000x2000 with a 500x500 target gives round(2000/500) = 4, while an image
	    // within both limits keeps 1.
	    if( height > reqHeight || width > reqWidth ) 
	    {
	        if ( width > height ) 
	        { 
	        	inSampleSize = Math.round((float)height / (float)reqHeight); 
	        } 
	        else 
	        { 
	        	inSampleSize = Math.round((float)width / (float)reqWidth); 
	        } 
	    } 
		Log.d("tropto","HeLpEr inSampleSize: "+inSampleSize);
	    return inSampleSize; 
	 }
	 
	public boolean AreMoviesDownloaded(){
		// Only non-commercial objects count. The result is true when each of their movies has a
		// LocalMovie of at least two characters, and also when there are none.
		for (pl.prideren.tropto.Object objO : GuideData.Objects) {
			if(objO.IsCommercial){
				continue;
			}
			for(Movy movieO: objO.Movies){
				if(movieO.LocalMovie==null || movieO.LocalMovie.length()<2){
					return false;								
				}
			}
		}
		return true;
	}
	
	/**
	 * Instantiated inside DownloadMovies, so it binds to that thread's looper and runs the dialog
	 * updates there rather than on the download thread.
	 */
	class UIHandler extends Handler{
		  @Override
		  public void handleMessage(Message msg) {
			  if(msg.what>-1){
				  progressDialog.SetProgress(msg.what);
			  }
			  else{
				  progressDialog.SetCurrent((String)msg.obj);
				  progressDialog.SetProgress(0);
				  // The final label turns the cancel button into OK and hides the bar; the button
				  // keeps the listener that dismisses the dialog.
				  if(((String)msg.obj).startsWith("GOTOWE")){
					  progressDialog.cancelBtn.setText("OK");
					  progressDialog.progress.setVisibility(View.INVISIBLE);
				  }
			  }
			  super.handleMessage(msg);
		  }
	}
	
	int ConvertDP2Px(Context c, float dp){
		 final float scale = c.getResources().getDisplayMetrics().density;
		 // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		 // 0.5 = 5 px.
		 return (int) (dp * scale + 0.5f);
	}
	
	 public void DownloadMovies(Context c, Movy movieO){
		 tmpMov = movieO;
		 context = c;
		 uiHandler = new UIHandler();
		 // Cleared before the thread starts so a cancel from an earlier run does not stop this one
		 // at once.
		 abortDownload = false;
		 progressDialog = new DownloadProgressDialog(c, 100);
		 progressDialog.SetProgress(3);
		 progressDialog.SetCurrent("szcaw");
		 progressDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raising the flag ends DownloadMovie's read loop and makes DownloadAllMovies skip
				// the remaining files; the interrupt is sent as well.
				setAbortDownload(true);
				Helper.progressDialog.dismiss();
				if((thread!=null) && thread.isAlive()){
					thread.interrupt();
				}
			}
		});
		 progressDialog.show();
		 // A null movie means every movie not yet stored; otherwise only the given one is fetched.
		 if(movieO==null){
			 thread = new Thread(new Runnable(){
				@Override
				public void run() {
					DownloadAllMovies(context);
				}
			});
			 thread.start();
		 }
		 else if(tmpMov!=null){
			 thread = new Thread(new Runnable(){
				@Override
				public void run() {
					DownloadSingleMovie(tmpMov);
				}
			});
			 thread.start();
		 }
		 
	 }
	 
	 private void DownloadSingleMovie(Movy m) {
		 String errorMessage = "";
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		 Log.d("tropto","url: "+m.MovieUrl);
		 // The name keeps its leading slash: a URL ending in /clip.mp4 gives "/clip.mp4". A URL
		 // ending in a slash gives "/", which the next check rejects by closing the dialog.
		 String filename = m.MovieUrl.substring(m.MovieUrl.lastIndexOf("/"));
		 if(filename.length() < 2)
		 {
			 progressDialog.dismiss();
			 return ;
		 }
		 Message msg = Message.obtain(uiHandler);
		 msg.what = -1;
		 msg.obj = filename;
		 uiHandler.sendMessage(msg);
		 
		 if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		 {
			 File file = new File(context.getExternalFilesDir(null), filename); 
			 if(DownloadMovie( m.MovieUrl, file  ) )
			 {
				// getName() drops the leading slash, so "clip.mp4" is what gets stored under
				// prefKey.
				m.LocalMovie = file.getName(); 
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(m.prefKey, m.LocalMovie);
				editor.commit();
				Log.d("tropto","saved: "+m.LocalMovie+" key: "+ m.prefKey);
			 }	
			 else
				errorMessage = " wyst\u0105pi\u0142 problem";
		 }
		 else
		 {
			errorMessage = " wyst\u0105pi\u0142 problem";
		 }
		 
		 msg = Message.obtain(uiHandler);
		 msg.what = -1;
		 msg.obj = "GOTOWE"+errorMessage;
		 uiHandler.sendMessage(msg);
	 }
	 
	 private void DownloadAllMovies(Context c){
		String errorMessage = "";
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		int movieNr = 0;
		for (pl.prideren.tropto.Object objO : GuideData.Objects) {
			if(objO.IsCommercial){ // nie pobieramy filmow z komercyjnych obiektow
				continue;
			}
			for(Movy movieO: objO.Movies){				
				Log.d("tropto","url: "+movieO.MovieUrl);
				// Counted before any skip, so a label such as "3/10 plik:/clip.mp4" numbers a
				// movie by its place among all non-commercial movies.
				movieNr++;
				String filename = movieO.MovieUrl.substring(movieO.MovieUrl.lastIndexOf("/"));
				if(filename.length() < 2){
					continue;
				}
				// A LocalMovie longer than three characters marks a movie as already fetched.
				if(movieO.LocalMovie.length()>3){
					continue;
				}
				
				// After a cancel the loop keeps walking but fetches nothing, so the closing GOTOWE
				// message is still sent.
				if(abortDownload){
					continue;
				}
				
				// send message
				Message msg = Message.obtain(uiHandler);
				msg.what = -1;
				msg.obj =  String.valueOf(movieNr)+"/"+String.valueOf(GuideData.movieCnt)+" plik:"+filename;
				uiHandler.sendMessage(msg);
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				{
					File file = new File(c.getExternalFilesDir(null), filename);
					if(DownloadMovie( movieO.MovieUrl, file )){
						 movieO.LocalMovie = file.getName(); 
						 SharedPreferences.Editor editor = preferences.edit();
						 editor.putString(movieO.prefKey, movieO.LocalMovie);
						 editor.commit();
						 Log.d("tropto","saved: "+movieO.LocalMovie);
					}	
					else
						errorMessage = " wyst\u0105pi\u0142 problem";
				}				
				else	{
					msg = Message.obtain(uiHandler);
					msg.what = -1;
					msg.obj = "b\u0142\u0105d pobierania pliku";
					uiHandler.sendMessage(msg);
					errorMessage = " wyst\u0105pi\u0142 problem";
				}
				
			}
		}
		Message msg = Message.obtain(uiHandler);
		msg.what = -1;
		msg.obj = "GOTOWE"+errorMessage;
		uiHandler.sendMessage(msg); 
	}
	 
	 boolean DownloadMovie(String movieUrl, File file) {
		 boolean result = false;
		 try {
			 URL url = new URL(movieUrl);
		     long startTime = System.currentTimeMillis();
		     Log.i("tropto", "movie download beginning: "+movieUrl +" to file: "+file.getName());
	
		     URLConnection ucon = url.openConnection();
		     int fileSize = ucon.getContentLength();

		     // Both timeouts are set before getInputStream, which is where the connection is made.
		     ucon.setReadTimeout(5000);
		     ucon.setConnectTimeout(30000);
		    
		     InputStream is = ucon.getInputStream();
		     BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
			 FileOutputStream outStream = new FileOutputStream(file);
		     byte[] buff = new byte[5 * 1024];
	
		     //Read bytes (and store them) until there is nothing more to read(-1)
		     int len;
		     long downloaded = 0;
		     
		     // The flag is tested before every 5 KB read, so a cancel stops the copy after at most
		     // one more buffer.
		     while ( !abortDownload && (len = inStream.read(buff)) != -1) {
		         downloaded +=len;
		    	 
		         // progress can only be reported when the server sent the content length
		         if (fileSize > 0) {
		        	 Message msg = Message.obtain(uiHandler);
		        	 // Long arithmetic keeps 100 * downloaded from overflowing: 2,500,000 of
		        	 // 10,000,000 bytes gives 25.
		        	 msg.what = (int)((100*downloaded)/fileSize);
		        	 uiHandler.sendMessage(msg);
		         }
				              
		         outStream.write(buff,0,len);
		    } 
	
		     // clean up
		    outStream.flush();
		    outStream.close();
		    inStream.close();
		    Log.i("tropto", "download completed in " + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

		    // True only when the whole stream was copied; a cancel or any exception leaves false.
		    result = !abortDownload;
		} catch (Exception e) {
		    Log.e("tropto", "Problem downloading: "+movieUrl+" ex:"+e.getLocalizedMessage() );
		}
		 return result;
	 }
	 
	public boolean isOnline(Context c) {
	    ConnectivityManager cm =
	        (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // With no active network the info is null and the result is false.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	 
}
