package pl.prideren.tropto;

/**
 * Holds one photo entry: the asset file name and the caption shown under it.
 */
public class Photo {
    public String FileName;
    public String Name;

    public Photo(String fileName, String name) {
        this.FileName = fileName;
        this.Name = name;
    }
}
