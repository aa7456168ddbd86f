/*
 * Page and map-mode ids, and static navigation state that screens read and write to share the
 * current page, the current selections and one MapView. FindTypeIcon turns an ObjectEnums type
 * code into the drawable id used for its map marker.
 */
package pl.prideren.tropto.Helpers;

import android.content.Context;
import android.content.Intent;

import com.google.android.maps.MapView;

import pl.prideren.tropto.AboutActivity;
import pl.prideren.tropto.magiatatr.R;

public class PagesEnums {
	public final static int pageSearch = 2;
	public final static int pageMain = 10;
	public final static int pageObjects = 20;
	public final static int pageFind = 30;
	public final static int pageOptions = 40;
	public final static int pageAbout = 50;
	public final static int pageObjectsDetails = 60;
	public final static int pageGallery = 70;	
	public final static int pageFilms = 80;	
	public final static int pageEvents = 90;	
	public final static int pageEvent = 95;
	public final static int pageDescription = 100;	
	public final static int pagePhoto = 110;	
	public final static int pageAudios = 120;	
	
	public final static int pageMap = 200;	
	public final static int mapModeAll = 300;
	public final static int mapModeTrip = 310;	
	public final static int mapModeSingle = 320;	
	public final static int mapModeEvent = 330;	
	/**
	 * These fields are static and mutable, so their values last only while the process lives and
	 * are seen by every screen.
	 */
	public static int mapMode = PagesEnums.mapModeAll;	
	
	public static int currentPage = PagesEnums.pageMain;
	public static int currentObj;
	public static int currentEvent;
	public static int currentPicture = 0;
	public static int currentFilm;
	public static int currentAudio;
	
	public static boolean detailsFromEvent = false;
	
	public static boolean splashShowed = false;
	
	public static MapView map;
	
	/**
	 * The explicit cases give 21 codes their own drawable; KomunikacjaMiejska reuses the dworzec
	 * drawable of DworzecKolejowy.
	 */
	public static int FindTypeIcon(int pType){
		int PIconRes = 0; 
		switch(pType){
			case ObjectEnums.MapObjectTypeAkwenWodny: PIconRes = R.drawable.akwen_wodny; break;
			case ObjectEnums.MapObjectTypeDrinkBar: PIconRes = R.drawable.drink_bar; break;
			case ObjectEnums.MapObjectTypeDworzecKolejowy: PIconRes = R.drawable.dworzec; break;
			case ObjectEnums.MapObjectTypeInformacjaTurystyczna: PIconRes = R.drawable.informacja_turystyczna; break;
			case ObjectEnums.MapObjectTypeKawiarnia: PIconRes = R.drawable.kawiarnia; break;
			case ObjectEnums.MapObjectTypeKino: PIconRes = R.drawable.kino; break;
			case ObjectEnums.MapObjectTypeKomunikacjaMiejska: PIconRes = R.drawable.dworzec; break;
			case ObjectEnums.MapObjectTypeLotnisko: PIconRes = R.drawable.lotnisko; break;
			case ObjectEnums.MapObjectTypeMuzeum: PIconRes = R.drawable.muzeum; break;
			case ObjectEnums.MapObjectTypeObiektSakralny: PIconRes = R.drawable.obiekt_sakralny; break;
			case ObjectEnums.MapObjectTypePark: PIconRes = R.drawable.park; break;
			case ObjectEnums.MapObjectTypePKS: PIconRes = R.drawable.pks; break;
			case ObjectEnums.MapObjectTypeRestauracja: PIconRes = R.drawable.restauracja; break;
			case ObjectEnums.MapObjectTypeRezerwatPrzyrody: PIconRes = R.drawable.rezerwat_przyrody; break;
			case ObjectEnums.MapObjectTypeSchronisko: PIconRes = R.drawable.schronisko; break;
			case ObjectEnums.MapObjectTypeSkansen: PIconRes = R.drawable.skansen; break;
			case ObjectEnums.MapObjectTypeStacjaPaliw: PIconRes = R.drawable.stacja_paliw; break;
			case ObjectEnums.MapObjectTypeSzpital: PIconRes = R.drawable.szpital; break;
			case ObjectEnums.MapObjectTypeTaxi: PIconRes = R.drawable.taxi; break;
			case ObjectEnums.MapObjectTypeZakupy: PIconRes = R.drawable.zakupy; break;
			case ObjectEnums.MapObjectTypeZamek: PIconRes = R.drawable.zamek; break;
			
			// Any other code that belongs to a category gets the informacja_turystyczna drawable,
			// as 49 does through MapObjectBaseTypeUslugi. A code in no category, such as 99,
			// returns 0, which CustomOverlayItem treats as no icon and replaces with the same
			// fallback drawable when drawing.
			default:
				ObjectEnums.ObjectType otype = ObjectEnums.GetTypeOfObject(pType);
				if(otype!=null){
					PIconRes = R.drawable.informacja_turystyczna;	
				}
				break;
		}	
		return PIconRes;
	}
	
	public static void NavigateToAboutPage(Context context){
		Intent i = new Intent(context, AboutActivity.class);
		context.startActivity(i);
	}
	

}
