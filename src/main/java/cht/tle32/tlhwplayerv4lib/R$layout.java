package cht.tle32.tlhwplayerv4lib;

/**
 * Resource IDs must match the app's packaged resource table.
 */
public abstract class R$layout {
   public static final int track_selection_dialog = 2131558916;
}
