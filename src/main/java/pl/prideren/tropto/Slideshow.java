package pl.prideren.tropto;

import java.util.List;

/**
 * Holds one slideshow entry: its audio, description, slide image names, time and title.
 */
public class Slideshow {
    public String Audio;
    public String Description;
    public List<String> Slides;
    public String Time;
    public String Title;

    public Slideshow(String audio, String description, List<String> slides, String time, String title) {
        this.Audio = audio;
        this.Description = description;
        this.Slides = slides;
        this.Time = time;
        this.Title = title;
    }
}
