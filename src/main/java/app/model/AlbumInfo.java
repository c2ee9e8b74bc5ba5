package app.model;

/**
 * One album of the chart, of all albums or of an artist's albums.
 */
public class AlbumInfo {
    public int id;
    public String title;
    public String artist;
    public String cover;
}
