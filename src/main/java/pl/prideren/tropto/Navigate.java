/*
 * Builds the bottom navigation bar that each screen adds to its own layout, with five image
 * buttons, each tied to one activity and one page code in the static PagesEnums.currentPage. A
 * click starts that button's activity only when currentPage names a different page. It then stores
 * the button's code in currentPage and calls SetSelection to move the highlight. Activities also
 * set currentPage in their onResume and call SetSelection, so the bar and the visible screen stay
 * in step. The constructor must look up all five buttons before SetSelection runs, because
 * SetSelection touches every one of them.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

/**
 * Bottom navigation bar shared by the activities. Each button opens its page and marks itself
 * selected, based on the shared PagesEnums.currentPage code.
 */
public class Navigate extends LinearLayout
{

  /**
   * The activity passed to the constructor, kept as a Context so each click can build its Intent
   * and call startActivity from it.
   */
  Context parentCtx;
  ImageButton btnMap, btnObjects, btnFind, btnOptions;
  ImageButton btnAbout = null;

  public Navigate(Activity context)
  {
    super(context);
    parentCtx = context;
    // attachToRoot is true, so the inflated buttons become children of this layout and the
    // findViewById calls below can find them.
    LayoutInflater.from(parentCtx).inflate(R.layout.onscreen_menu, this, true);

    btnMap = (ImageButton) findViewById(R.id.btnMap);
    btnMap.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Tapping the button of the page already shown starts no activity; it only re-applies the
        // highlight.
        if(PagesEnums.currentPage != PagesEnums.pageMain)
        {
          Intent i = new Intent(parentCtx, MainActivity.class);
          parentCtx.startActivity(i);
        }
        // Set after startActivity returns; the started activity's onResume runs later and writes
        // its own page code here as well.
        PagesEnums.currentPage=PagesEnums.pageMain;
        SetSelection();
      }

    });

    btnObjects = (ImageButton) findViewById(R.id.btnObjects);
    btnObjects.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(PagesEnums.currentPage != PagesEnums.pageObjects)
        {
          Intent i = new Intent(parentCtx, ObjectListActivity.class);
          // With FLAG_ACTIVITY_CLEAR_TOP, an ObjectListActivity already in the back stack has the
          // activities above it cleared. Otherwise repeated trips would keep stacking screens; the
          // map, options and about buttons add no such flag.
          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          parentCtx.startActivity(i);
        }
        PagesEnums.currentPage=PagesEnums.pageObjects;
        SetSelection();
      }

    });

    btnFind = (ImageButton) findViewById(R.id.btnFind);
    btnFind.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(PagesEnums.currentPage != PagesEnums.pageSearch)
        {
          Intent i = new Intent(parentCtx, SearchActivity.class);
          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          parentCtx.startActivity(i);
        }
        PagesEnums.currentPage=PagesEnums.pageSearch;
        SetSelection();
      }

    });

    btnOptions = (ImageButton) findViewById(R.id.btnOptions);
    btnOptions.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(PagesEnums.currentPage != PagesEnums.pageOptions)
        {
          Intent i = new Intent(parentCtx, OptionsActivity.class);
          parentCtx.startActivity(i);
        }
        PagesEnums.currentPage=PagesEnums.pageOptions;
        SetSelection();
      }

    });
    btnAbout = (ImageButton) findViewById(R.id.btnAbout);
    btnAbout.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(PagesEnums.currentPage != PagesEnums.pageAbout)
        {
          Intent i = new Intent(parentCtx, AboutActivity.class);
          parentCtx.startActivity(i);
        }
        PagesEnums.currentPage=PagesEnums.pageAbout;
        SetSelection();
      }

    });
    // Highlights whatever page code is current when the bar is built; for a brand-new activity
    // this is still the previous screen's code until its onResume sets its own.
    SetSelection();
  }

  /**
   * Clears every button first, so at most one is selected. A code with no case, such as
   * pageObjectsDetails, leaves none selected.
   */
  public void SetSelection()
  {
    btnMap.setSelected(false);
    btnObjects.setSelected(false);
    btnFind.setSelected(false);
    btnOptions.setSelected(false);
    btnAbout.setSelected(false);
    // For example, with currentPage equal to pageSearch, all five are cleared above and only
    // btnFind ends up selected.
    switch(PagesEnums.currentPage)
    {
    case PagesEnums.pageSearch:
      btnFind.setSelected(true);
      break;
    case PagesEnums.pageOptions:
      btnOptions.setSelected(true);
      break;
    case PagesEnums.pageMain:
      btnMap.setSelected(true);
      break;
    case PagesEnums.pageObjects:
      btnObjects.setSelected(true);
      break;
    case PagesEnums.pageAbout:
      btnAbout.setSelected(true);
      break;
    default:

      break;
    }
  }

}
