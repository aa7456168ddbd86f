/*
 * Integer codes for map object types, plus a lookup that puts each code into one of the ObjectType
 * categories. Each code is listed in one private array per category. GetTypeOfObject
 * binary-searches these arrays in a fixed order and returns the category of the first array
 * holding the code, or null when none does. Every declared code sits in exactly one array, so the
 * order of the checks does not change their result.
 */
package pl.prideren.tropto.Helpers;

public class ObjectEnums {

	/**
	 * These are the categories GetTypeOfObject can return; AllCategories is never among its
	 * results.
	 */
	public enum ObjectType {
		AllCategories,
		MapObjectBaseTypeKomunikacja,
		MapObjectBaseTypeGastronomia,
		MapObjectBaseTypePrzyrodaTurystyka,
		MapObjectBaseTypeSportIRekreacja,
		MapObjectBaseTypeKulturaIZabytki,
		MapObjectBaseTypeNoclegi,
		MapObjectBaseTypeSluzby,
		MapObjectBaseTypeUslugi
	}
	
	/**
	 * Codes must stay distinct. A new code must also go into one category array at its ascending
	 * position, or GetTypeOfObject returns null for it.
	 */
	public static final int MapObjectTypeAkwenWodny = 1;
	public static final int MapObjectTypeDrinkBar = 2;
	public static final int MapObjectTypeDworzecKolejowy = 3;
	public static final int MapObjectTypeInformacjaTurystyczna = 4;
	public static final int MapObjectTypeKawiarnia = 5;
	public static final int MapObjectTypeKino = 6;
	public static final int MapObjectTypeKomunikacjaMiejska = 7;
	public static final int MapObjectTypeLotnisko = 8;
	public static final int MapObjectTypeMuzeum = 9;
	public static final int MapObjectTypeObiektSakralny = 10;
	public static final int MapObjectTypePark = 11;
	public static final int MapObjectTypePKS = 12;
	public static final int MapObjectTypeRestauracja = 13;
	public static final int MapObjectTypeRezerwatPrzyrody = 14;
	public static final int MapObjectTypeSchronisko = 15;
	public static final int MapObjectTypeSkansen = 16;
	public static final int MapObjectTypeStacjaPaliw = 17;
	public static final int MapObjectTypeSzpital = 19;
	public static final int MapObjectTypeTaxi = 20;
	public static final int MapObjectTypeZakupy = 21;
	public static final int MapObjectTypeZamek = 22;
	public static final int MapObjectParking = 23;
	public static final int MapObjectWypozyczalnia = 24;
	public static final int MapObjectAutoSerwis = 25;
	public static final int MapObjectKarczma = 26;
	public static final int MapObjectKlubMuzyczny = 27;
	public static final int MapObjectLokalGastronomiczny = 28;
	public static final int MapObjectPunktWidokowy = 29;
	public static final int MapObjectBasenKapieliskoAquapark = 30;
	public static final int MapObjectZoo = 31;
	public static final int MapObjectTrasyTurystyczne = 32;
	public static final int MapObjectTrasyRowerowe = 33;
	public static final int MapObjectSportIRekreacja = 34;
	public static final int MapObjectWyciagiNarciarskie = 35;
	
	public static final int MapObjectWydarzenia = 36;
	public static final int MapObjectTeatr = 37;	
	public static final int MapObjectGaleriaWystawa = 38;	
	
	public static final int MapObjectNoclegHotelPensjonatApartament = 39;	
	public static final int MapObjectAgroturystyka = 40;	
	
	public static final int MapObjectKonsulat = 41;	
	public static final int MapObjectGOPR = 42;	
	public static final int MapObjectTOPR = 43;	
	public static final int MapObjectStrazMiejska = 44;	
	public static final int MapObjectStrazPozarna = 45;	
	public static final int MapObjectPolicja = 46;	
	public static final int MapObjectSzkola = 47;	
	
	public static final int MapObjectSklepyCalodobowe = 48;	
	public static final int MapObjectApteka = 49;	
	public static final int MapObjectGaleriaHandlowa = 50;	
	public static final int MapObjectWifi = 51;	
	public static final int MapObjectPunktHandlowy = 52;	
	public static final int MapObjectKantor = 53;	
	public static final int MapObjectBankomat = 54;	
	public static final int MapObjectBank = 55;	
	
