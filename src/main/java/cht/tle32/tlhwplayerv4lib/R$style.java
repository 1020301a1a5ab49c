package cht.tle32.tlhwplayerv4lib;

/**
 * Style IDs must match the app's packaged resource table.
 */
public abstract class R$style {
   public static final int PlayerTheme = 2131951948;
   public static final int TrackSelectionDialogThemeOverlay = 2131952295;
}
