/*
 * Holds one audio entry: the raw clip file name, an optional preview asset path, a time string and
 * a title, all set by the constructor.
 */
package pl.prideren.tropto;

public class Audio {
    public String Audio;
    public String Preview;
    public String Time;
    public String Title;

    public Audio(String audio, String preview, String time, String title)      {
        this.Audio = audio;
        this.Preview = preview;
        this.Time = time;
        this.Title = title;
    }
}