	/**
	 * Each array must stay sorted in ascending order because binarySearch relies on it; this one
	 * runs 3, 7, 8, 12, 17, 20, 23, 24, 25.
	 */
	private static int komunikacjaList[] = {MapObjectTypeDworzecKolejowy,MapObjectTypeKomunikacjaMiejska,MapObjectTypeLotnisko,
			MapObjectTypePKS,MapObjectTypeStacjaPaliw,MapObjectTypeTaxi,MapObjectParking,MapObjectWypozyczalnia,MapObjectAutoSerwis};
	
	private static int gastronomiaList[] = {MapObjectTypeDrinkBar,MapObjectTypeKawiarnia,MapObjectTypeRestauracja,MapObjectKarczma,
			MapObjectKlubMuzyczny,MapObjectLokalGastronomiczny};
	
	private static int turystykaList[] = {MapObjectTypeInformacjaTurystyczna,MapObjectTypePark,MapObjectTypeRezerwatPrzyrody,
			MapObjectPunktWidokowy,MapObjectBasenKapieliskoAquapark,MapObjectZoo,MapObjectTrasyTurystyczne};
	
	private static int rekreacjaList[] = {MapObjectTypeAkwenWodny,MapObjectTrasyRowerowe,MapObjectSportIRekreacja,MapObjectWyciagiNarciarskie};
	
	private static int zabytkiList[] = {MapObjectTypeKino,MapObjectTypeMuzeum,MapObjectTypeObiektSakralny,MapObjectTypeSkansen,MapObjectTypeZamek,
			MapObjectWydarzenia,MapObjectTeatr,MapObjectGaleriaWystawa};
	
	private static int noclegiList[] = {MapObjectTypeSchronisko,MapObjectNoclegHotelPensjonatApartament,MapObjectAgroturystyka};
	
	private static int sluzbyList[] = {MapObjectTypeSzpital,MapObjectKonsulat,MapObjectGOPR,MapObjectTOPR,MapObjectStrazMiejska,
			MapObjectStrazPozarna,MapObjectPolicja,MapObjectSzkola};
	
	private static int uslugiList[] = {MapObjectTypeZakupy,MapObjectSklepyCalodobowe,MapObjectApteka,MapObjectGaleriaHandlowa,
			MapObjectWifi,MapObjectPunktHandlowy,MapObjectKantor,MapObjectBankomat,MapObjectBank};
	
	/**
	 * Returns the index of find in an ascending array, or -1; an empty array starts with end = -1
	 * and returns -1 at once. Searching gastronomiaList {2, 5, 13, 26, 27, 28} for 4: mid 2 holds
	 * 13 so end becomes 1, mid 0 holds 2 so start becomes 1, mid 1 holds 5 so end becomes 0, then
	 * start passes end and -1 is returned.
	 */
	static int binarySearch(int[] search, int find){
		int midPt,start=0,end=search.length-1;
		int res = -1;
		// Each pass halves the window from start to end until the value is found or the window is
		// empty.
		while(start<=end){
			midPt = (start+end)/2;
			if(search[midPt]==find){
				return midPt;
			} else if(search[midPt]<find){
				 start = midPt+1;
			} else {
				end = midPt-1;
			}
		}
		return res;
	}
		
	/**
	 * For example, 49 misses the first seven arrays and is found in uslugiList, giving
	 * MapObjectBaseTypeUslugi; a code found in no array leaves the result null.
	 */
	public static ObjectType GetTypeOfObject(int type){
		ObjectType res = null;
		if(binarySearch(komunikacjaList,type)>-1){
			res = ObjectType.MapObjectBaseTypeKomunikacja;
		}
		else if(binarySearch(gastronomiaList,type)>-1){
			res = ObjectType.MapObjectBaseTypeGastronomia;
		}
		else if(binarySearch(turystykaList,type)>-1){
			res = ObjectType.MapObjectBaseTypePrzyrodaTurystyka;
		}
		else if(binarySearch(rekreacjaList,type)>-1){
			res = ObjectType.MapObjectBaseTypeSportIRekreacja;
		}
		else if(binarySearch(zabytkiList,type)>-1){
			res = ObjectType.MapObjectBaseTypeKulturaIZabytki;
		}
		else if(binarySearch(noclegiList,type)>-1){
			res = ObjectType.MapObjectBaseTypeNoclegi;
		}
		else if(binarySearch(sluzbyList,type)>-1){
			res = ObjectType.MapObjectBaseTypeSluzby;
		}
		else if(binarySearch(uslugiList,type)>-1){
			res = ObjectType.MapObjectBaseTypeUslugi;
		}
		return res;
	}
	
}
