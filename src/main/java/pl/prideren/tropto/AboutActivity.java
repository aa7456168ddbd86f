/*
 * Shows the about screen without a title bar and appends the shared Navigate bar to its root
 * layout. Each time the screen resumes, it marks the about page as current in PagesEnums so the
 * bar can highlight it.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class AboutActivity extends Activity {
	Navigate navis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		
		LinearLayout root = (LinearLayout) findViewById(R.id.mainAboutLayout);         
		navis = new Navigate(this);        
		root.addView(navis);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		PagesEnums.currentPage = PagesEnums.pageAbout;
		navis.SetSelection();
	}

}
