package cht.tle32.tlhwplayerv4lib;

/**
 * Resource IDs of this library, one nested type per resource type.
 */
public final class R {

    /**
     * Resource IDs must match the app's packaged resource table.
     */
    public abstract static class id {
        public static final int track_selection_dialog_cancel_button = 2131363261;
        public static final int track_selection_dialog_ok_button = 2131363262;
        public static final int track_selection_dialog_tab_layout = 2131363263;
        public static final int track_selection_dialog_view_pager = 2131363264;
    }

    /**
     * Resource IDs must match the app's packaged resource table.
     */
    public abstract static class layout {
        public static final int track_selection_dialog = 2131558916;
    }

    /**
     * String resource IDs are resolved at runtime against the packaged resource table. Changing a
     * number silently points the lookup at a different resource or none. Entry names must match the
     * string resource names exactly, including their spelling.
     */
    public abstract static class string {
        public static final int disk_space_not_enouth = 2131886273;
        public static final int download_ads_unsupported = 2131886275;
        public static final int download_live_unsupported = 2131886276;
        public static final int download_only_widevine_drm_supported = 2131886278;
        public static final int download_playlist_unsupported = 2131886279;
        public static final int download_reach_max_download_count_error = 2131886280;
        public static final int download_scheme_unsupported = 2131886281;
        public static final int download_start_error = 2131886282;
        public static final int download_start_error_offline_license = 2131886283;
        public static final int error_cleartext_not_permitted = 2131886290;
        public static final int error_drm_unsupported_scheme = 2131886293;
        public static final int error_generic = 2131886294;
        public static final int error_instantiating_decoder = 2131886296;
        public static final int error_no_decoder = 2131886299;
        public static final int error_no_secure_decoder = 2131886300;
        public static final int error_querying_decoders = 2131886301;
        public static final int error_unsupported_audio = 2131886302;
        public static final int error_unsupported_video = 2131886303;
        public static final int post_notification_not_granted = 2131886582;
        public static final int prefer_extension_decoders = 2131886583;
        public static final int sample_list_load_error = 2131886621;
        public static final int storage_permission_denied = 2131886650;
        public static final int track_selection_title = 2131886675;
        public static final int track_selection_title_audio = 2131886676;
        public static final int track_selection_title_image = 2131886677;
        public static final int track_selection_title_text = 2131886678;
        public static final int track_selection_title_video = 2131886679;
        public static final int unexpected_intent_action = 2131886687;
    }

    /**
     * Style IDs must match the app's packaged resource table.
     */
    public abstract static class style {
        public static final int PlayerTheme = 2131951948;
        public static final int TrackSelectionDialogThemeOverlay = 2131952295;
    }
}
