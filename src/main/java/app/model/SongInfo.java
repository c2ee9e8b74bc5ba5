package app.model;

/**
 * One trending song of the chart.
 */
public class SongInfo {
    public String title;
    public String artist;
    public String cover;
}
