package cht.tle32.tlhwplayerv4lib;

/**
 * Resource IDs must match the app's packaged resource table.
 */
public abstract class R$id {
   public static final int track_selection_dialog_cancel_button = 2131363261;
   public static final int track_selection_dialog_ok_button = 2131363262;
   public static final int track_selection_dialog_tab_layout = 2131363263;
   public static final int track_selection_dialog_view_pager = 2131363264;
}
