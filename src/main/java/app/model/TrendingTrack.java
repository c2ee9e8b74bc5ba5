package app.model;

/**
 * One track of an album's track list (album screen and AlbumFragment).
 */
public class TrendingTrack {
    public int id;
    public String title;
    public String artist;
    public int artistId;
    public int albumId;
    public String coverImg;
}
