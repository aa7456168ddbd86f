/*
 * Lists guide objects whose names contain the typed text, optionally limited to one category
 * chosen in a dialog. Every text change, category choice and the first onCreate call CreateItems.
 * CreateItems clears the list, increments searchBuild and starts a worker thread. That thread
 * scans GuideData.Objects and posts one UniversalRow per match to uiHandler on the main thread.
 * The handler adds a row only while its build number still equals searchBuild, so a newer search
 * silently drops rows from an older one.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.prideren.tropto.Helpers.ObjectEnums.ObjectType;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class SearchActivity extends Activity {

	
	ImageView sponsorImg;
	Navigate navis;
	Button btnSearch;
	LinearLayout layoutObjList;
	EditText editSearch;
	String toFind = "";
	/**
	 * Static, so the chosen category outlives this activity and is restored the next time the
	 * screen opens.
	 */
	static ObjectType currentCategory = ObjectType.AllCategories;
	/**
	 * Position in R.array.ObjectCategories; it drives both the dialog's checked item and the
	 * category label.
	 */
	static int selectedCategoryIndex = 0;
	/** Counts the searches; rows that an earlier search posts late are dropped. */
	int searchBuild = 0;
	Button btnCategory;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler uiHandler = new UIHandler();
	
	TextView txtCategoryName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		this.setContentView(R.layout.activity_search);
		btnSearch = (Button)findViewById(R.id.buttonSearch);
		layoutObjList = (LinearLayout) findViewById(R.id.SearchLayoutResults);
		
		editSearch = (EditText) findViewById(R.id.editTextSearch);
		// afterTextChanged fires on each edit, so every keystroke starts a fresh search.
		editSearch.addTextChangedListener(new TextWatcher(){
		    public void afterTextChanged(Editable s) {
		    	toFind = editSearch.getText().toString();
		        CreateItems();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){}
		}); 
		
		LinearLayout root = (LinearLayout) findViewById(R.id.mainSearchLayout);
		navis = new Navigate(this);
		root.addView(navis);

        sponsorImg = (ImageView) findViewById(R.id.ImageSearchSponsor);
        sponsorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PagesEnums.NavigateToAboutPage(SearchActivity.this);
			}
		});
        
        btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
        
        txtCategoryName = (TextView) findViewById(R.id.textViewCategorySelectedSearch);
        txtCategoryName.setVisibility(View.GONE);
        btnCategory = (Button) findViewById(R.id.btnCategorySearch);
        btnCategory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CreateCategoryDialog();
			}
		});
        
        // toFind is still empty here, and contains("") is true, so the first list shows every
        // object in the category.
        CreateItems();
	}
	
	void CreateCategoryDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);      
		// Dialog positions 0 to 8 map in order to the ObjectType values below; any other position
		// updates selectedCategoryIndex but leaves currentCategory as it was.
		builder.setTitle(R.string.dialogTitleCategory)
		.setSingleChoiceItems(R.array.ObjectCategories, SearchActivity.selectedCategoryIndex, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) 
			{
				SearchActivity.selectedCategoryIndex = which;			
				switch (which) 
				{
					case 0: 
						// all categories
						SearchActivity.currentCategory = ObjectType.AllCategories;
						break;
					case 1: 
						// transport
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeKomunikacja;
						break;
					case 2: 
						// gastronomia
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeGastronomia;
						break;
					case 3: 
						// przyroda i turystyka
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypePrzyrodaTurystyka;
						break;
					case 4: 
						// sport i rekreacja
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeSportIRekreacja;
						break;
					case 5: 
						// kultura i zabytki
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeKulturaIZabytki;
						break;
					case 6: 
						// noclegi
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeNoclegi;
						break;
					case 7: 
						// sluzby
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeSluzby;
						break;
					case 8: 
						// uslugi
						SearchActivity.currentCategory = ObjectType.MapObjectBaseTypeUslugi;
						break;
				}
			
				dialog.dismiss();
				// Rebuilds the list with the newly chosen category and the current text.
				CreateItems();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PagesEnums.currentPage = PagesEnums.pageSearch;
		navis.SetSelection();
	}
	
	private void CreateItems()
	{
		// Index 0 hides the label and resets to all categories; any other index shows that array
		// entry, for example index 2 shows the third category name.
		if (selectedCategoryIndex == 0)
		{
			txtCategoryName.setVisibility(View.GONE);
			currentCategory = ObjectType.AllCategories;
		}else
		{
			txtCategoryName.setVisibility(View.VISIBLE);
			String[] objCategories =  getResources().getStringArray(R.array.ObjectCategories);
			txtCategoryName.setText(objCategories[selectedCategoryIndex]);			
		}
		
		layoutObjList.removeAllViews();
		// Example: if searchBuild was 4, this search tags its rows 5, and rows still arriving from
		// search 4 fail the handler's check.
		final int build = ++searchBuild;
		new Thread(new Runnable() {
		    public void run() {
		      // a potentially time consuming task
		      doBackHardWork(build);
		    }
		  }).start();
	}

	
	
	/**
	 * Runs on the worker thread and reads toFind and currentCategory as they are during the scan.
	 * Matching is case-insensitive against the trimmed query.
	 */
	private void doBackHardWork(int build)
	{
		if (GuideData.Objects != null)
		for(int i = 0; i < GuideData.Objects.size(); i++)
		{
			Object o = GuideData.Objects.get(i);
			if (currentCategory == ObjectType.AllCategories || currentCategory == o.typeGroup)
			{
				if (o.Name.toLowerCase().contains(toFind.trim().toLowerCase()))
				{	
					// Passing the list position i makes a later click open object i; the empty
					// distance is hidden by UniversalRow because its length is at most 2.
					UniversalRow ur = CreateRow(o.Name, "", i, o.Type);
					Message msg = Message.obtain(uiHandler);
					msg.obj = ur;
					msg.arg1 = build;
					uiHandler.sendMessage(msg);					
				}
			}
		}
	}
	
	UniversalRow CreateRow(String name, String distance, int index, int type)
	{
		return new UniversalRow(this, name, distance, index, type);
	}

	class UIHandler extends Handler {
	    @Override
	    public void handleMessage(Message msg) {
	    	// Rows tagged with an older build are not added.
	    	if (msg.arg1 == searchBuild)
	    		layoutObjList.addView((UniversalRow) msg.obj);
	    	super.handleMessage(msg);
	    }
	}
}
