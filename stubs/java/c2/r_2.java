// Stand-in for the rating dialog library's colour resources: p is its colour, the app's accent colour.
package c2;

public final class r_2 {

    public static final int p = com.musicfinder.recognition.R.color.colorAccent;
}
