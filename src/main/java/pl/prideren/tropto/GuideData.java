/*
 * Parses the bundled raw maps JSON into static fields shared by all screens. ReadJson reads the
 * resource as one string, walks each map entry, copies its top-level fields into the statics and
 * builds an Object for each element of its objects array from events, movies, photos, slideshows,
 * audios and optional texts, putting commercial objects after the regular ones. After a successful
 * parse, GetMoviesFromLocalSettings attaches values stored in the default SharedPreferences to the
 * movies. isInitialized guards the whole process, so later calls do nothing unless the previous
 * parse failed.
 */
package pl.prideren.tropto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.prideren.tropto.magiatatr.R;

public class GuideData {
	
	/**
	 * Becomes true once a map entry is fully parsed; any exception reaching the outer catch resets
	 * it to false, so the next ReadJson call parses again.
	 */
	static boolean isInitialized = false;
	public static boolean Available;
	public static List<Object> Objects;
	public static String Name;
	public static String Image;
	public static String Price;
	public static String RouteDescription;
	public static String RouteFileName;
	public static String RouteShortDescription;
	/**
	 * Counts the movies that got a preference key; it is only ever incremented, never reset.
	 */
	public static int movieCnt = 0;
	
	public static void ReadJson(Context c){
		
		if (isInitialized == false){
			String tJson = readRawTextFile(c, R.raw.maps);
				
			try {
				JSONObject jObject = new JSONObject(tJson);
				
				JSONArray jsonMapsArray = jObject.getJSONArray("maps");
				Log.d("tropto", "maps lenght: " + jsonMapsArray.length());
				// Each map entry overwrites the static fields and replaces Objects, so after the
				// loop they hold the values of the last map.
				for (int j=0; j < jsonMapsArray.length(); j++){
					JSONObject mapObject = jsonMapsArray.getJSONObject(j);
					
					Log.d("tropto", mapObject.getString("name"));	
					Name = mapObject.getString("name");
					
					// A missing or non-boolean available value counts as false instead of ending
					// the parse.
					try{
						Available = mapObject.getBoolean("available");
					}
					catch (Exception eBoolean){
						Available = false;
					}
					
					Image = mapObject.getString("image");
					Price = mapObject.getString("price");
					RouteDescription = mapObject.getString("routeDescription");
					RouteFileName = mapObject.getString("routeFileName");
					RouteShortDescription = mapObject.getString("routeShortDescription");
					
					JSONArray jsonObjArray =  mapObject.getJSONArray("objects");
					Objects = new ArrayList<Object>();
					// Commercial objects are held here and appended after the loop, so Objects
					// keeps regular objects first, in source order, followed by the commercial
					// ones.
					List<Object> commercialObjects = new ArrayList<Object>();
					
					Log.d("tropto", "obj lenght: " + jsonObjArray.length());
					for (int i=0; i < jsonObjArray.length(); i++){
						JSONObject obj = jsonObjArray.getJSONObject(i);
						
						List<Event> events = new ArrayList<Event>();
						// A missing events array is logged and leaves the list empty, while a bad
						// single event is dropped by the inner catch and the rest still load.
						try {
							JSONArray jsonEvArray = obj.getJSONArray("events");
							for (int eV=0; eV < jsonEvArray.length(); eV++){
								JSONObject event = jsonEvArray.getJSONObject(eV);
								try{
									Event ev = new Event(event.getBoolean("available"), event.getString("historyDescription"), event.getString("historyImage"),
											event.getString("latitude"),event.getString("longitude"), event.getString("name"), event.getString("previewImage"), 
											event.getString("shortDescription"), event.getString("timestamp"), event.getInt("type"));
											
									events.add(ev);
								}
								catch (Exception ex3){
									Log.e("tropto"," events problem of obj nr: " + i  + " "+  ex3.getMessage() );
									continue;
								}
								
								
							}
						}
						catch(Exception ex){
							Log.e("tropto"," events problem of obj nr: " + i + " "+  ex.getMessage() );
							ex.printStackTrace();
						}
						
						
						List<Movy> movies = new ArrayList<Movy>();
						
						try {
							JSONArray jsonMovArray = obj.getJSONArray("movies");
							for (int mov=0; mov < jsonMovArray.length(); mov++){
								// Each movie is parsed on its own, so one with a missing field is
								// dropped without losing the others.
								try{
									JSONObject movie = jsonMovArray.getJSONObject(mov);
									Movy m = new Movy(movie.getString("movie"), movie.getString("preview"), movie.getString("time"), movie.getString("moviesDescription"), movie.getString("movieUrl"));
									movies.add(m);
								}
								catch (Exception ex3){
									Log.e("tropto"," movie problem of obj nr: " + i  + " "+  ex3.getMessage() );
									continue;
								}
							}
						}
						catch(Exception ex2){
							Log.e("tropto", obj.getString("latitude") +"  movies " + ex2.getMessage());
						}		
						
																		
						List<Photo> photos = new ArrayList<Photo>();
						
						// Unlike events and movies, one catch wraps this whole loop: a bad photo
						// keeps the photos before it but drops the rest.
						try 
						{
							JSONArray jsonPhArray = obj.getJSONArray("photos");
							for (int ph=0; ph < jsonPhArray.length(); ph++){
								JSONObject photo = jsonPhArray.getJSONObject(ph);
								Photo p = new Photo(photo.getString("fileName"), photo.getString("name"));
								
								photos.add(p);
							}
						}
						catch(Exception ex3)
						{
							Log.e("tropto", " photos " + ex3.getMessage());
						}
							
						List<Slideshow> slideshows = new ArrayList<Slideshow>();
						
						// As with photos, the first bad slideshow or slide ends the list, keeping
						// the entries already added.
						try {
							
							JSONArray jsonSslArray = obj.getJSONArray("slideshows");
							for (int ssl=0; ssl < jsonSslArray.length(); ssl++){
								JSONObject slidesh = jsonSslArray.getJSONObject(ssl);
								
								JSONArray jsonSlArray = slidesh.getJSONArray("slides");
								List<String> slides = new ArrayList<String>();
								
								for (int sl=0; sl < jsonSlArray.length(); sl++){
									String s = jsonSlArray.getString(sl);
									slides.add(s);
								}
								
								Slideshow slidS = new Slideshow(slidesh.getString("audio"), slidesh.getString("description"), slides, slidesh.getString("time"), slidesh.getString("title")); 
								slideshows.add(slidS);
							}
						}
						catch(Exception ex4){
							Log.e("tropto", " slideshows " + ex4.getMessage());
						}
						
						List<Audio> audios = new ArrayList<Audio>();
						
						try {
							
							JSONArray jsonAudArray = obj.getJSONArray("audios");
							for (int au=0; au < jsonAudArray.length(); au++){
								JSONObject aud = jsonAudArray.getJSONObject(au);
								
								String prev = aud.getString("preview");
								
								Audio a = new Audio(aud.getString("audio"), prev, aud.getString("time"), aud.getString("title")); 
								audios.add(a);
							}
						}
						catch(Exception ex6){
							Log.e("tropto", obj.getString("name") +" audios " + ex6.getMessage());
						}
						
						String audiosDescription = null;
						if(obj.has("audiosDescription")) 
							audiosDescription = obj.getString("audiosDescription");
						
						String historyDescription = null;
						if(obj.has("historyDescription")) 
							historyDescription = obj.getString("historyDescription");
						
						String historyImage = null;
						// Image names of two characters or fewer count as absent and stay null;
						// previewImage below uses the same rule.
						if(obj.has("historyImage") && obj.getString("historyImage").length() > 2 ) 
							historyImage = obj.getString("historyImage");
						
						String moviesDescription = null;
						if(obj.has("moviesDescription")) 
							moviesDescription = obj.getString("moviesDescription");
						
						String photosDescription = null;
						if(obj.has("photosDescription")) 
							photosDescription = obj.getString("photosDescription");
						
						String previewImage = null;
						if(obj.has("previewImage") && obj.getString("previewImage").length() > 2) 
							previewImage = obj.getString("previewImage");
						
						String shortDescription = null;
						if(obj.has("shortDescription")) 
							shortDescription = obj.getString("shortDescription");
						
						// A non-boolean isCommercial value is ignored and the object stays
						// regular.
						boolean isCommercial = false;
						if(obj.has("isCommercial")) 
							try{
							isCommercial = obj.getBoolean("isCommercial");}catch(Exception a){}
						
						int type = 0;
						
						// type falls back to 0 when it is missing or not an int.
						try{
						type = obj.getInt("type");
						}
						catch(Exception a){
							type = 0;
						}
						
						
							// available, latitude, longitude, name and timestamp are required
							// here: a missing one throws to the outer catch, which ends the whole
							// parse and leaves isInitialized false.
							Object newObject = new Object(obj.getBoolean("available"), events, historyDescription, historyImage, obj.getString("latitude"),
									obj.getString("longitude"), moviesDescription, movies, obj.getString("name"), photosDescription, photos, previewImage,
									shortDescription, slideshows, audios, audiosDescription, obj.getString("timestamp"), type, isCommercial);
							  
							// commercial objects are appended after all regular ones
							if (newObject.IsCommercial)
								commercialObjects.add(newObject);
							else
								Objects.add(newObject);
					}
					
					Objects.addAll(commercialObjects);
					isInitialized = true;
				}
				
			} catch (Exception e) {
				Log.e("tropto", " json problem " + e.getMessage());
				e.printStackTrace();
				isInitialized = false;
			}
			
			// Preference values are attached only after a successful parse, because they are
			// written onto the parsed movie lists.
			if (isInitialized)
				GetMoviesFromLocalSettings(c);
			
		}
	}
	
