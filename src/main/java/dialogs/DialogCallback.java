package dialogs;

/**
 * What a PrettyDialog's icon or button runs when tapped.
 */
public interface DialogCallback {

    void dismissAndExit();
}
