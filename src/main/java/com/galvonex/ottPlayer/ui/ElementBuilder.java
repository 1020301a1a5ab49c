package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.menu.model.RelativeProduct;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Elements;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.ProductLite;
import com.galvonex.ottPlayer.model.RelativeProductGroup;
import com.galvonex.ottPlayer.model.SearchSourceResult;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vote;
import com.galvonex.ottPlayer.ui.helper.OnStartDragListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * Builds the content rows of the category, search, detail and player pages from a UIInfo (a row
 * title and its elements) or from a list of products. A row is a heading (title and "more") and
 * a list of ItemAdapter cards, a banner pager, or plain tiles. Every element of a row gets the
 * row's type, which ItemAdapter and ElementHandler read. A tapped element or product goes to
 * ElementHandler, then to the caller's listener; rows whose callers act on taps themselves (the
 * SELF types) only tell the listener when there is one.
 */
public class ElementBuilder {

    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }

    public interface OnItemClickListener_Element {
        void onItemClick(Element element);
    }

    /**
     * Gets the body of a row built by buildUi, for the caller to fill.
     */
    public interface Callback {
        void OnCall(LinearLayout container);
    }

    /**
     * The first element of the last AR banner (type 102) built: the sale the FIFA 3417 row offers.
     */
    public static Element g_type102element;

    /**
     * Set just before a rent-movie grid is built to build it without its heading; the grid clears it.
     */
    public static boolean buildRentMovieGrid_hidetitle_once = false;

    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private static final int GRID = 2;

    /** Row types whose callers handle a tap themselves, so the builder does not route it. */
    private static final List<String> SELF = Arrays.asList("6", "8", "19", "24", "36", "102", "702", "703",
            "1001", "1901", "1903", "1904", "2401");

    /** Row types whose single listener opens the row's "more" page, from a card or the heading. */
    private static final List<String> MORE_BY_LISTENER = Arrays.asList("6", "8", "19", "702", "703", "1903", "1904");

    /**
     * Routes a tapped element or product through ElementHandler when route is set, then reports it
     * to the listener, as the item of reported at the tapped item's place in shown when those are
     * given. Products go with filter (a menu id or search keyword) when there is one.
     */
    private static class Router implements ItemAdapter.OnItemClickListener, BannerAdapter.OnBannerClickListener,
            BannerAdapter_type3424.OnBannerClickListener {
        final Context context;
        final boolean route;
        final OnItemClickListener listener;
        String filter;
        List<? extends Parcelable> shown;
        List<? extends Parcelable> reported;

        Router(Context context, boolean route, OnItemClickListener listener) {
            this.context = context;
            this.route = route;
            this.listener = listener;
        }

        @Override
        public void onItemClick(Element element) {
            onItemClick((Parcelable) element);
        }

        @Override
        public void onItemClick(Parcelable item) {
            if (route && item instanceof Element) {
                ElementHandler.handle(context, (Element) item);
            } else if (route && item instanceof Product) {
                if (filter != null) {
                    ElementHandler.handle(context, (Product) item, filter);
                } else {
                    ElementHandler.handle(context, (Product) item);
                }
            }
            if (listener != null) {
                listener.onItemClick(reported != null ? reported.get(shown.indexOf(item)) : item);
            }
        }
    }

    private static Router router(Context context, UIInfo info, OnItemClickListener listener) {
        return new Router(context, info == null || listener == null || !SELF.contains(info.getType()), listener);
    }

    private static OnItemClickListener forElements(final OnItemClickListener_Element listener) {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable item) {
                if (listener != null && item instanceof Element) {
                    listener.onItemClick((Element) item);
                }
            }
        };
    }

    private static void click(View view, final OnItemClickListener listener, final Parcelable item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * The row's elements, each given the row's type.
     */
    private static List<Element> elements(UIInfo info) {
        List<Element> elements = info != null && info.getElements() != null ? info.getElements() : new ArrayList<Element>();
        for (Element element : elements) {
            if (info.getType() != null) {
                element.setType(info.getType());
            }
        }
        return elements;
    }

    private static String title(UIInfo info) {
        return info.isTimeStamp() ? info.getTimeStamp("yyyy/MM/dd") : info.getTitle();
    }

    /**
     * The "more" action of a row: none without a more id or for the types whose more id names their
     * data; else the listener, or the row opened in CategoryActivity.
     */
    private static OnItemClickListener more(final Context context, final UIInfo info, OnItemClickListener listener) {
        if (info == null || !info.hasMoreId() || Arrays.asList(UIInfo.NoMoreTypes).contains(info.getType())) {
            return null;
        }
        return listener != null ? listener : new OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable item) {
                context.startActivity(CategoryActivity.buildIntent(context, info));
            }
        };
    }

    /**
     * Adds a heading; it stays hidden when it has neither a title nor a "more" action.
     */
    private static void header(LayoutInflater inflater, ViewGroup container, String title, UIInfo info, OnItemClickListener more) {
        View header = inflater.inflate(R.layout.element_header, container, false);
        ((TextView) header.findViewById(R.id.title_text)).setText(title);
        View moreView = header.findViewById(R.id.btn_more);
        moreView.setVisibility(more != null ? View.VISIBLE : View.GONE);
        click(moreView, more, info);
        header.setVisibility(TextUtils.isEmpty(title) && more == null ? View.GONE : View.VISIBLE);
        container.addView(header);
    }

    /**
     * Adds a heading and an empty vertical body below it, and returns the body.
     */
    private static LinearLayout section(LayoutInflater inflater, ViewGroup container, String title, UIInfo info, OnItemClickListener more) {
        header(inflater, container, title, info, more);
        LinearLayout body = new LinearLayout(inflater.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        container.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return body;
    }

    private static LinearLayout section(Context context, ViewGroup container, UIInfo info, OnItemClickListener more) {
        return section(LayoutInflater.from(context), container, title(info), info, more(context, info, more));
    }

    /**
     * Lays a RecyclerView out as a horizontal row, a vertical list, or a grid of two columns (four on
     * tablets) with 5 dp gaps.
     */
    private static void layout(Context context, RecyclerView recyclerView, int layout) {
        if (layout == GRID) {
            int spanCount = context.getResources().getBoolean(R.bool.is_tablet) ? 4 : 2;
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            recyclerView.addItemDecoration(new GridItemDecoration(Utils.dpToPx(context, 5.0f), spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, layout == HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        }
    }

    /**
     * Adds the items to the body as ItemAdapter cards of the view type, with the row's poster tags
     * (or the app-wide ones without a row).
     */
    private static ItemAdapter list(Context context, ViewGroup body, int viewType, List<? extends Parcelable> items, UIInfo info,
                                    int layout, ItemAdapter.OnItemClickListener listener) {
        return attach(context, body, info != null
                ? new ItemAdapter(viewType, items, info.filterTagRDProductIdV2, info.filterTagRDImgV2, listener)
                : new ItemAdapter(viewType, items, MainActivity.filterTagRDProductIdV2, MainActivity.filterTagRDImgV2, listener), info, layout);
    }

    private static ItemAdapter attach(Context context, ViewGroup body, ItemAdapter adapter, UIInfo info, int layout) {
        adapter.uiinfo = info;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        layout(context, recyclerView, layout);
        recyclerView.setAdapter(adapter);
        body.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return adapter;
    }

    /**
     * A heading, then the row's elements as cards of the view type.
     */
    private static ItemAdapter row(Context context, ViewGroup container, UIInfo info, int viewType, int layout, OnItemClickListener listener) {
        return list(context, section(context, container, info, null), viewType, elements(info), info, layout, router(context, info, listener));
    }

    private static ItemAdapter grid(Context context, RecyclerView recyclerView, List<Product> products, Router router) {
        ItemAdapter adapter = new ItemAdapter(ItemAdapter.Type.RENT_MOVIE, products, MainActivity.filterTagRDProductIdV2, MainActivity.filterTagRDImgV2, router);
        layout(context, recyclerView, GRID);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Adds a horizontally scrolling row to the container and returns the row.
     */
    private static LinearLayout scrollRow(Context context, ViewGroup container) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(row);
        container.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static String imageSize(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
    }

    /**
     * One tile (picture and name) per element in a scrolling row.
     */
    private static void tiles(Context context, ViewGroup container, UIInfo info, OnItemClickListener_Element listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout row = scrollRow(context, container);
        for (Element element : elements(info)) {
            View tile = inflater.inflate(R.layout.element_entry, row, false);
            ((TextView) tile.findViewById(R.id.title_text)).setText(element.getTitle());
            if (!TextUtils.isEmpty(element.getImageId())) {
                Picasso.get().load(OttService.getImageUrl(context, imageSize(context), element.getImageId())).into((ImageView) tile.findViewById(R.id.image));
            }
            click(tile, forElements(listener), element);
            row.addView(tile);
        }
    }

    /**
     * Adds a looping, auto-scrolling banner pager of the given height, started at a page far from
     * both ends so it can be swiped either way.
     */
    private static AutoScrollViewPager pager(Context context, ViewGroup container, UIInfo info, PagerAdapter adapter, int height) {
        AutoScrollViewPager pager = new AutoScrollViewPager(context);
        container.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        pager.setAdapter(adapter);
        int count = elements(info).size();
        if (count > 0) {
            pager.setCurrentItem(count * 100);
        }
        if (count > 1) {
            pager.startAutoScroll();
        }
        return pager;
    }

    /** Height of the pages of a rounded banner: the screen less 10 dp a side, at 3.55:1.26. */
    private static int roundBannerHeight(Context context) {
        int width = Utils.getRealScreenSize(context).x - Utils.dpToPxInt(context, 10) * 2;
        return (int) (width / 3.55 * 1.26);
    }

    /**
     * Adds the row's heading alone; the listener is its "more".
     */
    public static void buildTitle(Context context, LayoutInflater inflater, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        header(inflater, container, title(info), info, more(context, info, listener));
    }

    // ---- whole rows by type ----

    public static void buildUi(Context context, ViewGroup container, UIInfo info) {
        buildUi(context, container, null, info);
    }

    /**
     * Builds a row of any type: banners, program and channel lists, rent-movie grids, single banners
     * and entry rows by their own builders, every other type by buildUiByType.
     */
    public static void buildUi(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (info.getType()) {
            case UIInfo.TYPE.MAIN_BANNER:
                buildMainBanner(context, container, info, null);
                break;
            case UIInfo.TYPE.SMALL_BANNER:
                buildSmallBanner(context, container, info, null);
                break;
            case UIInfo.TYPE.PROGRAM_LIST:
                buildProgramList(context, container, info, null);
                break;
            case UIInfo.TYPE.CHANNEL:
                buildChannel(context, container, info);
                break;
            case UIInfo.TYPE.RENT_MOVIE_GRID:
                buildRentMovieGrid(context, container, menuInfo, info);
                break;
            case UIInfo.TYPE.RENT_MOVIE_GRID_COMINGUP:
                buildRentMovieGrid_ComingUp(context, container, menuInfo, info);
                break;
            case UIInfo.TYPE.SINGLE_BANNER_203:
                buildSingleBanner_203(context, inflater, container, menuInfo, info, null, null);
                break;
            case UIInfo.TYPE.SINGLE_BANNER_2901:
                buildSingleBanner_2901(context, inflater, container, menuInfo, info, null);
                break;
            case UIInfo.TYPE.MULTI_ENTRY:
                buildMultiEntryCollection(context, section(context, container, info, null), info, null);
                break;
            case UIInfo.TYPE.BANNER_TYPE_3424:
                buildBanner3424(context, container, info, null);
                break;
            case UIInfo.TYPE.BANNER_TYPE_3425:
                buildBanner3425(context, container, info, null);
                break;
            default:
                buildUiByType(context, container, menuInfo, info, null);
                break;
        }
    }

    /**
     * Adds the row's heading (no "more": these rows use the more id as their data key) and hands its
     * body to the callback to fill.
     */
    public static void buildUi(Context context, ViewGroup container, UIInfo info, Callback callback) {
        LinearLayout body = section(LayoutInflater.from(context), container, title(info), info, null);
        if (callback != null) {
            callback.OnCall(body);
        }
    }

    /**
     * Builds a card row by its type; the listener gets each tapped card, and for the
     * MORE_BY_LISTENER types it is also the heading's "more".
     */
    public static void buildUiByType(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info, OnItemClickListener listener) {
        buildUiByType(context, container, menuInfo, info, listener, MORE_BY_LISTENER.contains(info.getType()) ? listener : null);
    }

    public static void buildUiByType(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                     OnItemClickListener listener, OnItemClickListener moreListener) {
        List<? extends Parcelable> items = elements(info);
        int viewType = ItemAdapter.Type.RENT_MOVIE;
        int layout = HORIZONTAL;
        switch (info.getType()) {
            case UIInfo.TYPE.SINGLE_BANNER:
            case UIInfo.TYPE.OLYMPIC_AR:
                viewType = ItemAdapter.Type.BANNER;
                layout = VERTICAL;
                break;
            case UIInfo.TYPE.EVENT_AREA:
                viewType = ItemAdapter.Type.EVENT_AREA;
                break;
            case UIInfo.TYPE.EVENT_VOD:
                // One frame holding every element; a tap reports the whole group.
                viewType = ItemAdapter.Type.EVENT_VOD;
                items = Collections.singletonList(new Elements(elements(info)));
                layout = VERTICAL;
                break;
            case UIInfo.TYPE.EVENT_SCHEDULE_MATCH_TYPE:
            case UIInfo.TYPE.EVENT_SCHEDULE:
                viewType = ItemAdapter.Type.EVENT_SCHEDULE;
                layout = VERTICAL;
                break;
            case UIInfo.TYPE.EVENT_VOD_SINGLE_FULL_VERSION:
                viewType = ItemAdapter.Type.EVENT_VOD_FULL;
                layout = VERTICAL;
                break;
            case UIInfo.TYPE.AI_ENTRY_36:
                viewType = ItemAdapter.Type.AI_ENTRY_36;
                layout = VERTICAL;
                break;
            case UIInfo.TYPE.WBC_LINKEDCARD:
                viewType = ItemAdapter.Type.CHANNEL2;
                break;
            case UIInfo.TYPE.SMART_NOTIFICATION:
                viewType = ItemAdapter.Type.BANNER_SMARTNOTIFICATION;
                break;
            case UIInfo.TYPE.AI_CLIP_TYPE_7703:
                // The products the AI answer recommends.
                items = info.ai_response.results.get(0).response.items;
                break;
        }
        list(context, section(context, container, info, moreListener), viewType, items, info, layout, router(context, info, listener));
    }

    // ---- banners ----

    public static AutoScrollViewPager buildMainBanner(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        Point size = Utils.getRealScreenSize(context);
        return pager(context, container, info, new BannerAdapter(context, false, true, elements(info), router(context, info, listener)),
                (int) (size.x / 3.75 * 2.1));
    }

    public static AutoScrollViewPager buildSmallBanner(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return pager(context, container, info, new BannerAdapter(context, true, true, elements(info), router(context, info, listener)),
                roundBannerHeight(context));
    }

    public static AutoScrollViewPager buildADBanner207(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return pager(context, container, info, new BannerAdapter(context, true, false, elements(info), router(context, info, listener)),
                roundBannerHeight(context));
    }

    /**
     * The AR banner (type 102); its first element is kept as g_type102element.
     */
    public static AutoScrollViewPager buildARBanner(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        List<Element> elements = elements(info);
        if (!elements.isEmpty()) {
            g_type102element = elements.get(0);
        }
        return pager(context, container, info, new BannerAdapter(context, true, true, elements, router(context, info, listener)),
                roundBannerHeight(context));
    }

    public static AutoScrollViewPager buildBanner3424(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        Point size = Utils.getRealScreenSize(context);
        return pager(context, container, info, new BannerAdapter_type3424(context, false, false, elements(info), router(context, info, listener)),
                (int) (size.x / 2. * 1.1));
    }

    public static AutoScrollViewPager buildBanner3425(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return pager(context, container, info, new BannerAdapter_type3424(context, true, false, elements(info), router(context, info, listener)),
                roundBannerHeight(context));
    }

    private static void singleBanner(Context context, LayoutInflater inflater, ViewGroup container, UIInfo info, int viewType,
                                     OnItemClickListener listener, OnItemClickListener moreListener) {
        LinearLayout body = section(inflater, container, title(info), info, more(context, info, moreListener));
        list(context, body, viewType, elements(info), info, VERTICAL, router(context, info, listener));
    }

    public static void buildSingleBanner_203(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                             OnItemClickListener listener, OnItemClickListener moreListener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.BANNER_203, listener, moreListener);
    }

    public static void buildSingleBanner_204(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                             OnItemClickListener listener, OnItemClickListener moreListener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.BANNER_204, listener, moreListener);
    }

    public static void buildSingleBanner_205(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                             OnItemClickListener listener, OnItemClickListener moreListener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.BANNER_205, listener, moreListener);
    }

    public static void buildSingleBanner_206(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                             OnItemClickListener listener, OnItemClickListener moreListener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.BANNER_206, listener, moreListener);
    }

    public static void buildSingleBanner_2901(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                              OnItemClickListener listener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.BANNER_2901, listener, null);
    }

    public static void buildFeatureBanner(Context context, LayoutInflater inflater, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        singleBanner(context, inflater, container, info, ItemAdapter.Type.FIFA_3411, listener, null);
    }

    public static void buildSmallBannerClipType(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                                OnItemClickListener listener) {
        row(context, container, info, ItemAdapter.Type.BANNER, HORIZONTAL, listener);
    }

    // ---- programme, game and channel lists ----

    /**
     * Builds the heading (the listener is its "more") and the programme list; taps go to
     * ElementHandler until the caller sets the adapter's own listener.
     */
    public static ItemAdapter buildProgramList(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return programs(context, container, info, ItemAdapter.Type.PROGRAM_LIST, listener);
    }

    public static ItemAdapter buildProgramList_3406(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return programs(context, container, info, ItemAdapter.Type.PROGRAM_LIST_3406, listener);
    }

    public static ItemAdapter buildProgramList_3410(Context context, ViewGroup container, UIInfo info, OnItemClickListener listener) {
        return programs(context, container, info, ItemAdapter.Type.PROGRAM_LIST_3410, listener);
    }

    private static ItemAdapter programs(Context context, ViewGroup container, UIInfo info, int viewType, OnItemClickListener moreListener) {
        return list(context, section(context, container, info, moreListener), viewType, elements(info), info, VERTICAL, router(context, info, null));
    }

    public static void buildSmallBannerRecentGameType(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                                      OnItemClickListener listener) {
        row(context, container, info, ItemAdapter.Type.PROGRAM_LIST_3406, HORIZONTAL, listener);
    }

    public static void buildSmallBannerRecentGameType_703(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                                          OnItemClickListener listener) {
        list(context, section(context, container, info, listener), ItemAdapter.Type.PROGRAM_LIST_3406, elements(info), info, HORIZONTAL,
                router(context, info, listener));
    }

    public static void buildSmallBannerRecentGameType_10041(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                                            OnItemClickListener listener) {
        row(context, container, info, ItemAdapter.Type.PROGRAM_LIST_10041, HORIZONTAL, listener);
    }

    /**
     * The channel row; taps go to ElementHandler until the caller sets the adapter's listeners
     * (channel, favourite).
     */
    public static ItemAdapter buildChannel(Context context, ViewGroup container, UIInfo info) {
        ItemAdapter adapter = row(context, container, info, ItemAdapter.Type.CHANNEL, HORIZONTAL, null);
        adapter.setListeners(router(context, info, null));
        return adapter;
    }

    /**
     * Recently seen channels: the listeners get the tapped record and its favourite button.
     */
    public static ItemAdapter buildChannelByRecords(Context context, ViewGroup container, UIInfo info, List<PlayingRecord> records,
                                                    OnItemClickListener listener, OnItemClickListener favoriteListener) {
        return attach(context, section(context, container, info, null), new ItemAdapter(ItemAdapter.Type.SEEN_CHANNEL, records,
                new Router(context, false, listener), new Router(context, false, favoriteListener)), info, HORIZONTAL);
    }

    public static ItemAdapter buildResumeToWatchByRecords(Context context, ViewGroup container, UIInfo info, List<PlayingRecord> records,
                                                          OnItemClickListener listener) {
        return list(context, section(context, container, info, null), ItemAdapter.Type.RESUME_TO_WATCH, records, info, HORIZONTAL,
                new Router(context, false, listener));
    }

    public static ReorderSequenceAdapter buildChannelOrder(Context context, RecyclerView recyclerView, List<Product> products,
                                                           OnStartDragListener dragListener) {
        ReorderSequenceAdapter adapter = new ReorderSequenceAdapter(products, dragListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Multi-view cards: the listeners get the tapped element's multi-view and replay buttons.
     */
    public static void buildMultiView(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                      OnItemClickListener listener, OnItemClickListener replayListener) {
        ItemAdapter adapter = row(context, container, info, ItemAdapter.Type.MULTI_VIEW, HORIZONTAL, null);
        adapter.setListeners(new Router(context, false, listener), new Router(context, false, replayListener));
    }

    // ---- rent movies and collections ----

    public static void buildRentMovie(Context context, LinearLayout container, UIInfo info, List<ProductAuthorization> authorizations) {
        List<Product> products = new ArrayList<Product>();
        for (ProductAuthorization authorization : authorizations) {
            if (authorization.getProduct() != null) {
                products.add(authorization.getProduct());
            }
        }
        list(context, container, ItemAdapter.Type.RENT_MOVIE, products, info, HORIZONTAL, new Router(context, true, null));
    }

    public static ItemAdapter buildRentMovieGrid(Context context, RecyclerView recyclerView, List<Product> products) {
        return grid(context, recyclerView, products, new Router(context, true, null));
    }

    public static ItemAdapter buildRentMovieGrid_searchresult(Context context, RecyclerView recyclerView, SearchSourceResult result, String keyword) {
        Router router = new Router(context, true, null);
        router.filter = keyword;
        return grid(context, recyclerView, result.getResult(), router);
    }

    public static ItemAdapter buildRentMovieGrid(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info) {
        return rentMovies(context, LayoutInflater.from(context), container, menuInfo, info, true, false);
    }

    /**
     * A rent-movie row (grid false) or grid.
     */
    public static ItemAdapter buildRentMovieGrid(Context context, LayoutInflater inflater, ViewGroup container, MenuInfo menuInfo, UIInfo info,
                                                 boolean grid) {
        return rentMovies(context, inflater, container, menuInfo, info, grid, false);
    }

    public static ItemAdapter buildRentMovieGrid_ComingUp(Context context, ViewGroup container, MenuInfo menuInfo, UIInfo info) {
        return rentMovies(context, LayoutInflater.from(context), container, menuInfo, info, true, true);
    }

    /**
     * Shows the elements still on offer (Utils.isExpired), or for coming-up rows those within their
     * period; a tap is logged as a card tap of the row, then routed.
     */
    private static ItemAdapter rentMovies(final Context context, LayoutInflater inflater, ViewGroup container, final MenuInfo menuInfo,
                                          final UIInfo info, boolean grid, boolean comingUp) {
        List<Element> shown = new ArrayList<Element>();
        for (Element element : elements(info)) {
            if (comingUp ? Utils.isWithinValidPeriod(element.comingupStime, element.getStartTime(), element.displayStart)
                    : Utils.isExpired(element.comingupStime, element.getStartTime(), element.displayStart)) {
                shown.add(element);
            }
        }
        boolean hideTitle = buildRentMovieGrid_hidetitle_once;
        buildRentMovieGrid_hidetitle_once = false;
        LinearLayout body = section(inflater, container, hideTitle ? "" : title(info), info, hideTitle ? null : more(context, info, null));
        return list(context, body, UIInfo.TYPE.MULTI_ENTRY_CELEBRITY_MORE.equals(info.getType()) ? ItemAdapter.Type.Celebrity_3501 : ItemAdapter.Type.RENT_MOVIE,
                shown, info, grid ? GRID : HORIZONTAL, new Router(context, true, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Parcelable item) {
                        AnalyticsHelper.sendEvent(context, "HamiVideo一般事件", type19getmore_Category2Fragment.getCategoryName(menuInfo, info),
                                "卡片點擊", ((Element) item).getTitle());
                    }
                }));
    }

    /**
     * VOD posters of a title row, at most maxCount of them (0: all), as a grid or a row.
     */
    public static void buildVodCollection(Context context, ViewGroup container, String title, List<Element> elements, int maxCount,
                                          boolean grid, OnItemClickListener listener) {
        buildVodCollection(context, container, title, elements, maxCount, grid, listener, null);
    }

    /**
     * As above; posters without a category style take the page's.
     */
    public static void buildVodCollection(Context context, ViewGroup container, String title, List<Element> elements, int maxCount,
                                          boolean grid, OnItemClickListener listener, String categoryStyle) {
        List<Element> shown = maxCount > 0 && elements.size() > maxCount ? elements.subList(0, maxCount) : elements;
        for (Element element : shown) {
            if (TextUtils.isEmpty(element.getCategoryStyle()) && categoryStyle != null) {
                element.setCategoryStyle(categoryStyle);
            }
        }
        LinearLayout body = section(LayoutInflater.from(context), container, title, null, null);
        list(context, body, ItemAdapter.Type.RENT_MOVIE, shown, null, grid ? GRID : HORIZONTAL, new Router(context, true, listener));
    }

    /**
     * Favourite products as posters; the listener gets the tapped FavoriteProduct.
     */
    public static void buildVodCollection(Context context, ViewGroup container, UIInfo info, List<FavoriteCategory> favorites,
                                          OnItemClickListener listener) {
        favorites(context, container, info, favorites, ItemAdapter.Type.RENT_MOVIE, null, listener);
    }

    public static void buildRentMovieCollection(Context context, ViewGroup container, UIInfo info, List<FavoriteCategory> favorites,
                                                OnItemClickListener listener) {
        favorites(context, container, info, favorites, ItemAdapter.Type.RENT_MOVIE, null, listener);
    }

    /**
     * Favourite channels, opened with the menu id; the reorder link calls reorderListener.
     */
    public static void buildTvCollection(Context context, LinearLayout container, String menuId, UIInfo info, List<FavoriteCategory> favorites,
                                         final OnNextListener reorderListener, OnItemClickListener listener) {
        TextView reorder = new TextView(context);
        reorder.setText("編輯排序");
        reorder.setTextColor(context.getResources().getColor(R.color.color_text_light_gray));
        reorder.setPadding(Utils.dpToPxInt(context, 10), Utils.dpToPxInt(context, 4), Utils.dpToPxInt(context, 10), Utils.dpToPxInt(context, 4));
        container.addView(reorder);
        final List<FavoriteCategory> list = favorites;
        reorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reorderListener != null) {
                    reorderListener.onNext(list);
                }
            }
        });
        favorites(context, container, info, favorites, ItemAdapter.Type.CHANNEL, menuId, listener);
    }

    private static void favorites(Context context, ViewGroup container, UIInfo info, List<FavoriteCategory> favorites, int viewType,
                                  String filter, OnItemClickListener listener) {
        List<FavoriteProduct> reported = new ArrayList<FavoriteProduct>();
        List<Product> shown = new ArrayList<Product>();
        for (FavoriteCategory category : favorites) {
            if (category.favoriteProductList != null) {
                for (FavoriteProduct favoriteProduct : category.favoriteProductList) {
                    if (favoriteProduct.getProduct() != null) {
                        reported.add(favoriteProduct);
                        shown.add(favoriteProduct.getProduct());
                    }
                }
            }
        }
        Router router = new Router(context, true, listener);
        router.filter = filter;
        router.shown = shown;
        router.reported = reported;
        list(context, container, viewType, shown, info, HORIZONTAL, router);
    }

    /**
     * Recommended products; a tap opens the product and the listener gets the tapped ProductLite.
     */
    public static void buildMyRecommend(Context context, LinearLayout container, UIInfo info, List<ProductLite> products,
                                        OnItemClickListener listener) {
        Gson gson = new Gson();
        List<Product> shown = new ArrayList<Product>();
        for (ProductLite product : products) {
            shown.add(gson.fromJson(gson.toJson(product), Product.class));
        }
        Router router = new Router(context, true, listener);
        router.shown = shown;
        router.reported = products;
        list(context, container, ItemAdapter.Type.RENT_MOVIE, shown, info, HORIZONTAL, router);
    }

    // ---- entries, votes, search cards ----

    public static void buildMultiEntryCollection(Context context, LinearLayout container, UIInfo info, OnItemClickListener_Element listener) {
        tiles(context, container, info, listener != null ? listener : routeElements(context));
    }

    public static void buildPackagePromotion3426(Context context, LinearLayout container, UIInfo info, OnItemClickListener_Element listener) {
        tiles(context, container, info, listener != null ? listener : routeElements(context));
    }

    /**
     * Celebrity cards (listener) and a "more" link (moreListener).
     */
    public static void buildMultiEntryCollectionCelebrity(Context context, LinearLayout container, UIInfo info,
                                                          OnItemClickListener_Element listener, OnItemClickListener moreListener) {
        header(LayoutInflater.from(context), container, "", info, more(context, info, moreListener));
        list(context, container, ItemAdapter.Type.Celebrity_3501, elements(info), info, HORIZONTAL,
                new Router(context, false, forElements(listener != null ? listener : routeElements(context))));
    }

    private static OnItemClickListener_Element routeElements(final Context context) {
        return new OnItemClickListener_Element() {
            @Override
            public void onItemClick(Element element) {
                ElementHandler.handle(context, element);
            }
        };
    }

    /**
     * One card per vote: a tap on the card calls listener, its vote button voteListener.
     */
    public static void buildVote(Context context, LinearLayout container, List<Vote> votes, OnItemClickListener listener,
                                 OnItemClickListener voteListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Vote vote : votes) {
            View card = inflater.inflate(R.layout.element_vote, container, false);
            ((TextView) card.findViewById(R.id.title_text)).setText(vote.getTitle());
            click(card, listener, vote);
            click(card.findViewById(R.id.btn_submit), voteListener, vote);
            container.addView(card);
        }
    }

    public static ItemAdapter buildSearchChannel(Context context, RecyclerView recyclerView, List<Product> products, OnItemClickListener listener) {
        ItemAdapter adapter = new ItemAdapter(ItemAdapter.Type.SEARCH_CHANNEL, products, new Router(context, false, listener));
        layout(context, recyclerView, VERTICAL);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public static void buildSearchEpgNowCard(Context context, LayoutInflater inflater, LinearLayout container, SearchSourceResult section,
                                             OnItemClickListener listener) {
        epgCards(context, inflater, container, section, true, listener);
    }

    public static void buildSearchEpgTSIDCard(Context context, LayoutInflater inflater, LinearLayout container, SearchSourceResult section,
                                              OnItemClickListener listener) {
        epgCards(context, inflater, container, section, true, listener);
    }

    public static void buildSearchEpgUNSHOWCard(Context context, LayoutInflater inflater, LinearLayout container, SearchSourceResult section,
                                                OnItemClickListener listener) {
        epgCards(context, inflater, container, section, false, listener);
    }

    /**
     * The section's title, then one card per programme: in a horizontal scroll view added last
     * (SearchActivity pages it), or one under another. An empty section adds nothing.
     */
    private static void epgCards(Context context, LayoutInflater inflater, LinearLayout container, SearchSourceResult section, boolean scroll,
                                 OnItemClickListener listener) {
        if (section.getResult() == null || section.getResult().isEmpty()) {
            return;
        }
        header(inflater, container, section.title, null, null);
        LinearLayout row = scroll ? scrollRow(context, container) : container;
        Router router = new Router(context, true, listener);
        for (Product product : section.getResult()) {
            View card = inflater.inflate(R.layout.list_item_search_channel, row, false);
            new ItemAdapter.ChannelItemViewHolder(card).bindSearchItem(product, router);
            row.addView(card);
        }
    }

    // ---- poster tags ----

    /**
     * Gives every poster the same tags, after its own bind: the additional tag (an image id, drawn
     * for the product type and category style) on the tag image, and the row's right-down tag
     * (filterTagRDImgV2) when the poster is sold in one of the products of filterTagRDProductIdV2
     * (comma separated). Tags that do not apply leave what the bind set. Where the poster is shown
     * (allCategory, search keyword dataSource, filter categoryId) does not change its tags.
     */
    public static void unifyPosterTags(Context context, String additionalTag, ImageView tagImage, ImageView tagImageRD, ImageView typeImage,
                                       TextView subtitle, List<String> allCategory, String filterTagRDImgV2, String filterTagRDProductIdV2,
                                       String dataSource, String categoryId, String categoryStyle,
                                       List<RelativeProductGroup> salesGroups, String productType) {
        String size = imageSize(context);
        if (!TextUtils.isEmpty(additionalTag)) {
            Picasso.get().load(OttService.getTagImageUrl(context, size, additionalTag, productType, categoryStyle)).into(tagImage);
        }
        if (TextUtils.isEmpty(filterTagRDImgV2) || TextUtils.isEmpty(filterTagRDProductIdV2) || salesGroups == null) {
            return;
        }
        List<String> productIds = Arrays.asList(filterTagRDProductIdV2.split(","));
        for (RelativeProductGroup group : salesGroups) {
            if (group.productGroupInfo == null) {
                continue;
            }
            for (RelativeProduct product : group.productGroupInfo) {
                if (productIds.contains(product.productId)) {
                    tagImageRD.setVisibility(View.VISIBLE);
                    Picasso.get().load(OttService.getImageUrl(context, size, filterTagRDImgV2)).into(tagImageRD);
                    return;
                }
            }
        }
    }
}
