package com.galvonex.ottPlayer.menu;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int Rating_ADULT = 2131886083;
        public static final int Rating_NONE = 2131886084;
        public static final int Rating_R12 = 2131886085;
        public static final int Rating_R15 = 2131886086;
        public static final int Rating_R18 = 2131886087;
        public static final int Rating_R6 = 2131886088;
        public static final int Rating_RG = 2131886089;
        public static final int action_settings = 2131886122;
        public static final int actor = 2131886123;
        public static final int adjust_order = 2131886125;
        public static final int alert_contact_phone_empty = 2131886129;
        public static final int alert_contact_phone_format = 2131886130;
        public static final int alert_network_is_not_connected = 2131886134;
        public static final int app_name = 2131886136;
        public static final int auth_time_pattern = 2131886141;
        public static final int buy_record = 2131886150;
        public static final int cancel = 2131886158;
        public static final int clear = 2131886222;
        public static final int clear_cache_completed = 2131886223;
        public static final int confirm = 2131886250;
        public static final int contact_phone_no = 2131886252;
        public static final int contact_phone_no_hint = 2131886253;
        public static final int contact_service = 2131886254;
        public static final int continue_rent_type = 2131886255;
        public static final int daily_rent_type = 2131886260;
        public static final int default_notification_channel_id = 2131886263;
        public static final int delete_all = 2131886265;
        public static final int detail = 2131886268;
        public static final int device_info = 2131886269;
        public static final int director = 2131886270;
        public static final int disable_mode = 2131886271;
        public static final int discount_exchange = 2131886272;
        public static final int download_message = 2131886277;
        public static final int drama_museum = 2131886284;
        public static final int edit = 2131886285;
        public static final int enable_mode = 2131886287;
        public static final int enable_picture_in_picture_mode_setting = 2131886288;
        public static final int filter = 2131886367;
        public static final int hami_video_selected = 2131886382;
        public static final int history_order_record = 2131886384;
        public static final int i_want_to_vote = 2131886386;
        public static final int length_pattern = 2131886398;
        public static final int llhls_setting = 2131886399;
        public static final int llhls_setting_content = 2131886400;
        public static final int login_device = 2131886405;
        public static final int login_now = 2131886407;
        public static final int login_or_register = 2131886408;
        public static final int login_pattern = 2131886409;
        public static final int login_time = 2131886410;
        public static final int loging_record = 2131886411;
        public static final int loging_record_info = 2131886412;
        public static final int loging_way = 2131886413;
        public static final int member_acc = 2131886442;
        public static final int more_rent_movie = 2131886446;
        public static final int more_sales_plan = 2131886447;
        public static final int movie_vod = 2131886448;
        public static final int my_favorite = 2131886527;
        public static final int my_rating = 2131886528;
        public static final int nav_header_desc = 2131886532;
        public static final int nav_header_subtitle = 2131886533;
        public static final int nav_header_title = 2131886534;
        public static final int navigation_drawer_close = 2131886535;
        public static final int navigation_drawer_open = 2131886536;
        public static final int notification = 2131886544;
        public static final int one_time_movie = 2131886558;
        public static final int other_info = 2131886559;
        public static final int other_setting = 2131886560;
        public static final int period_time_pattern = 2131886570;
        public static final int period_time_pattern2 = 2131886571;
        public static final int personal_message = 2131886572;
        public static final int picture_in_picture_setting = 2131886574;
        public static final int picture_in_picture_setting_content = 2131886575;
        public static final int playback = 2131886576;
        public static final int playback_trial = 2131886579;
        public static final int promo_code = 2131886589;
        public static final int purchase = 2131886591;
        public static final int rating = 2131886597;
        public static final int redeem_pattern = 2131886601;
        public static final int related_vod = 2131886602;
        public static final int rent_movie_note = 2131886604;
        public static final int save = 2131886622;
        public static final int score = 2131886623;
        public static final int see_more = 2131886628;
        public static final int see_support_devices = 2131886629;
        public static final int self_setting_my_home = 2131886632;
        public static final int send = 2131886633;
        public static final int serial_no = 2131886634;
        public static final int series_pattern = 2131886635;
        public static final int series_pattern2 = 2131886636;
        public static final int setting_my_contact_phone_no = 2131886637;
        public static final int setting_my_home = 2131886638;
        public static final int sport_museum = 2131886648;
        public static final int subscribe_term = 2131886658;
        public static final int switch_account = 2131886662;
        public static final int system_info = 2131886663;
        public static final int title_activity_perchase_record = 2131886671;
        public static final int title_activity_test = 2131886672;
        public static final int tv_museum = 2131886681;
        public static final int type = 2131886682;
        public static final int used = 2131886690;
        public static final int view_history = 2131886694;
        public static final int vote_result = 2131886697;
        public static final int vs = 2131886699;

        private string() {
        }
    }

    public static final class drawable {
        public static final int border_dottedline = 2131230842;
        public static final int border_dottedline2 = 2131230843;
        public static final int border_dottedline3 = 2131230844;
        public static final int border_gray = 2131230847;
        public static final int border_playback_2dp_2 = 2131230857;
        public static final int border_playback_2dp_3 = 2131230858;
        public static final int border_playback_2dp_5 = 2131230860;
        public static final int border_playback_2dp_6 = 2131230861;
        public static final int border_white = 2131230874;
        public static final int button_radio_checked = 2131230898;
        public static final int button_radio_uncheck = 2131230899;
        public static final int champagne_rectagle_border = 2131230958;
        public static final int custom_btn_radio = 2131230983;
        public static final int hollywood_or = 2131231094;
        public static final int ic_call_gray_24dp = 2131231104;
        public static final int ic_chevron_right_white_30dp = 2131231106;
        public static final int ic_delete_24x25 = 2131231109;
        public static final int ic_details_white_24dp = 2131231110;
        public static final int ic_launcher_background = 2131231148;
        public static final int ic_launcher_foreground = 2131231149;
        public static final int icon_add = 2131231309;
        public static final int mask_background = 2131231315;
        public static final int playback_button_background4 = 2131231402;
        public static final int shape_border_gray = 2131231467;
        public static final int shape_edditext_white = 2131231477;
        public static final int shape_oval_gradient_green = 2131231493;
        public static final int shape_oval_gray = 2131231494;
        public static final int shape_promo_code_cell_background = 2131231498;
        public static final int shape_rectalgle_gradient_green = 2131231499;
        public static final int shape_rectangle_gradient_gray = 2131231500;
        public static final int shape_rent_type_linealayout = 2131231502;
        public static final int shape_round_corner_gray = 2131231503;
        public static final int shape_trim_gray = 2131231508;
        public static final int stroke_green = 2131231512;
        public static final int sub_tab_background = 2131231514;
        public static final int sub_tab_background_selected = 2131231515;
        public static final int tab_background_unselected = 2131231518;
        public static final int trending_gradient_shape = 2131231541;
        public static final int tvbs_logo = 2131231543;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_info = 2131558444;
        public static final int activity_llhls_setting = 2131558448;
        public static final int activity_login_record = 2131558449;
        public static final int activity_my_favorite = 2131558457;
        public static final int activity_my_parentalcontrol = 2131558458;
        public static final int activity_other_setting = 2131558460;
        public static final int activity_picture_in_picture_setting = 2131558461;
        public static final int activity_purchase_record = 2131558465;
        public static final int activity_redeem = 2131558466;
        public static final int activity_set_device = 2131558469;
        public static final int activity_set_hollywooddevice = 2131558470;
        public static final int activity_set_phone_no = 2131558471;
        public static final int activity_setting_my_home = 2131558472;
        public static final int activity_subscribe_term = 2131558475;
        public static final int activity_ticket = 2131558476;
        public static final int activity_view_history = 2131558479;
        public static final int activity_viewhistory2 = 2131558480;
        public static final int continue_rent_cell = 2131558516;
        public static final int daily_rent_cell = 2131558522;
        public static final int fragment_my_childcontrol = 2131558570;
        public static final int fragment_my_favorite = 2131558571;
        public static final int fragment_my_sub_childcontrol = 2131558572;
        public static final int fragment_my_sub_favorite = 2131558573;
        public static final int fragment_viewhistory2 = 2131558584;
        public static final int fragment_viewhistory2_sub = 2131558585;
        public static final int hollywood_dialog_add = 2131558643;
        public static final int hollywood_dialog_info2 = 2131558645;
        public static final int hollywood_dialog_modify_phase1 = 2131558646;
        public static final int hollywood_dialog_modify_phase2 = 2131558647;
        public static final int include_toolbar = 2131558653;
        public static final int include_toolbar_rightimage = 2131558654;
        public static final int include_toolbar_righttile = 2131558655;
        public static final int item_message = 2131558657;
        public static final int item_setting_my_home = 2131558658;
        public static final int list_item_favorite_channel = 2131558710;
        public static final int list_item_favorite_vod = 2131558711;
        public static final int list_item_hollywood_device_empty_menu = 2131558716;
        public static final int list_item_hollywood_device_menu = 2131558717;
        public static final int list_item_hollywood_device_menu2 = 2131558718;
        public static final int list_item_hollywood_device_menu3 = 2131558719;
        public static final int list_item_info = 2131558721;
        public static final int list_item_playing_record = 2131558736;
        public static final int list_item_redeem_detail = 2131558743;
        public static final int list_item_ticketdetail = 2131558758;
        public static final int list_item_viewhistory_channel = 2131558766;
        public static final int list_item_viewhistory_vod = 2131558767;
        public static final int login_info_cell = 2131558772;
        public static final int other_setting_cell = 2131558853;
        public static final int pageview_recycler = 2131558857;
        public static final int progress = 2131558876;
        public static final int promo_code_cell = 2131558878;
        public static final int redeem_detail_dialog = 2131558880;
        public static final int spinner_item = 2131558885;

        private layout() {
        }
    }

    public static final class id {
        public static final int TabLayout = 2131361806;
        public static final int back_arrow_imageView = 2131361933;
        public static final int bar_text_tv = 2131361938;
        public static final int baseview = 2131361941;
        public static final int btn_cancel = 2131361980;
        public static final int btn_clear_text = 2131361992;
        public static final int btn_favorite = 2131362012;
        public static final int btn_playback = 2131362049;
        public static final int cell = 2131362128;
        public static final int channel_name_text = 2131362135;
        public static final int code_edit_tv = 2131362160;
        public static final int continue_rent_linearlayout = 2131362192;
        public static final int continue_rent_tv = 2131362193;
        public static final int continue_rent_view = 2131362194;
        public static final int daily_rent_linearlayout = 2131362229;
        public static final int daily_rent_tv = 2131362230;
        public static final int daily_rent_view = 2131362231;
        public static final int daily_type_tv = 2131362232;
        public static final int delete_imageView = 2131362245;
        public static final int descurl = 2131362251;
        public static final int detail_tv = 2131362257;
        public static final int device_tv = 2131362258;
        public static final int disableLLHLSButton = 2131362273;
        public static final int disablePIPButton = 2131362274;
        public static final int discount_recyclerview = 2131362277;
        public static final int duration_tv = 2131362295;
        public static final int edit_phone_no_linearlayout = 2131362303;
        public static final int enableLLHLSButton = 2131362314;
        public static final int enablePIPButton = 2131362315;
        public static final int end_auth_time_tv = 2131362319;
        public static final int exchanged_time_tv = 2131362342;
        public static final int favorite_item_linearLayout = 2131362400;
        public static final int glist1 = 2131362455;
        public static final int glist2 = 2131362456;
        public static final int glist3 = 2131362457;
        public static final int history_order_record_tv = 2131362476;
        public static final int history_order_record_view = 2131362477;
        public static final int history_recyclerview = 2131362478;
        public static final int ic_drawar = 2131362495;
        public static final int image = 2131362507;
        public static final int imageView = 2131362508;
        public static final int imageView8 = 2131362516;
        public static final int imageView_pad = 2131362518;
        public static final int imageView_phone = 2131362519;
        public static final int iv_or = 2131362578;
        public static final int library_tv = 2131362599;
        public static final int list1 = 2131362605;
        public static final int list2 = 2131362606;
        public static final int list3 = 2131362607;
        public static final int ll1 = 2131362616;
        public static final int ll2 = 2131362617;
        public static final int ll3 = 2131362618;
        public static final int ll_devicelist = 2131362626;
        public static final int ll_devicelist2 = 2131362627;
        public static final int llhls_rl = 2131362658;
        public static final int login_acc_tv = 2131362663;
        public static final int login_info_recyclerView = 2131362665;
        public static final int login_record_rl = 2131362666;
        public static final int name_textView = 2131362825;
        public static final int no_view_record_tv = 2131362849;
        public static final int norecord = 2131362851;
        public static final int off_sale_date_textview = 2131362859;
        public static final int one_time_movie_tv = 2131362869;
        public static final int one_time_movie_view = 2131362870;
        public static final int pager = 2131362881;
        public static final int parentallockmask = 2131362891;
        public static final int phone_no_edittext = 2131362901;
        public static final int picture_in_picture_rl = 2131362903;
        public static final int playtime_tv = 2131362917;
        public static final int product_description_textview = 2131362928;
        public static final int product_name_textview = 2131362929;
        public static final int program_name_text = 2131362936;
        public static final int progress = 2131362941;
        public static final int progressBar = 2131362943;
        public static final int promo_code_tv = 2131362949;
        public static final int purchase_button = 2131362950;
        public static final int radioButton = 2131362954;
        public static final int radio_button = 2131362955;
        public static final int radio_text_view = 2131362956;
        public static final int rect_image = 2131362968;
        public static final int recyclerView = 2131362970;
        public static final int redeem_detail_dialog_linealayout = 2131362973;
        public static final int rent_price_tv = 2131362978;
        public static final int rent_type_relative = 2131362979;
        public static final int right_iv = 2131363000;
        public static final int right_tv = 2131363002;
        public static final int setting_disable_llhls_view = 2131363068;
        public static final int setting_disable_pip_view = 2131363069;
        public static final int setting_enable_llhls_view = 2131363070;
        public static final int setting_enable_pip_view = 2131363071;
        public static final int setting_my_device_rl = 2131363072;
        public static final int setting_my_hollywooddevice_rl = 2131363073;
        public static final int setting_my_home_radio_group = 2131363074;
        public static final int setting_my_home_rl = 2131363075;
        public static final int setting_my_phone_rl = 2131363076;
        public static final int start_auth_time_tv = 2131363117;
        public static final int start_end_time_textview = 2131363118;
        public static final int sub_tabLayout = 2131363134;
        public static final int sub_title = 2131363136;
        public static final int sub_viewPager = 2131363137;
        public static final int submit_button = 2131363140;
        public static final int subtitle_tv = 2131363144;
        public static final int svticket = 2131363150;
        public static final int test_button = 2131363194;
        public static final int textView2 = 2131363208;
        public static final int time_tv = 2131363238;
        public static final int title_text = 2131363245;
        public static final int title_tv = 2131363248;
        public static final int toolbar = 2131363253;
        public static final int tv1 = 2131363279;
        public static final int tv1_1 = 2131363282;
        public static final int tv1_2 = 2131363283;
        public static final int tv2 = 2131363284;
        public static final int tv22 = 2131363285;
        public static final int tv2_1 = 2131363286;
        public static final int tv2_2 = 2131363287;
        public static final int tv3 = 2131363288;
        public static final int tv33 = 2131363289;
        public static final int tv3_1 = 2131363290;
        public static final int tv3_2 = 2131363291;
        public static final int tv4 = 2131363292;
        public static final int tv5 = 2131363294;
        public static final int tv7 = 2131363298;
        public static final int tv8 = 2131363299;
        public static final int tv_11 = 2131363302;
        public static final int tv_22 = 2131363303;
        public static final int tv_adddevice = 2131363308;
        public static final int tv_curdevice = 2131363328;
        public static final int tv_desc = 2131363331;
        public static final int tv_empty = 2131363338;
        public static final int tv_index = 2131363345;
        public static final int tv_ok = 2131363360;
        public static final int tv_status = 2131363381;
        public static final int tv_title = 2131363398;
        public static final int tvdesc = 2131363410;
        public static final int used_tv = 2131363422;
        public static final int value_textview = 2131363423;
        public static final int viewPager = 2131363434;
        public static final int volume_textView = 2131363449;
        public static final int web_view = 2131363453;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int back = 2131689510;
        public static final int bg_voucher_pad = 2131689524;
        public static final int button_aspect_ratio = 2131689546;
        public static final int button_aspect_ratio_exit = 2131689547;
        public static final int button_aw_close = 2131689548;
        public static final int button_aw_more = 2131689549;
        public static final int button_aw_open = 2131689550;
        public static final int button_back = 2131689551;
        public static final int button_bell = 2131689552;
        public static final int button_bell_red = 2131689553;
        public static final int button_buy = 2131689555;
        public static final int button_cast = 2131689556;
        public static final int button_cast_now = 2131689557;
        public static final int button_checked_circle = 2131689558;
        public static final int button_close = 2131689559;
        public static final int button_close_s_grey = 2131689560;
        public static final int button_close_s_white = 2131689561;
        public static final int button_close_xs_green = 2131689562;
        public static final int button_close_xs_grey = 2131689563;
        public static final int button_collection = 2131689564;
        public static final int button_collection_active = 2131689565;
        public static final int button_device = 2131689566;
        public static final int button_drawar = 2131689567;
        public static final int button_favorite = 2131689568;
        public static final int button_favorite_circle = 2131689569;
        public static final int button_favorite_circle_active = 2131689570;
        public static final int button_favorite_gold = 2131689571;
        public static final int button_favorite_white = 2131689572;
        public static final int button_filter = 2131689573;
        public static final int button_fullscreen = 2131689574;
        public static final int button_fullscreen_exit = 2131689575;
        public static final int button_like = 2131689579;
        public static final int button_list = 2131689580;
        public static final int button_menu = 2131689581;
        public static final int button_mod = 2131689582;
        public static final int button_more_vod = 2131689583;
        public static final int button_mute = 2131689584;
        public static final int button_pause = 2131689588;
        public static final int button_play = 2131689589;
        public static final int button_play_circle_xl = 2131689590;
        public static final int button_play_m = 2131689591;
        public static final int button_quality = 2131689592;
        public static final int button_search = 2131689595;
        public static final int button_search_s = 2131689596;
        public static final int button_share = 2131689597;
        public static final int button_skip_next = 2131689598;
        public static final int button_skip_pre = 2131689599;
        public static final int button_tag_face = 2131689600;
        public static final int button_tv = 2131689601;
        public static final int button_tv_inbox = 2131689602;
        public static final int button_volume_down = 2131689603;
        public static final int button_volume_up = 2131689604;
        public static final int chevron_left_shadow = 2131689608;
        public static final int hamivideo_icon = 2131689629;
        public static final int ic_parental_off = 2131689668;
        public static final int ic_parental_on = 2131689669;
        public static final int ic_parentalmode = 2131689670;
        public static final int image_check = 2131689688;
        public static final int image_check_empty = 2131689689;
        public static final int image_checked = 2131689690;
        public static final int image_checked_dark = 2131689691;
        public static final int image_checked_green = 2131689692;
        public static final int image_checked_white = 2131689693;
        public static final int image_free = 2131689694;
        public static final int image_free_2 = 2131689695;
        public static final int image_gift = 2131689696;
        public static final int image_google = 2131689697;
        public static final int image_home_logo = 2131689699;
        public static final int image_information = 2131689700;
        public static final int image_lease = 2131689702;
        public static final int image_live_now = 2131689703;
        public static final int image_loading = 2131689704;
        public static final int image_message_s_dark = 2131689705;
        public static final int image_message_s_green = 2131689706;
        public static final int image_my_photo_default_free = 2131689707;
        public static final int image_my_photo_default_subs = 2131689708;
        public static final int image_notification_new = 2131689709;
        public static final int image_notification_old = 2131689710;
        public static final int image_progessbar_green = 2131689712;
        public static final int image_progessbar_yellow = 2131689713;
        public static final int image_side_menu = 2131689715;
        public static final int image_star_border_gold = 2131689716;
        public static final int image_star_border_green = 2131689717;
        public static final int image_star_border_grey = 2131689718;
        public static final int image_star_gold = 2131689719;
        public static final int image_star_green = 2131689720;
        public static final int image_tx_event = 2131689721;
        public static final int image_tx_rental = 2131689722;
        public static final int image_tx_sport = 2131689723;
        public static final int image_tx_tv = 2131689724;
        public static final int image_video = 2131689725;
        public static final int image_vip = 2131689726;
        public static final int image_vip_dark = 2131689728;
        public static final int image_wifi = 2131689729;
        public static final int image_wifi_inbox = 2131689730;
        public static final int img_hollywood = 2131689731;
        public static final int my_voucher_bg = 2131689745;
        public static final int my_voucher_bg_pad = 2131689746;
        public static final int tabbar_live = 2131689803;
        public static final int tabbar_live_active = 2131689804;
        public static final int tabbar_rent = 2131689805;
        public static final int tabbar_rent_2023 = 2131689806;
        public static final int tabbar_rent_active = 2131689807;
        public static final int tabbar_rent_active_2023 = 2131689808;
        public static final int tabbar_sporticon = 2131689809;
        public static final int tabbar_sporticon_active = 2131689810;
        public static final int tabbar_sporticon_active_checked = 2131689811;
        public static final int tabbar_sporticon_checked = 2131689812;
        public static final int tabbar_tv = 2131689813;
        public static final int tabbar_tv_active = 2131689814;
        public static final int tabbar_tv_active_checked = 2131689815;
        public static final int tabbar_tv_checked = 2131689816;
        public static final int tabbar_vod = 2131689817;
        public static final int tabbar_vod_2023 = 2131689818;
        public static final int tabbar_vod_active = 2131689819;
        public static final int tabbar_vod_active_2023 = 2131689820;
        public static final int tabbar_vod_active_checked = 2131689821;
        public static final int tabbar_vod_active_checked_2023 = 2131689822;
        public static final int tabbar_vod_icon_checked = 2131689823;
        public static final int tabbar_vod_icon_checked_2023 = 2131689824;
        public static final int tabber_vod_checked = 2131689825;
        public static final int voucher_bg = 2131689836;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int ActionContentFrame = 2131951617;
        public static final int ActionFrame = 2131951618;
        public static final int ActionImage = 2131951619;
        public static final int ActionImage_NoPadding = 2131951620;
        public static final int ActionImage_withBorder = 2131951621;
        public static final int AppBar = 2131951630;
        public static final int AppBaseTheme = 2131951631;
        public static final int AppTheme = 2131951632;
        public static final int AppTheme_AppBarOverlay = 2131951633;
        public static final int AppTheme_NoActionBar = 2131951634;
        public static final int AppTheme_PopupOverlay = 2131951635;
        public static final int CircularProgress = 2131951868;
        public static final int ContentFrame = 2131951869;
        public static final int CustomDialog = 2131951874;
        public static final int Image = 2131951918;
        public static final int ImageButton = 2131951919;
        public static final int MyRadioButtonStyle = 2131951931;
        public static final int NavDrawer = 2131951932;
        public static final int NoBorderDialog = 2131951933;
        public static final int TabLayout = 2131952026;
        public static final int TabLayout_MyFavorite = 2131952027;
        public static final int TabLayout_MyFavorite2 = 2131952028;
        public static final int TabTextAppearance = 2131952029;
        public static final int TabTextAppearance2 = 2131952030;
        public static final int Text = 2131952042;
        public static final int Text_Button = 2131952043;
        public static final int Text_ButtonBorderless = 2131952044;
        public static final int Text_Input = 2131952045;
        public static final int Text_ListItem = 2131952046;
        public static final int Text_SingleLine = 2131952049;
        public static final int Text_Tab = 2131952050;
        public static final int Toolbar = 2131952293;
        public static final int pipRadioButtonStyle = 2131952504;

        private style() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int back_arrow_dimen = 2131165269;
        public static final int bar_text_right_size = 2131165270;
        public static final int bar_text_size = 2131165271;
        public static final int card_horizontal_margin = 2131165276;
        public static final int card_margin = 2131165277;
        public static final int card_vertical_margin = 2131165278;
        public static final int channel_icon_size = 2131165319;
        public static final int dialog_padding = 2131165378;
        public static final int divider_height = 2131165381;
        public static final int fab_margin = 2131165422;
        public static final int history_channel_logo = 2131165434;
        public static final int horizontal_margin = 2131165435;
        public static final int horizontal_padding = 2131165436;
        public static final int indicator_size = 2131165437;
        public static final int input_min_width = 2131165438;
        public static final int item_margin = 2131165439;
        public static final int item_padding = 2131165440;
        public static final int list_item_height = 2131165445;
        public static final int nav_drawer_margin_offset = 2131165697;
        public static final int nav_header_height = 2131165698;
        public static final int nav_header_vertical_spacing = 2131165699;
        public static final int setting_cell_textsize = 2131165724;
        public static final int tab_divider_width = 2131165736;
        public static final int tab_font_size = 2131165737;
        public static final int tab_height = 2131165738;
        public static final int tab_size = 2131165740;
        public static final int text_margin = 2131165753;
        public static final int text_size = 2131165754;
        public static final int tv_icon_size = 2131165766;
        public static final int underline_height = 2131165767;
        public static final int vertical_margin = 2131165768;
        public static final int vertical_padding = 2131165769;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black_00 = 2131099682;
        public static final int cell_background = 2131099723;
        public static final int champagne = 2131099724;
        public static final int colorAccent = 2131099727;
        public static final int colorPrimary = 2131099728;
        public static final int colorPrimaryDark = 2131099729;
        public static final int color_divider = 2131099740;
        public static final int color_divider_light = 2131099741;
        public static final int color_indicator_selected = 2131099750;
        public static final int color_indicator_unselected = 2131099751;
        public static final int color_list_item = 2131099752;
        public static final int color_mask = 2131099754;
        public static final int color_tab_background = 2131099767;
        public static final int color_tab_selected_text = 2131099768;
        public static final int color_tab_unselected_text = 2131099769;
        public static final int color_text_gray = 2131099770;
        public static final int color_text_light_gray = 2131099771;
        public static final int confirm_button_end = 2131099786;
        public static final int confirm_button_start = 2131099787;
        public static final int indicator_selected = 2131099848;
        public static final int indicator_unselected = 2131099849;
        public static final int info_text_value = 2131099850;
        public static final int other_setting_cell = 2131099965;
        public static final int tab_normal = 2131099995;
        public static final int tab_pressed = 2131099996;
        public static final int tab_text_selector = 2131099999;
        public static final int white = 2131100009;

        private color() {
        }
    }

    public static final class bool {
        public static final int is_tablet = 2131034118;

        private bool() {
        }
    }

    public static final class array {
        public static final int questions_arrays = 2130903046;

        private array() {
        }
    }

    public static final class xml {
        public static final int networksecurity = 2132082691;

        private xml() {
        }
    }
}
