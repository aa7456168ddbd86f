/*
 * Shows the guide object at index PagesEnums.currentObj in GuideData.Objects, so that index must
 * be set before this screen opens. onCreate finds the views, appends a Navigate bar and wires
 * three clicks: the sponsor image opens the about page, the nav button opens LargeMapActivity in
 * single-object mode, and the preview image opens PhotoActivity at the first photo. LoadData then
 * fills the name and description and, only when present, the timestamp and a preview bitmap
 * decoded from the app's assets. It also adds one UniversalRow for each kind of content the object
 * has. onResume marks the shared page code as the details page.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class ObjDetailsActivity extends Activity
{
  Navigate navis;
  ImageView sponsorImg;
  TextView txtObjName;
  TextView txtObjDesc;
  TextView txtTime;
  ImageView image;
  ImageButton navButton;
  LinearLayout menu;
  LinearLayout textAndPic;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_obj_details);

    LinearLayout root = (LinearLayout) findViewById(R.id.mainObjDetailsLayout);
    menu = (LinearLayout) findViewById(R.id.ObjDetailsActionListLayout);
    textAndPic = (LinearLayout) findViewById(R.id.DecsObjDetailsLayout);
    // Added after the layout's existing children, so the bar sits at the end of the root layout.
    navis = new Navigate(this);
    root.addView(navis);

    sponsorImg = (ImageView) findViewById(R.id.ImageViewObjSponsor);
    sponsorImg.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        PagesEnums.NavigateToAboutPage(ObjDetailsActivity.this);
      }
    });

    txtObjName = (TextView) findViewById(R.id.textViewTitleDetails);
    txtObjDesc = (TextView) findViewById(R.id.textDetailsDesc);
    txtTime = (TextView) findViewById(R.id.textViewTime);
    image = (ImageView) findViewById(R.id.imageViewDetails);
    navButton = (ImageButton) findViewById(R.id.imageButtonNav);
    navButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The shared map mode is switched to single before launch; the map screen reads
        // PagesEnums, not Intent extras.
        PagesEnums.mapMode = PagesEnums.mapModeSingle;
        Intent i = new Intent(ObjDetailsActivity.this,
            LargeMapActivity.class);
        startActivity(i);
      }

    });
    image.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        // The photo screen starts at this object's first photo, not at one left from another
        // object's gallery.
        PagesEnums.currentPicture = 0;
        Intent i = new Intent(ObjDetailsActivity.this, PhotoActivity.class);
        startActivity(i);
      }
    });
    // Runs last because it writes into the views found above.
    LoadData();
  }

  private void LoadData()
  {
    // List.get throws if currentObj is outside GuideData.Objects.
    Object obj = GuideData.Objects.get(PagesEnums.currentObj);
    txtObjName.setText(obj.Name);
    txtObjDesc.setText(obj.ShortDescription);
    // A value of two characters or fewer counts as no timestamp and hides the field, so "" or "--"
    // disappear while "abc" is shown.
    if (obj.Timestamp.length() > 2)
    {
      txtTime.setText(obj.Timestamp);
    }
    else
    {
      txtTime.setVisibility(View.GONE);
    }
    // A path of three characters or fewer is treated as absent, so "a.p" hides the image while
    // "x.png" is opened from assets.
    if (obj.PreviewImage == null || obj.PreviewImage.length() <= 3)
    {
      image.setVisibility(View.GONE);
    }
    else
    {
      // Any failure while opening or decoding the asset is only logged; the image view then stays
      // visible with its layout defaults.
      try
      {
        Log.d("tropto", "stream is about to open");
        InputStream is = getAssets().open(obj.PreviewImage);
        Log.d("tropto", "exception may be");
        BufferedInputStream buf = new BufferedInputStream(is);
        Bitmap bMap = BitmapFactory.decodeStream(buf);
        // landscape previews go above the text in a fixed 320x180 dp box
        if (bMap.getHeight() <= bMap.getWidth())
        {
          // The test is <=, so a square bitmap such as 400x400 also goes into the box. Portrait
          // images keep the layout's own orientation and size.
          textAndPic.setOrientation(LinearLayout.VERTICAL);
          image.getLayoutParams().height = ConvertDP2Px(180);
          image.getLayoutParams().width = ConvertDP2Px(320);
        }
        image.setImageBitmap(bMap);
        if (is != null)
        {
          is.close();
        }
        if (buf != null)
        {
          buf.close();
        }
      }
      catch (Exception e)
      {
        Log.e("tropto", "load data" + e.getLocalizedMessage());
      }
    }

    Log.d("tropto", "menu is about to create");

    // Both coordinates must be non-null and longer than one character before the map row is
    // offered.
    if (obj.Latitude != null && obj.Latitude.length() > 1
        && obj.Longitude != null && obj.Longitude.length() > 1)
    {
      // The third argument is a fixed code from 0 to 5 for each kind of row. Rows without content
      // are skipped, so the code is not the row's position, e.g. an object with only photos and
      // events gets rows 1 and 5.
      menu.addView(CreateRow("Pokaż na mapie", "", 0));
    }
    if (obj.Photos != null && obj.Photos.size() > 0)
    {
      menu.addView(CreateRow("Zdjęcia", "", 1));
    }
    if (obj.HistoryDescription != null && obj.HistoryDescription.length() > 0)
    {
      menu.addView(CreateRow("Opis", "", 2));
    }
    if (obj.Movies != null && obj.Movies.size() > 0)
    {
      menu.addView(CreateRow("Filmy", "", 3));
    }
    if (obj.Audios != null && obj.Audios.size() > 0)
    {
      menu.addView(CreateRow("Nagrania", "", 4));
    }
    if (obj.Events != null && obj.Events.size() > 0)
    {
      Log.d("tropto", "Events count " + obj.Events.size());
      menu.addView(CreateRow("Wydarzenia", "", 5));
    }
  } 

  /**
   * UniversalRow gets this activity as its context, an empty distance text and the row code.
   */
  UniversalRow CreateRow(String name, String distance, int index)
  {
    return new UniversalRow(this, name, distance, index);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // pageObjectsDetails matches no Navigate button, so the bar shows nothing selected on this
    // screen.
    PagesEnums.currentPage = PagesEnums.pageObjectsDetails;
    navis.SetSelection();
  }
  
  /**
   * Multiplies by screen density and adds 0.5 before the int cast truncates, which rounds to the
   * nearest pixel: 180 dp at density 1.5 gives 270.5 and then 270; at density 2.625 it gives 473.
   */
  int ConvertDP2Px(float dp)
  {
    final float scale = getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }
}
