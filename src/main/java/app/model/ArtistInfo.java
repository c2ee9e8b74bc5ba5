package app.model;

/**
 * One artist of the chart or of all artists.
 */
public class ArtistInfo {
    public int id;
    public String name;
    public String image;
}