	/**
	 * Gives each movie of a regular object the key "movie" + object number + movie number, both
	 * counted from 1, and loads its stored string with an empty default. Object numbers also count
	 * commercial objects, but because those sit at the end, regular objects are numbered by their
	 * place in Objects: the second movie of the third object gets the key movie32.
	 */
	private static void GetMoviesFromLocalSettings(Context c){
		int objNr = 0;
		int movNr = 0;
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
		
		for(Object o : Objects){
			objNr++;
			
			// movNr restarts for every object, including the commercial ones that are skipped.
			movNr = 0;
			if (o.IsCommercial){
				continue;
			}
			
			for (Movy m: o.Movies){
				movNr++;
				String movName = "movie" + objNr + movNr;
				Log.d("tropto", " movie name key: " + movName);
				m.LocalMovie = sp.getString(movName, "");
				m.prefKey = movName;
				movieCnt++;
			}
		}
				
	}
	
	/**
	 * Reads the raw resource line by line and joins the lines with no separator between them; an
	 * IOException while reading returns null instead of text.
	 */
	public static String readRawTextFile(Context ctx, int resId){
		InputStream inputStream = ctx.getResources().openRawResource(resId);

		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		StringBuilder text = new StringBuilder();

		try {
			while (( line = buffreader.readLine()) != null) {
				text.append(line);
			}
			buffreader.close();
		} catch (IOException e) {
			return null;
		}

		return text.toString();
	}
}
