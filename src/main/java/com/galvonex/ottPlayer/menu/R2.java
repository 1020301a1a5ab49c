/*
 * Groups int constants under nested id and string classes, so each is referenced as R2.id.NAME or
 * R2.string.NAME. Because they are static final ints with literal values, they are compile-time
 * constants and can be used in annotation arguments and switch labels.
 */
package com.galvonex.ottPlayer.menu;

public final class R2 {
    /**
     * Private constructors here and in each nested class stop instantiation, leaving the classes
     * as pure constant holders.
     */
    private R2() {
    }

    public static final class id {
        public static final int TabLayout = 2131361806;
        public static final int back_arrow_imageView = 2131361933;
        public static final int bar_text_tv = 2131361938;
        public static final int ic_drawar = 2131362495;
        public static final int llhls_rl = 2131362658;
        public static final int login_record_rl = 2131362666;
        public static final int no_view_record_tv = 2131362849;
        public static final int picture_in_picture_rl = 2131362903;
        public static final int progress = 2131362941;
        public static final int recyclerView = 2131362970;
        public static final int right_tv = 2131363002;
        public static final int setting_my_home_radio_group = 2131363074;
        public static final int setting_my_home_rl = 2131363075;
        public static final int setting_my_phone_rl = 2131363076;
        public static final int sub_tabLayout = 2131363134;
        public static final int sub_viewPager = 2131363137;
        public static final int toolbar = 2131363253;
        public static final int viewPager = 2131363434;

        private id() {
        }
    }

    public static final class string {
        public static final int alert_network_is_not_connected = 2131886134;

        private string() {
        }
    }

}
