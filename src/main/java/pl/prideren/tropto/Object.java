/*
 * Holds one guide entry loaded into GuideData.Objects. Its fields are public and the screens read
 * them directly, while most fields also have a getter and setter pair that reads and writes the
 * same field. The single constructor sets every field from its arguments and then derives
 * typeGroup from the integer type through ObjectEnums.GetTypeOfObject. typeGroup is computed only
 * there. Audios, AudiosDescription, IsCommercial and typeGroup have no accessors.
 */
package pl.prideren.tropto;

import java.util.List;

import pl.prideren.tropto.Helpers.ObjectEnums;

/**
 * Inside this package the simple name Object means this class, not java.lang.Object, because a
 * same-package class takes precedence over the implicit java.lang import.
 */
public class Object 
{


	public boolean isAvailable() {
		return Available;
	}
	public void setAvailable(boolean available) {
		Available = available;
	}
	public List<Event> getEvents() {
		return Events;
	}
	public void setEvents(List<Event> events) {
		Events = events;
	}
	public String getHistoryDescription() {
		return HistoryDescription;
	}
	public void setHistoryDescription(String historyDescription) {
		HistoryDescription = historyDescription;
	}
	public String getHistoryImage() {
		return HistoryImage;
	}
	public void setHistoryImage(String historyImage) {
		HistoryImage = historyImage;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getMoviesDescription() {
		return MoviesDescription;
	}
	public void setMoviesDescription(String moviesDescription) {
		MoviesDescription = moviesDescription;
	}
	public List<Movy> getMovies() {
		return Movies;
	}
	public void setMovies(List<Movy> movies) {
		Movies = movies;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPhotosDescription() {
		return PhotosDescription;
	}
	public void setPhotosDescription(String photosDescription) {
		PhotosDescription = photosDescription;
	}
	public List<Photo> getPhotos() {
		return Photos;
	}
	public void setPhotos(List<Photo> photos) {
		Photos = photos;
	}
	public String getPreviewImage() {
		return PreviewImage;
	}
	public void setPreviewImage(String previewImage) {
		PreviewImage = previewImage;
	}
	public String getShortDescription() {
		return ShortDescription;
	}
	public void setShortDescription(String shortDescription) {
		ShortDescription = shortDescription;
	}
	public List<Slideshow> getSlideshows() {
		return Slideshows;
	}
	public void setSlideshows(List<Slideshow> slideshows) {
		Slideshows = slideshows;
	}
	public String getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}
	public int getType() {
		return Type;
	}
	/**
	 * Changes Type only; typeGroup keeps the group worked out from the constructor's type, so list
	 * filtering still uses the old group.
	 */
	public void setType(int type) {
		Type = type;
	}
	/**
	 * Public so the list and details screens can read fields such as Name, Timestamp and
	 * IsCommercial without going through the accessors.
	 */
	public boolean Available;
	public List<Event> Events;
	public String HistoryDescription;
	public String HistoryImage;
	/**
	 * Coordinates are kept as text; the details screen offers its map row only when both are
	 * non-null and longer than one character.
	 */
	public String Latitude;
	public String Longitude;
	public String AudiosDescription;
	public String MoviesDescription;
	public List<Movy> Movies;
	public String Name;
	public String PhotosDescription;
	public List<Photo> Photos;
	/**
	 * An asset path opened with getAssets().open on the details screen; three characters or fewer
	 * means no preview there.
	 */
	public String PreviewImage;
	public String ShortDescription;
	public List<Slideshow> Slideshows;
  public List<Audio> Audios;
	/**
	 * Shown as plain text on the details screen, and also passed as the distance text of each list
	 * row.
	 */
	public String Timestamp;
	public int Type;
	/**
	 * Splits objects between the commercial and tour radio filters of the object list.
	 */
	public boolean IsCommercial;
	
	/**
	 * Derived object group that the list's category filter compares against its chosen category.
	 */
	public ObjectEnums.ObjectType typeGroup;
	
	
	  /**
	   * The parameter order differs from the field order, with audios and audiosDesc placed just
	   * before timestamp. Most parameters are String or List, so arguments passed in the wrong
	   * position can still compile.
	   */
	  public Object(boolean available, List<Event> events,
        String historyDescription, String historyImage, String latitude,
        String longitude, String moviesDescription, List<Movy> movies,
        String name, String photosDescription, List<Photo> photos,
        String previewImage, String shortDescription,
        List<Slideshow> slideshows, List<Audio> audios, String audiosDesc, String timestamp, int type, boolean isCommercial) {
      super();
      Available = available;
      Events = events;
      HistoryDescription = historyDescription;
      HistoryImage = historyImage;
      Latitude = latitude;
      Longitude = longitude;
      MoviesDescription = moviesDescription;
      Movies = movies;
      Name = name;
      PhotosDescription = photosDescription;
      Photos = photos;
      PreviewImage = previewImage;
      ShortDescription = shortDescription;
      Slideshows = slideshows;
      Audios = audios;
      AudiosDescription = audiosDesc;
      Timestamp = timestamp;
      Type = type;
      IsCommercial = isCommercial;
      
      
      typeGroup = ObjectEnums.GetTypeOfObject(type);
    }
		
	
  
	
}
