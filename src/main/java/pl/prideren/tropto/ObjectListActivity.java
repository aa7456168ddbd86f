/*
 * Lists GuideData.Objects as UniversalRow views, filtered by a category chosen in a single-choice
 * dialog and by one of three radio buttons for commercial, non-commercial or all objects. Every
 * change calls CreateItems. It clears the list, updates the category label, raises listBuild and
 * starts a thread that runs doBackHardWork with that build number. doBackHardWork posts each
 * matching row to uiHandler tagged with the number, and UIHandler adds a row only if the number
 * still equals listBuild. This drops rows from a run that a later change has replaced. The
 * category choice is kept in static fields, so it outlives this activity instance.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import pl.prideren.tropto.Helpers.ObjectEnums;
import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class ObjectListActivity extends Activity
{
  private ListView listObjects;
  Navigate navis;
  LinearLayout layoutObjList;
  LinearLayout layoutList;
  RadioButton radioTour;
  RadioButton radioComm;
  RadioButton radioAll;
  Button btnCategory;
  TextView txtCategoryName;
  ImageView sponsorImg;
  /**
   * Static, so a newly created list opens with the category last picked in the dialog.
   */
  static ObjectEnums.ObjectType currentCategory = ObjectEnums.ObjectType.AllCategories;
  /**
   * Index into R.array.ObjectCategories; 0 means every category and hides the label.
   */
  static int selectedCategoryIndex = 0;
  /** Counts the builds of the list; rows that an earlier build posts late are dropped. */
  int listBuild = 0;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_objects_list);

    TextView textTitle = (TextView) findViewById(R.id.textViewTitleList);
    textTitle.setText(R.string.title_activity_objects);

    LinearLayout root = (LinearLayout) findViewById(R.id.mainObjectLayout);
    layoutList = (LinearLayout) findViewById(R.id.ObjectLayoutList);
    layoutObjList = (LinearLayout) findViewById(R.id.ObjectListLayoutActionList);
    navis = new Navigate(this);
    root.addView(navis);

    sponsorImg = (ImageView) findViewById(R.id.ImageViewObjtsSponsor);
    sponsorImg.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        PagesEnums.NavigateToAboutPage(ObjectListActivity.this);
      }
    });

    radioAll = (RadioButton) findViewById(R.id.radioAll);
    radioTour = (RadioButton) findViewById(R.id.radioTour);
    radioComm = (RadioButton) findViewById(R.id.radioComm);

    // One listener for all three radios; it only triggers a rebuild, and the checked state is read
    // later by doBackHardWork.
    View.OnClickListener radioClick = new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        CreateItems();
      }
    };

    radioAll.setOnClickListener(radioClick);
    radioTour.setOnClickListener(radioClick);
    radioComm.setOnClickListener(radioClick);

    txtCategoryName = (TextView) findViewById(R.id.textViewCategonySelected);
    txtCategoryName.setVisibility(View.GONE);
    btnCategory = (Button) findViewById(R.id.btnCategory);
    btnCategory.setVisibility(View.VISIBLE);
    btnCategory.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        CreateCategoryDialog();
      }
    });
    // First build, made with the saved category and the radios' initial checked state.
    CreateItems();
  }

  void CreateCategoryDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.dialogTitleCategory);
      // Opens with the saved index checked. Case number n below must match entry n of
      // R.array.ObjectCategories, because CreateItems reads the label from the same array by that
      // index.
      builder.setSingleChoiceItems(R.array.ObjectCategories, selectedCategoryIndex,
          new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
              selectedCategoryIndex = which;
              switch (which)
              {
              case 0:
                currentCategory = ObjectEnums.ObjectType.AllCategories;
                break;
              case 1:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeKomunikacja;
                break;
              case 2:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeGastronomia;
                break;
              case 3:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypePrzyrodaTurystyka;
                break;
              case 4:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeSportIRekreacja;
                break;
              case 5:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeKulturaIZabytki;
                break;
              case 6:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeNoclegi;
                break;
              case 7:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeSluzby;
                break;
              case 8:
                currentCategory = ObjectEnums.ObjectType.MapObjectBaseTypeUslugi;
                break;
              default:
                break;
              }
              // The dialog is closed first, then the list is rebuilt with the new category.
              dialog.dismiss();
              CreateItems();
            }
          });
      AlertDialog dialog = builder.create();
    dialog.show();
  }

  private void CreateItems()
  {
    // Old rows go at once; new ones arrive one by one from the background run.
    layoutObjList.removeAllViews();
    if (selectedCategoryIndex == 0)
    {
      txtCategoryName.setVisibility(View.GONE);
      // Index 0 forces AllCategories whatever currentCategory held.
      currentCategory = ObjectEnums.ObjectType.AllCategories;
    }
    else
    {
      txtCategoryName.setVisibility(View.VISIBLE);
      txtCategoryName.setText(getResources().getStringArray(
          R.array.ObjectCategories)[selectedCategoryIndex]);
    }
    // Raised on the UI thread before the worker starts. For example, two quick radio taps start
    // runs 1 and 2, and any row from run 1 that arrives afterwards is ignored because listBuild is
    // now 2.
    final int build = ++listBuild;
    new Thread(new Runnable()
    {
      public void run()
      {
        doBackHardWork(build);
      }
    }).start();
  }

  UniversalRow CreateRow(String name, String distance, int index, int type)
  {
    return new UniversalRow(this, name, distance, index, type);
  }

  private void showToast(String message)
  {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  private Handler uiHandler = new UIHandler();

  @Override
  protected void onResume()
  {
    super.onResume();
    // pageObjects is the code of Navigate's objects button, so that button is highlighted here.
    PagesEnums.currentPage = PagesEnums.pageObjects;
    navis.SetSelection();
  }

  // Builds the matching rows off the UI thread and posts each to uiHandler
  private void doBackHardWork(int build)
  {
    if (GuideData.Objects != null)
    {
      // Each row gets i, the object's position in GuideData.Objects, not its position in the
      // filtered list.
      for (int i = 0; i < GuideData.Objects.size(); i++)
      {
        UniversalRow ur = null;
        Object o = GuideData.Objects.get(i);
        if (currentCategory == ObjectEnums.ObjectType.AllCategories
            || currentCategory == o.typeGroup)
        {
          // The commercial radio keeps objects with IsCommercial set and the tour radio keeps the
          // rest. The all radio keeps every object in the category, and with no radio checked no
          // row is made.
          if (radioComm.isChecked() && o.IsCommercial)
          {
            // Timestamp fills the row's distance slot.
            ur = CreateRow(o.Name, o.Timestamp, i, o.Type);
          }
          else if (radioTour.isChecked() && !o.IsCommercial)
          {
            ur = CreateRow(o.Name, o.Timestamp, i, o.Type);
          }
          else if (radioAll.isChecked())
          {
            ur = CreateRow(o.Name, o.Timestamp, i, o.Type);
          }
        }
        if (ur != null)
        {
          // obtain(uiHandler) makes the handler the message's target; arg1 carries the build
          // number that UIHandler checks.
          Message msg = Message.obtain(uiHandler);
          msg.obj = ur;
          msg.arg1 = build;
          uiHandler.sendMessage(msg);
        }
      }
    }
  }

  /**
   * Created by a field initialiser while the activity is built on the main thread, so its
   * no-argument Handler constructor binds it to the main looper and rows are added there.
   */
  class UIHandler extends Handler
  {

    @Override
    public void handleMessage(Message msg)
    {
      // Adds only rows from the latest build; stale ones are not added.
      if (msg.arg1 == listBuild)
        layoutObjList.addView((UniversalRow) msg.obj);
      super.handleMessage(msg);
    }

  }
}
