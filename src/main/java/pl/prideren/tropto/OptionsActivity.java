/*
 * Shows a help screen built on the about layout. onCreate removes the window title, appends a
 * Navigate bar and sets the help title. It also puts a fixed block of help text into the text view
 * and makes the image open the about page through PagesEnums. onResume stores pageOptions as the
 * current page and refreshes the bar, keeping its options button highlighted.
 */
package pl.prideren.tropto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.prideren.tropto.Helpers.PagesEnums;
import pl.prideren.tropto.magiatatr.R;

public class OptionsActivity extends Activity
{
  Navigate navis;
  ImageView sponsorImg;
  TextView textV;
  TextView textTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView; Android throws if it is called after
    // the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Reuses the about screen's layout, so the ids looked up below belong to activity_about.
    setContentView(R.layout.activity_about);
    LinearLayout root = (LinearLayout) findViewById(R.id.mainAboutLayout);
    navis = new Navigate(this);
    root.addView(navis);
    // The image from the about layout, kept in a field named sponsorImg; tapping it goes to the
    // about page.
    sponsorImg = (ImageView) findViewById(R.id.imageViewAboutHelp);
    sponsorImg.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        PagesEnums.NavigateToAboutPage(OptionsActivity.this);
      }
    });
    textV = (TextView) findViewById(R.id.textViewAboutText);
    textTitle = (TextView) findViewById(R.id.textViewTitleAbout);
    // Replaces the about layout's title with the help title.
    textTitle.setText(R.string.title_Help);
    // Hard-coded rather than read from resources. It is made of blank-line separated paragraphs,
    // each a line ending in "?" followed by its answer text.
    String content = "Jak zlokalizować siebie na mapie? \n Aplikacja automatycznie lokalizuje Cię, jeśli masz włączoną funkcję GPS w swoim telefonie. Wystarczy nacisnąć ikonkę ze strzałką, która pojawia się w jednym z rogów mapy, a pojawi się na niej punkt oznaczający Twoje położenie. \n\nJak dowiedzieć się więcej o obiekcie?\nNajłatwiejsza droga, to wejść w zakładkę „obiekty”, wybrać konkretny obiekt, przesunąć ekran w dół i wybrać opcję „opis”. Możesz również kliknąć w obiekt na mapie, a następnie w niebieską strzałkę, która przekieruje Cię do strony obiektu.\n\nJak zobaczyć film dotyczący danego obiektu?\n Wejdź w zakładkę „obiekty” i wybierz opcję „filmy” w wybranym obiekcie. Teraz możesz pobrać film za pomocą Wifi lub telefonicznego połączenia z internetem.\n\nJak dowiedzieć się o sposobach spędzania wolnego czasu w danym miejscu?\nNajlepszym sposobem będzie wejście w zakładkę „obiekty”, a następnie w wybranym obiekcie wejście w opcję „wydarzenia”. Tam znajduje się lista aktualnych imprez, koncertów i wydarzeń kulturalnych w okolicy.\n\nJak znaleźć nocleg lub restaurację?\nW zakładce „szukaj” znajdziesz przejrzysty spis kategorii, które zawierają najważniejsze informacje o obiektach gastronomicznych, noclegach, komunikacji, czy innych możliwościach odpoczynku.\n";
    textV.setText (content);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // pageOptions is the code Navigate's options button sets, so returning here keeps that button
    // selected.
    PagesEnums.currentPage = PagesEnums.pageOptions;
    navis.SetSelection();
  }
}
