package pl.prideren.tropto;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * A single list row showing a name, an optional distance and a type icon. A click acts according
 * to PagesEnums.currentPage and this row's Index.
 */
public class UniversalRow extends LinearLayout {

	int Index = -1;
	Context parentCtx;
	
	TextView Name;
	TextView Distance;	
	ImageView imgObjType;
	TextView Arrow;
	LinearLayout layoutRight;
	
	public UniversalRow(Context context, String name, String distance, int idx) {
		// Type -1 means no type is given. The icon is still taken from FindTypeIcon(-1).
		this(context, name, distance, idx, -1);
	}
	
	public UniversalRow(Context context, String name, String distance, int idx, int type) {
		super(context);
		parentCtx = context;
		Index = idx;
		LayoutInflater.from(parentCtx).inflate(R.layout.listobject_row, this, true);

		layoutRight = (LinearLayout) findViewById(R.id.LinearRowRight);
		Arrow = (TextView) findViewById(R.id.TVArrow);
		Name = (TextView) findViewById(R.id.textViewName);			
		Distance = (TextView) findViewById(R.id.textViewDistance);
		
		Name.setText(name);
		// A distance of two characters or fewer, including "", hides the field. SearchActivity
		// always passes "".
		if (distance.length() > 2)
			Distance.setText(distance);
		else
			Distance.setVisibility(View.GONE);
	
		OnClickListener activityLauncher = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RowClick();			
			}
		};
		
		Name.setOnClickListener(activityLauncher);
        Distance.setOnClickListener(activityLauncher);
        Arrow.setOnClickListener(activityLauncher);
        layoutRight.setOnClickListener(activityLauncher);
        
        imgObjType = (ImageView) findViewById(R.id.imgObjType);
        // The cleared drawable is replaced right away by setImageResource, so the shown icon
        // always comes from FindTypeIcon.
        if (type == -1)
            imgObjType.setImageDrawable(null);
        
        imgObjType.setImageResource(PagesEnums.FindTypeIcon(type));
	}
	
		
	private void RowClick()
	{
		Intent i = null;
		// The search and object pages open details for object Index, and the events page opens
		// event Index. The object and event pages treat Index as a menu position. Any other page
		// does nothing.
		switch (PagesEnums.currentPage) {
		case PagesEnums.pageSearch:
		{
			PagesEnums.currentObj = Index;
			i = new Intent(parentCtx, ObjDetailsActivity.class);
			parentCtx.startActivity(i);
			break;
		}
		case PagesEnums.pageObjects:
		{
			PagesEnums.currentObj = Index;
			i = new Intent(parentCtx, ObjDetailsActivity.class);
			parentCtx.startActivity(i);
			break;
		}
		case PagesEnums.pageObjectsDetails:
		{
			// ekran obiektu
			// główna lista
			RunAction();
			break;
		}
		case PagesEnums.pageEvents:
		{
			// event
			PagesEnums.currentEvent = Index;
			i = new Intent(parentCtx, EventActivity.class);
			parentCtx.startActivity(i);
			break;
		}
	
		case PagesEnums.pageEvent:
		{
			// ekran wydarzenia
			// główna lista
			RunAction();
			break;
		}
		}
	}
	
	private void RunAction()
	{
		// Index is a fixed menu position from 0 to 7 here, and any other value does nothing.
		// Positions 0 and 6 both open LargeMapActivity, set to mapModeSingle or mapModeEvent.
		switch (Index) {
		case 0:
		{
			// mapa google
			PagesEnums.mapMode = PagesEnums.mapModeSingle;
            Intent i = new Intent(parentCtx, LargeMapActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		case 1:
		{
			// galeria
            Intent i = new Intent(parentCtx, GalleryActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		case 2:
		{
			// opis
            Intent i = new Intent(parentCtx, DescriptionActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		case 3:
		{
			// filmy
            Intent i = new Intent(parentCtx, FilmsActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		case 4:
		{
			// audio
            Intent i = new Intent(parentCtx, AudiosActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		case 5:
		{
			// aktualnie
            Intent i = new Intent(parentCtx, EventListActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		
		case 6:
		{
			// mapa google na wożeniu
			PagesEnums.mapMode = PagesEnums.mapModeEvent;
            Intent i = new Intent(parentCtx, LargeMapActivity.class);
            parentCtx.startActivity(i);
            break;
		}
		
		case 7:
		{
			// opis wydarzeń
            PagesEnums.detailsFromEvent = true;
            Intent i = new Intent(parentCtx, DescriptionActivity.class);
            parentCtx.startActivity(i);
            break;
		}
			
		}
	}


}
