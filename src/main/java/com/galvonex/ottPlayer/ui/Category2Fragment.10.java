package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the top-tab and sub-tab selection so that rebuilding the tabs can restore the same choice.
 * Menu ids "618" and "705" are special tabs that hand off to ElementHandler instead of loading
 * content here.
 */
public class Category2Fragment extends BaseFragment {
    /**
     * Tab views for the type 341201 group. updateType341201Tabs highlights the entry whose
     * position equals the selected index.
     */
    public ArrayList<View> g_type341201views;
    public ArrayList<View> g_type341202views;
    public ArrayList<View> g_type3412views;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    @BindView(R.id.sub_tabs)
    LinearLayout mSubTabsContainer;
    /**
     * Read when tabs are rebuilt, to check whether the remembered tab is one of the special menus.
     */
    private MenuInfo mMenuInfo;
    private String mFilterType = "";
    /**
     * Position in the top-tab list. It survives updateTabs calls so the same tab is clicked again
     * after a rebuild.
     */
    private int mTabIndex = 0;
    private int mSubTabIndex = 0;
    private UiInfoAdapter mUiInfoAdapter;
    /**
     * Switches every underline, in tabs and sub-tabs, to the alternate color resource.
     */
    public boolean mIsChangeColor = false;

    /**
     * Rebuilds the top tabs from scratch, then clicks the remembered tab so its content loads.
     * Each click listener captures the full tabs and underlines arrays, so it can deselect every
     * sibling before selecting itself.
     */
    public void updateTabs(List<Category> categoryList) {
        if (Availability.isFragmentReady(this)) {
            // Clearing first keeps repeated calls from stacking duplicate tabs.
            this.mTabsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            View[] tabViews = new View[categoryList.size()];
            TextView[] tabs = new TextView[categoryList.size()];
            TextView[] underlines = new TextView[categoryList.size()];
            int index = 0;
            for (final Category category : categoryList) {
                View tabView = inflater.inflate(R.layout.tab_with_underline, null);
                final TextView tab = tabView.findViewById(R.id.tab);
                final ImageView check = tabView.findViewById(R.id.iv_check);
                final TextView underline = tabView.findViewById(R.id.underline);
                underline.setBackgroundResource(mIsChangeColor ? R.color.color_underline2 : R.color.color_underline);
                tab.setText(category.getName());
                check.setVisibility(View.GONE);
                // Show the check mark when one of the category's products is authorized
                try {
                    // The product ids are comma separated, for example "a,b" becomes ["a", "b"].
                    // The break only leaves the inner loop, but once the check is shown nothing
                    // hides it again. Any exception, such as a null authorization list, leaves the
                    // check hidden.
                    for (int k = 0; k < MainActivity.ProductAuthorizationResult.size(); k++) {
                        String[] AllowProductId = category.getProductId().split(",");
                        for (int l = 0; l < AllowProductId.length; l++) {
                            if (MainActivity.ProductAuthorizationResult.get(k).getProductId().equals(AllowProductId[l])) {
                                check.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The "STG" comparison is always false here, so only menu "705" gets the highlight
                // color. The same condition recurs in the click handler and in the restore step
                // below, and all three must stay in agreement.
                if (category.getMenuId().equals("618") && "Production".equals("STG") ||
                        category.getMenuId().equals("705") && "Production".equals("Production")) {
                    tab.setTextColor(Color.parseColor("#FFC058"));
                }
                final int finalIndex = index;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Availability.isFragmentReady(Category2Fragment.this)) {
                            try {
                                String firstCategory = getMenuInfo(Category2Fragment.this) != null ? getMenuInfo(Category2Fragment.this).getName() : "";
                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo_TabEvent", firstCategory, "選單點擊", category.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if ((category.getMenuId().equals("618") && "Production".equals("STG")) ||
                                    (category.getMenuId().equals("705") && "Production".equals("Production"))) {
                                // A special tab opens through ElementHandler as action type "4",
                                // with the menu id as the link. Tab selection and content are left
                                // unchanged.
                                Element t = new Element();
                                t.setActionType("4");
                                t.setTitle(category.getName());
                                t.setLink(category.getMenuId());

                                ElementHandler.handle(getContext(), t);
                            } else {
                                if (category.hasLink()) {
                                    // External-link tabs open a VIEW intent and leave the current
                                    // selection and content in place.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(category.getLink()));
                                    startActivity(i);
                                } else {
                                    // Reset the sub-tab index and filter before building sub-tabs,
                                    // so a new category starts on its first sub-tab with no
                                    // filter.
                                    setTabIndexValue(Category2Fragment.this, finalIndex);
                                    setSubTabIndex(Category2Fragment.this, 0);
                                    setFilterType(Category2Fragment.this, "");

                                    // Clear the old sub-tabs and cards before updateFilterTabsFor
                                    // and the content load, so results from the previous category
                                    // never mix with the new ones.
                                    if (mSubTabsContainer != null) {
                                        mSubTabsContainer.removeAllViews();
                                    }
                                    if (getUiInfoAdapter(Category2Fragment.this) != null)
                                        getUiInfoAdapter(Category2Fragment.this).clear();

                                    updateFilterTabsFor(Category2Fragment.this, category);

                                    for (TextView v : tabs) {
                                        v.setSelected(false);
                                    }
                                    for (TextView v : underlines) {
                                        v.setVisibility(View.GONE);
                                    }

                                    // Categories with children show sub-tabs, and updateSubTabs
                                    // clicks one of them to load content. A leaf category becomes
                                    // the selected category and loads either its filter or its
                                    // layout by menu id.
                                    if (category.getCategoryInfo() != null && category.getCategoryInfo().size() > 0) {
                                        updateSubTabs(category.getCategoryInfo());
                                    } else {
                                        setSelectedCategory(Category2Fragment.this, category);
                                        if (category.hasFilter()) {
                                            applyFilter();
                                        } else {
                                            getUILayoutById(category.getMenuId());
                                        }
                                    }
                                    // Selection is applied last because everything was deselected
                                    // above.
                                    tab.setSelected(true);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
                tabViews[index] = tabView;
                tabs[index] = tab;
                underlines[index] = underline;
                mTabsContainer.addView(tabView);
                index++;
            }

            // If the remembered index is past the end of the list, nothing is auto-selected. The
            // special-menu check reads mMenuInfo, not categoryList. If it throws, for example
            // because mMenuInfo is null, the click still happens.
            if (categoryList.size() > mTabIndex) {
                try {
                    if (mMenuInfo.getCategoryInfo().get(mTabIndex).getMenuId().equals("618") && "Production".equals("STG")) {
                        return;
                    }
                    if (mMenuInfo.getCategoryInfo().get(mTabIndex).getMenuId().equals("705") && "Production".equals("Production")) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A programmatic click goes through the same listener as a tap, including the
                // analytics event.
                tabViews[mTabIndex].performClick();
            }
        }
    }

    /**
     * Rebuilds the sub-tabs for the chosen top tab, then clicks the remembered sub-tab.
     */
    public void updateSubTabs(List<Category> categoryList) {
        if (Availability.isFragmentReady(this)) {
            mSubTabsContainer.removeAllViews();
            if (mUiInfoAdapter != null) {
                mUiInfoAdapter.clear();
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View[] tabViews = new View[categoryList.size()];
            TextView[] tabs = new TextView[categoryList.size()];
            TextView[] underlines = new TextView[categoryList.size()];
            int index = 0;
            for (final Category category : categoryList) {
                View tabView = inflater.inflate(R.layout.sub_tab_with_underline, null);
                final TextView tab = tabView.findViewById(R.id.tab);
                final TextView underline = tabView.findViewById(R.id.underline);

                tab.setText(category.getName());
                underline.setBackgroundResource(mIsChangeColor ? R.color.color_underline2 : R.color.color_underline);
                final int finalIndex = index;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String firstCategory = getMenuInfo(Category2Fragment.this) != null ? getMenuInfo(Category2Fragment.this).getName() : "";
                            // The label joins the top-tab and sub-tab names with "|", so "Movies"
                            // and "Action" become "Movies|Action".
                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo_TabEvent",
                                    firstCategory, "選單點擊",
                                    getMenuInfo(Category2Fragment.this).getCategoryInfo().get(getTabIndex(Category2Fragment.this)).getName() + "|" + category.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Categories with a warning must pass the parental PIN check first. The
                        // selection happens only when onNext fires. isLust is true only when a
                        // profile exists, its parentalRating is not "0", and the category's isLust
                        // is "1".
                        if (category.hasWarning()) {
                            boolean isLust = false;
                            if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalRating.equals("0") && "1".equals(category.isLust))
                                isLust = true;
                            UserProfileEditUserActivity.CheckParentalPinProcedure(getContext(), isLust, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {
                                    selectSubCategoryFor(Category2Fragment.this, category, finalIndex, tabs, underlines, tab, underline);
                                }
                            });
                        } else {
                            selectSubCategoryFor(Category2Fragment.this, category, finalIndex, tabs, underlines, tab, underline);
                        }
                    }
                });

                // Hidden adult sub-tabs are still stored and still advance index, so array
                // positions match categoryList positions. The restore click below can therefore
                // still select a hidden sub-tab.
                tabViews[index] = tabView;
                tabs[index] = tab;
                underlines[index] = underline;
                // Adult categories stay hidden for child profiles and for guests
                if ((category.isLust.equals("1") && Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().noChildren.equals("0")) || (!AccountManager.isLoggedIn(getContext()) && category.isLust.equals("1"))) {
                } else
                    mSubTabsContainer.addView(tabView);
                index++;
            }

            // An out-of-range sub index, for example 3 with two sub-tabs, falls back to 0 and
            // drops the filter. After this, only an empty list skips the click.
            if (categoryList.size() <= mSubTabIndex) {
                mSubTabIndex = 0;
                mFilterType = "";
            }

            if (categoryList.size() > mSubTabIndex) {
                tabViews[mSubTabIndex].performClick();
            }
        }
    }

    /**
     * Adds a header row showing cat, then one row per record. Rows are numbered from 1. Tablets
     * request image size "2", phones "1". A failure partway through leaves the rows already added
     * in place.
     */
    public void updateType1005Cards(Context context, String response, LinearLayout layout, String cat) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = inflater.inflate(R.layout.item_type1005_group, null);
            TextView text = v.findViewById(R.id.tv_cat);
            text.setText(cat);
            layout.addView(v, layoutParams);
            for (int i = 0; i < result.cpblrecordinfo.size(); i++) {
                v = inflater.inflate(R.layout.item_type1005_group_content, null);

                String imgsize = "1";
                if (context.getResources().getBoolean(R.bool.is_tablet))
                    imgsize = "2";

                ((TextView) v.findViewById(R.id.tv0)).setText(Integer.toString(i + 1));

                String url = OttService.getHamiVideoImage(context, imgsize, result.cpblrecordinfo.get(i).playerImage);
                Picasso.get().load(url).into(((ImageView) v.findViewById(R.id.iv1)));

                ((TextView) v.findViewById(R.id.tv1)).setText(result.cpblrecordinfo.get(i).playerName);
                ((TextView) v.findViewById(R.id.tv2)).setText("(" + result.cpblrecordinfo.get(i).teamName + ")");
                ((TextView) v.findViewById(R.id.tv3)).setText(result.cpblrecordinfo.get(i).r1);
                layout.addView(v, layoutParams);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Highlights only the view at selindex and resets the others. An index outside the list, such
     * as -1, leaves every tab unhighlighted.
     */
    public void updateType1005Tabs(ArrayList<View> views, Context context, int selindex) {
        try {
            for (int i = 0; i < views.size(); i++) {
                if (selindex == i) {
                    views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type1005));
                    ((TextView) views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#000000"));
                } else {
                    views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#AAAAAA"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout flow as the 1005 cards, but with no category title and five stat columns (r1 to
     * r5).
     */
    public void updateType1007Cards(Context context, String response, LinearLayout layout, String cat) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = inflater.inflate(R.layout.item_type1007_group, null);
            layout.addView(v, layoutParams);
            for (int i = 0; i < result.cpblrecordinfo.size(); i++) {
                v = inflater.inflate(R.layout.item_type1007_group_content, null);

                String imgsize = "1";
                if (context.getResources().getBoolean(R.bool.is_tablet))
                    imgsize = "2";

                ((TextView) v.findViewById(R.id.tv0)).setText(Integer.toString(i + 1));

                String url = OttService.getHamiVideoImage(context, imgsize, result.cpblrecordinfo.get(i).playerImage);
                Picasso.get().load(url).into(((ImageView) v.findViewById(R.id.iv1)));
                ((TextView) v.findViewById(R.id.tv1)).setText(result.cpblrecordinfo.get(i).playerName);
                ((TextView) v.findViewById(R.id.tv2)).setText(result.cpblrecordinfo.get(i).r1);
                ((TextView) v.findViewById(R.id.tv3)).setText(result.cpblrecordinfo.get(i).r2);
                ((TextView) v.findViewById(R.id.tv4)).setText(result.cpblrecordinfo.get(i).r3);
                ((TextView) v.findViewById(R.id.tv5)).setText(result.cpblrecordinfo.get(i).r4);
                ((TextView) v.findViewById(R.id.tv6)).setText(result.cpblrecordinfo.get(i).r5);
                layout.addView(v, layoutParams);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The list must be filled before this call. A null list is caught and nothing changes.
     */
    public void updateType341201Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type341201views.size(); i++) {
                if (selindex == i) {
                    g_type341201views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type341201views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#8a1538"));
                } else {
                    g_type341201views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type341201views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateType341202Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type341202views.size(); i++) {
                if (selindex == i) {
                    g_type341202views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type341202views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#303030"));
                } else {
                    g_type341202views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type341202views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateType3412Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type3412views.size(); i++) {
                if (selindex == i) {
                    g_type3412views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type3412views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#8a1538"));
                } else {
                    g_type3412views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type3412views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each UI info, adds a title row followed by one row per element. Only elements with
     * isPlay "1" get a border, and only when rank is "1" or "2". Any other rank keeps the layout's
     * default background.
     */
    public void updateType341301Cards_16(Context context, String response, LinearLayout layout) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);
            for (int i = 0; i < result.getUiInfoList().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View v = inflater.inflate(R.layout.item_type341201_group16, null);

                TextView atext1 = (TextView) v.findViewById(R.id.tv_title);
                atext1.setText(result.getUiInfoList().get(i).getTitle());
                layout.addView(v, layoutParams);
                for (int j = 0; j < result.getUiInfoList().get(i).getElements().size(); j++) {
                    v = inflater.inflate(R.layout.item_type341201_group16_content, null);
                    String imgsize = "1";
                    if (context.getResources().getBoolean(R.bool.is_tablet))
                        imgsize = "2";
                    String aimage = OttService.getHamiVideoImage(context, imgsize, result.getUiInfoList().get(i).getElements().get(j).getImageId());
                    Picasso.get().load(aimage).into(((ImageView) v.findViewById(R.id.iv)));
                    ((TextView) v.findViewById(R.id.tv_title)).setText(result.getUiInfoList().get(i).getElements().get(j).getTitle());
                    ((TextView) v.findViewById(R.id.tv1)).setText(result.getUiInfoList().get(i).getElements().get(j).getDisplaySeries());
                    ((TextView) v.findViewById(R.id.tv2)).setText("");
                    ((TextView) v.findViewById(R.id.tv3)).setText(result.getUiInfoList().get(i).getElements().get(j).getImdbRating());
                    ((TextView) v.findViewById(R.id.tv4)).setText(result.getUiInfoList().get(i).getElements().get(j).rank);
                    ((TextView) v.findViewById(R.id.tv5)).setText("");
                    if (result.getUiInfoList().get(i).getElements().get(j).getIsPlay() != null) {
                        if (result.getUiInfoList().get(i).getElements().get(j).getIsPlay().equals("1")) {
                            if (result.getUiInfoList().get(i).getElements().get(j).rank.equals("1"))
                                v.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));
                            else if (result.getUiInfoList().get(i).getElements().get(j).rank.equals("2"))
                                v.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));
                        }
                    }
                    layout.addView(v, layoutParams);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
