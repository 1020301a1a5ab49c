package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class Category2Fragment extends BaseFragment {

    private WeakHandler mHandler = new WeakHandler();

    private AlertDialog mOlympicFilterDialog;

    private MenuInfo mMenuInfo;

    private Category mSelectedCategory;

    /**
     * Stays false unless something else sets it. It is only exposed through isAuthorization.
     */
    private boolean mIsAuthorization = false;

    private int mFilterItemCount;
    /**
     * Static, so cached entries are shared by all instances and outlive each fragment. It is
     * handed out as a raw Map.
     */
    private static Map<String, RecommendVod> Recommend3CacheMaps = new HashMap();
    private String mFilterType = "";
    private ItemAdapter mSeenChannelAdapter;
    private int DEFAULT_TAB_INDEX = 0;

    public static String OlympicPGKEY = "";
    public static String OlympicFROMNOW = "fromNow=1";
    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;
    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;
    @BindView(R.id.tab_popular)
    View mFilterTabPopular;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;
    @BindView(R.id.tab_score)
    View mFilterTabScore;
    @BindViews({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    View[] mFilterTabs;

    private void buildOlympicTWGAME_A(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout's root attributes are dropped. The
        // match-parent/wrap-content params are supplied when adding instead.
        final View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_a, null);
        container_uis.addView(view_twgame, _param1);
        ((TextView) view_twgame.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view_twgame.findViewById(R.id.tv_desc)).setText(info.getDesc());
        TabLayout tabLayout = view_twgame.findViewById(R.id.tablayout);
       for (int i = 0; i < info.getElements().size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setCustomView(R.layout.olympic_tabcustomview);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setText(info.getElements().get(i).getProductName());
            // Image size "2" is requested on tablets, "1" otherwise.
            String url = OttService.getImageUrl(context, context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1"
                    , info.getElements().get(i).getTagImageId());
            ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.8f);
            Picasso.get().load(url).into((ImageView) tab.getCustomView().findViewById(R.id.iv));

            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LOG.d("onTabSelected: " + tab.getPosition());
                // Selected tabs get the brighter background and full opacity. onTabUnselected
                // restores the darker background and 0.8 alpha.
                tab.getCustomView().setBackgroundColor(Color.parseColor("#B22D3C"));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(1f);
                String imageSize = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(context, imageSize, info.getElements().get(tab.getPosition()).getAdditionalTag());
                Picasso.get().load(url).into((ImageView) view_twgame.findViewById(R.id.iv_sub_additionaltag));
                ((TextView) view_twgame.findViewById(R.id.tv_sub_title)).setText(info.getElements().get(tab.getPosition()).getTitle());
                ((TextView) view_twgame.findViewById(R.id.tv_sub_desc)).setText(info.getElements().get(tab.getPosition()).getDescription());
                // These values are static, so they outlive this fragment and are shared by every
                // instance. Choosing a tab always resets the flag to "fromNow=1".
                OlympicPGKEY = info.getElements().get(tab.getPosition()).getSubTitle();
                OlympicFROMNOW = "fromNow=1";
                try {
                    int i = 0;
                    // Rebinds every row of type "3406" so it picks up the new static values. Any
                    // exception, such as a row whose getType() is null, is printed and ends the
                    // loop, leaving later rows unrefreshed.
                    while (i < getUiInfoAdapter(Category2Fragment.this).getItemCount()) {

                        if (((UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), i)).getType().equals("3406"))
                            getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundColor(Color.parseColor("#851B20"));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.8f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reapplies the selected styling and refreshes dependent rows, which
                // is also the path taken by the initial select() below.
                onTabSelected(tab);
            }
        });
        // Tabs were added before the listener was attached, so the first added tab is already
        // selected and no callback fired; select() on it fires onTabReselected, which forwards
        // here to fill in the first element's details. Needs at least one element, since
        // getTabAt(0) returns null on an empty TabLayout.
        tabLayout.getTabAt(0).select();
    }
    private void buildOlympicTWGAME_A_340401(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_a_340401, null);
        container_uis.addView(view_twgame, _param1);
        ((TextView) view_twgame.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view_twgame.findViewById(R.id.tv_desc)).setText(info.getDesc());
        TabLayout tabLayout = view_twgame.findViewById(R.id.tablayout);
        for (int i = 0; i < info.getElements().size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setCustomView(R.layout.olympic_tabcustomview2);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setText(info.getElements().get(i).getProductName());
            String url = OttService.getImageUrl(context, context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1"
                    , info.getElements().get(i).getTagImageId());

            ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.5f);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(0.6f);
            Picasso.get().load(url).into((ImageView) tab.getCustomView().findViewById(R.id.iv));
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LOG.d("onTabSelected: " + tab.getPosition());

                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(1f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(1f);
                String imageSize = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(context, imageSize, info.getElements().get(tab.getPosition()).getAdditionalTag());
                Picasso.get().load(url).into((ImageView) view_twgame.findViewById(R.id.iv_sub_additionaltag));
                ((TextView) view_twgame.findViewById(R.id.tv_sub_title)).setText(info.getElements().get(tab.getPosition()).getTitle());
                ((TextView) view_twgame.findViewById(R.id.tv_sub_desc)).setText(info.getElements().get(tab.getPosition()).getDescription());

                OlympicPGKEY = info.getElements().get(tab.getPosition()).getSubTitle();
                OlympicFROMNOW = "fromNow=1";
                try {
                    int i = 0;
                    while (i < getUiInfoAdapter(Category2Fragment.this).getItemCount()) {

                        // This variant refreshes rows of type "340601", not "3406".
                        if (((UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), i)).getType().equals("340601"))
                            getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.5f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(0.6f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        tabLayout.getTabAt(0).select();
    }

    private void buildOlympicTWGAME_B(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_b, null);
        container_uis.addView(view_twgame, _param1);
        final TextView tv_title = ((TextView) view_twgame.findViewById(R.id.tv_title));
        final Button btn_more = view_twgame.findViewById(R.id.btn_more);
        tv_title.setText(info.getTitle());
        // The button icon mirrors the current static flag, because that flag survives from earlier
        // views: close for "fromNow=0", open otherwise.
        if (OlympicFROMNOW.equals("fromNow=0"))btn_more.setBackgroundResource(R.mipmap.button_aw_close);
        else btn_more.setBackgroundResource(R.mipmap.button_aw_open);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_more.setBackgroundResource(R.mipmap.button_aw_close);
                // Toggles between "fromNow=0" and "fromNow=1". The icon set just above is always
                // replaced in one of these branches.
                if (OlympicFROMNOW.equals("fromNow=0"))
                {OlympicFROMNOW = "fromNow=1"; btn_more.setBackgroundResource(R.mipmap.button_aw_open);}
                else
                {OlympicFROMNOW = "fromNow=0"; btn_more.setBackgroundResource(R.mipmap.button_aw_close);}
                try {
                    int i = 0;
                    while (i < getUiInfoAdapter(Category2Fragment.this).getItemCount()) {
                        if (((UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), i)).getType().equals("340601"))
                        getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    Boolean Type19;
    String Type19_getmoreid = "";



    /**
     * Static forwarders let other classes reach private members of a given instance.
     */
    public static void selectSubCategoryFor(Category2Fragment instance, Category category, int i, TextView[] rootTabs, TextView[] subTabTargets, TextView selectedTab, TextView selectedTabTarget) {
        instance.selectSubCategory(category, i, rootTabs, subTabTargets, selectedTab, selectedTabTarget);
    }

    public static void updateFilterTabsFor(Category2Fragment instance, Category category) {
        instance.updateFilterTabs(category);
    }

    /**
     * Blocking network read. Android rejects it on the main thread. The cast means a non-https URL
     * throws ClassCastException. If the stream cannot be decoded, a fully transparent
     * ColorDrawable is returned instead of null.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        Bitmap bitmap;

        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();
        bitmap = BitmapFactory.decodeStream(input);
        input.close();


        if(bitmap==null)
        return new ColorDrawable(0);


        // Uses system resources, so the bitmap's density comes from the system, not from this
        // app's configuration.
        return new BitmapDrawable(Resources.getSystem(), bitmap);

    }

    public static Map getRecommend3CacheMaps()
    {
        return Recommend3CacheMaps;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active. Requires the fragment to
        // be attached, since getActivity() is null otherwise.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    public static int getDefaultTabIndex(Category2Fragment instance) {
        return instance.DEFAULT_TAB_INDEX;
    }

    /**
     * putBoolean unboxes Type19, so a null argument throws here.
     */
    public static Category2Fragment newInstance(UIInfo.Response layoutResponse, Boolean Type19, String getmoreid) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Type19", Type19);
        bundle.putString("Type19_getmoreid", getmoreid);
        bundle.putParcelable("ui_info" , layoutResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Element getElement(Category2Fragment fragment) {
        return fragment.mElement;
    }

    public static int getFilterItemCount(Category2Fragment fragment) {
        return fragment.mFilterItemCount;
    }

    public static String getFilterType(Category2Fragment fragment) {
        return fragment.mFilterType;
    }

    public static WeakHandler getHandler(Category2Fragment fragment) {
        return fragment.mHandler;
    }



    public static boolean isAuthorization(Category2Fragment fragment) {
        return fragment.mIsAuthorization;
    }

    /**
     * Order matters: the filter tabs are rebuilt for the new category before the content loads.
     * Every root tab and target is reset before the chosen pair is marked.
     */
    private void selectSubCategory(Category category, int index, TextView[] rootTabs, TextView[] subTabTargets, TextView selectedTab, TextView selectedTabTarget) {
        this.mSubTabIndex = index;
        updateFilterTabs(category);

        // Update host tab views

        for (TextView tab : rootTabs) {
            tab.setSelected(false);
        }

        for (TextView target : subTabTargets) {
            target.setVisibility(View.GONE);
        }

        selectedTab.setSelected(true);
        selectedTabTarget.setVisibility(View.VISIBLE);
        this.mSelectedCategory = category;

        if (category.hasFilter()) {
            applyFilter();
        } else {
            getUILayoutById(category.getMenuId());
        }
    }



    public static boolean isLoadingNextPage(Category2Fragment fragment) {
        return fragment.mIsLoadingNextPage;
    }


    public static String getMenuId2(Category2Fragment fragment) {
        return fragment.mMenuId;
    }

    private String mMenuId;

    private Element mElement;



    private String mPreviousMenuId;
    private String mPreviousFilterType;

    private boolean mIsLoadingNextPage = false;

    private int mSubTabIndex = 0;

    /**
     * Everything is made visible first, so a category without a filter leaves the tabs in a known
     * state while their container is hidden.
     */
    private void updateFilterTabs(Category category) {
        // first, show all
        mFilterTabLatest.setVisibility(View.VISIBLE);
        mFilterTabLatest_divider.setVisibility(View.VISIBLE);
        mFilterTabPopular.setVisibility(View.VISIBLE);
        mFilterTabPopular_divider.setVisibility(View.VISIBLE);
        mFilterTabScore.setVisibility(View.VISIBLE);

        mFilterTabsContainer.setVisibility(category.hasFilter() ? View.VISIBLE : View.GONE);
        if (category.hasFilter()) {
            // hide all and show only tabs that have a matching filter
            mFilterTabLatest.setVisibility(View.GONE);
            mFilterTabLatest_divider.setVisibility(View.GONE);
            mFilterTabPopular.setVisibility(View.GONE);
            mFilterTabPopular_divider.setVisibility(View.GONE);
            mFilterTabScore.setVisibility(View.GONE);

            // Only "new", "popular" and "score" are recognised. Order and duplicates in filterInfo
            // do not matter, and other values are ignored. If none match, the container is shown
            // with no tabs. The score tab has no divider.
            for (int i = 0; i < category.filterInfo.size(); i++) {
                if ("new".equals(category.filterInfo.get(i))) {
                    mFilterTabLatest.setVisibility(View.VISIBLE);
                    mFilterTabLatest_divider.setVisibility(View.VISIBLE);
                }
                if ("popular".equals(category.filterInfo.get(i))) {
                    mFilterTabPopular.setVisibility(View.VISIBLE);
                    mFilterTabPopular_divider.setVisibility(View.VISIBLE);
                }
                if ("score".equals(category.filterInfo.get(i))) {
                    mFilterTabScore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static MenuInfo getMenuInfo(Category2Fragment fragment) {
        return fragment.mMenuInfo;
    }

    public static AlertDialog getOlympicFilterDialog(Category2Fragment fragment) {
        return fragment.mOlympicFilterDialog;
    }

    public static String getPreviousFilterType(Category2Fragment fragment) {
        return fragment.mPreviousFilterType;
    }

    public static String getPreviousMenuId(Category2Fragment fragment) {
        return fragment.mPreviousMenuId;
    }

    public static ItemAdapter getSeenChannelAdapter(Category2Fragment fragment) {
        return fragment.mSeenChannelAdapter;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int DPPixels(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @OnClick({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    public void applyFilter(View view) {
        // The filtered item count restarts at zero for each new filter choice.
        mFilterItemCount = 0;
        // Clears all three tabs first so that exactly one stays selected.
        for (View v : this.mFilterTabs) {
            v.setSelected(false);
        }
        view.setSelected(true);

        // Type19 is a Boolean, so it must be assigned before a filter tab is clicked or this
        // unboxing throws. In this mode the query comes from the stored id by swapping
        // "filterType=new". The latest tab leaves it unchanged, and an id without that text is
        // sent unchanged for all three tabs.
        if (Type19 && !Type19_getmoreid.equals("")) {
            switch (view.getId()) {
                case R.id.tab_latest:
                    mFilterType = "new";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=new"));
                    return;
                case R.id.tab_popular:
                    mFilterType = "popular";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=popular"));
                    return;
                case R.id.tab_score:
                    mFilterType = "score";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=score"));
                    return;
                default:
                    return;
            }
        }

        switch (view.getId()) {
            case R.id.tab_latest:
                mFilterType = "new";
                break;
            case R.id.tab_popular:
                mFilterType = "popular";
                break;
            case R.id.tab_score:
                mFilterType = "score";
                break;
            default:
                break;
        }
        try {
            // Elements of type "35" or "3501" reload from their own link, all others from the
            // selected category's menu id. A null mSelectedCategory is caught and printed, and
            // nothing loads.
            if (mElement != null && (mElement.getType() != null &&
                    (mElement.getType().equals("35") ||
                            mElement.getType().equals("3501")))) {
                getUILayoutById(mElement.getLink(), mFilterType);
            } else getUILayoutById(mSelectedCategory.getMenuId(), mFilterType);
        }catch (Exception e){e.printStackTrace();}
    }




    public void buildCPBL_TYPE1005(final Context context, LinearLayout container_uis
            , final UIInfo info, ElementBuilder.OnItemClickListener_Element listener) {
        // Item views are kept in element order, so a view's position equals the element index
        // passed to updateType1005Tabs.
        final ArrayList g_type1005views = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(context);

        ElementBuilder.buildTitle(context, inflater, container_uis, info, new ElementBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable item) {
                // The title only opens more content when a more-id is present.
                if (!TextUtils.isEmpty(info.getMoreId())) {
                    getMore_CPBL(info.getMoreId());}
            }
        });

        if (info.getElements().size() > 0) {
            LOG.d("buildTvCollection: " + info.getType());
            LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view_type1005 = inflater.inflate(R.layout.cpbl_type1005, null);
            container_uis.addView(view_type1005, _param1);

            final LinearLayout container_type1005 = view_type1005.findViewById(R.id.container);
            final LinearLayout container_cpbl_contents = view_type1005.findViewById(R.id.container_content);

            // -2 is WRAP_CONTENT for both width and height, with a 2 dp gap before each item.
            LinearLayout.LayoutParams _param_single_cpbl_1005 = new LinearLayout.LayoutParams(-2, -2);
            _param_single_cpbl_1005.leftMargin = Utils.dpToPxInt(context, 2);

            int index2 = 0;
            for (final Element _temp : info.getElements()) {
                View view_single_cpbl_1005 = inflater.inflate(R.layout.list_item_cpbl1005, null);
                final TextView tv = view_single_cpbl_1005.findViewById(R.id.name_text);
                container_type1005.addView(view_single_cpbl_1005, _param_single_cpbl_1005);

                final int index = index2;
                view_single_cpbl_1005.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers the tapped index under the block's title, then refreshes every
                        // "1005" and "1006" row so the rebuild reads it back. Blocks with equal
                        // titles share one stored index.
                        VarHashMap.put(info.getTitle(), index);
                        try {
                            int i = 0;
                            while (i < getUiInfoAdapter(Category2Fragment.this).getItemCount()) {
                                if (((UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), i)).getType().equals("1005") ||
                                        ((UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), i)).getType().equals("1006"))
                                    getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
                                i++;
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                tv.setText(_temp.getTitle());

                g_type1005views.add(view_single_cpbl_1005);
                index2++;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int defaultIndex = 0;
                    // Falls back to the first element when nothing is stored for this title.
                    if (VarHashMap.get(info.getTitle()) != null)
                        defaultIndex = (Integer) VarHashMap.get(info.getTitle());

                    String srTemp = OttService.getCpblRecordInfo(context, info.getElements().get(defaultIndex).getFunctionId(),
                            info.getElements().get(defaultIndex).getSubTitle(), info.getElements().get(defaultIndex).getDescText());

                    updateType1005Tabs(g_type1005views, context, defaultIndex);


                    // A fresh vertical container is added on each run to hold the cards for the
                    // chosen element.
                    final LinearLayout container3 = new LinearLayout(context);
                    container3.setOrientation(LinearLayout.VERTICAL);
                    container_cpbl_contents.addView(container3, _param1);

                    updateType1005Cards(context, srTemp, container3, info.getElements().get(defaultIndex).getTitle());
                }
            });
        }
    }


    HashMap VarHashMap;


}
