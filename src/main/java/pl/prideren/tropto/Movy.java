/*
 * Plain data holder for one movie entry: name, preview, time and description strings plus a
 * download URL, with getters and setters for four of them.
 */
package pl.prideren.tropto;

public class Movy {
	public String Movie;
	public String Preview;
	public String Time;
	public String MoviesDescription;
	/**
	 * LocalMovie and prefKey are not set by the constructor, so they keep their empty-string start
	 * value until assigned directly.
	 */
	public String LocalMovie = "";
	public String MovieUrl = "";
	public String prefKey = "";
	

	public Movy(String movy, String preview, String time, String moviesDescription, String movieURL) {
		this.Movie = movy;
		this.MovieUrl = movieURL;
		this.Preview = preview;
		this.Time = time;
		this.MoviesDescription = moviesDescription;
	}


	public String getMovie() {
		return Movie;
	}

	public void setMovie(String movie) {
		Movie = movie;
	}

	public String getPreview() {
		return Preview;
	}

	public void setPreview(String preview) {
		Preview = preview;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getMoviesDescription() {
		return MoviesDescription;
	}

	public void setMoviesDescription(String moviesDescription) {
		MoviesDescription = moviesDescription;
	}
	
	
}
