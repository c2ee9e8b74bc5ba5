package app.model;

/**
 * One track of the chart, of all tracks or of an artist's top tracks.
 */
public class TrackInfo {
    public int id;
    public String title;
    public String artist;
    public int artistId;
    public int albumId;
    public String albumTitle;
    public String coverImg;
}
