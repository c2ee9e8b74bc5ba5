package app.showcase;

/**
 * Text settings of a showcase. Arguments made with the default mask (31) take their defaults.
 */
public class ShowcaseTextConfig {

    /**
     * Shown in place of the config's title when set.
     */
    public CharSequence styledTitle;

    public ShowcaseTextConfig(CharSequence styledTitle, Object b, Object c, Object d, Object e, int defaults) {
        this.styledTitle = (defaults & 1) != 0 ? null : styledTitle;
    }
}
