/*
 * Lists the events of the current object, reusing the objects-list layout with the events title
 * and with its radio group hidden. Each event becomes a UniversalRow with its name, its timestamp
 * in the distance slot, its position in the Events list and its type. The list is built once in
 * onCreate. onResume marks the events page current, and the sponsor image opens the about page.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class EventListActivity extends Activity {
	RadioGroup radiogroup;
	ImageView sponsorImg;
	Navigate navis;
	private LinearLayout layoutObjList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objects_list);
		
		TextView t = (TextView)findViewById(R.id.textViewTitleList);
		t.setText(R.string.title_activity_events);
		
		LinearLayout root = (LinearLayout) findViewById(R.id.mainObjectLayout);     
		
		layoutObjList = (LinearLayout) findViewById(R.id.ObjectListLayoutActionList);
		
		navis = new Navigate(this);
        
        root.addView(navis);
        
        sponsorImg = (ImageView)findViewById(R.id.ImageViewObjtsSponsor);
        sponsorImg.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(View v) {
				PagesEnums.NavigateToAboutPage(EventListActivity.this);				
			}
		});
        radiogroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radiogroup.setVisibility(View.GONE);
        
        // A null Events list leaves the list empty. Otherwise rows are added in list order, so row
        // i matches Events.get(i).
        if(GuideData.Objects.get(PagesEnums.currentObj).Events != null)
        {
         for(int i = 0; i < GuideData.Objects.get(PagesEnums.currentObj).Events.size() ; i++)
         {
               Event o = GuideData.Objects.get(PagesEnums.currentObj).Events.get(i);
               layoutObjList.addView(CreateRow(o.Name, o.Timestamp, i, o.Type));
         }
        }
	}
	
	private void showToast(String message)
	{
	   Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		PagesEnums.currentPage = PagesEnums.pageEvents;
		navis.SetSelection();
	}
	
	/**
	 * Uses the UniversalRow constructor that also takes the event type.
	 */
	UniversalRow CreateRow(String name,  String distance, int index, int type)
	{		
		   return new UniversalRow(this, name, distance, index, type);
	}
}
