/*
 * Holds one event of a guide object: an availability flag, texts, image asset paths, coordinates
 * as strings, a timestamp string and an integer type. Each of the ten fields has a getter and a
 * setter, and a constructor sets all ten in declaration order.
 */
package pl.prideren.tropto;

public class Event {
     public boolean Available;
     public String HistoryDescription;
     /**
      * Asset path of the long-description image; DescriptionActivity shows it only when the path
      * is longer than three characters.
      */
     public String HistoryImage;
     public String Latitude;
     public String Longitude;
     public String Name;
     /**
      * Asset path of the event's image; EventActivity shows it only when the path is longer than
      * three characters, and hides the view otherwise.
      */
     public String PreviewImage;
     public String ShortDescription;
     /**
      * Free text that EventActivity shows only when it is longer than two characters;
      * EventListActivity passes it in the distance slot of each row.
      */
     public String Timestamp;
     /**
      * Passed to each event's UniversalRow in EventListActivity, together with the name.
      */
     public int Type;
     
     public boolean isAvailable() {
		return Available;
	}

	public void setAvailable(boolean available) {
		Available = available;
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

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	public String getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public Event(boolean available, String historyDescription,
		String historyImage, String latitude, String longitude, String name,
		String previewImage, String shortDescription, String timestamp,
		int type) {
	    this.Available = available;
	    this.HistoryDescription = historyDescription;
	    this.HistoryImage = historyImage;
	    this.Latitude = latitude;
	    this.Longitude = longitude;
	    this.Name = name;
	    this.PreviewImage = previewImage;
	    this.ShortDescription = shortDescription;
	    this.Timestamp = timestamp;
	    this.Type = type;
	}
}
