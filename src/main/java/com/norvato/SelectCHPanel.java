/*
 * Drives a channel-picker panel with a category list and a program list beside a video view, and
 * reports choices to the hosting Activity through SelectCHPanelEventListener.
 * Update_Show_SelCHPanel turns MenuInfo entries into Category, picks the current category by name,
 * and UpdateProgramData then starts one asynchronous request: getMyFavorite followed by getEpgLite
 * for the favorites category, or getUILayoutById followed by buildUis for any other. Both paths
 * fill Program and cur_elements in step through UpdateProgramContent, which also starts Picasso
 * logo loads, and both adapters read these shared lists. On pad no views are looked up, so Show
 * and Dismiss do nothing and isShow returns false.
 */
package com.norvato;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class SelectCHPanel
{
    // Pad 與 Phone 共用
    private List<MenuInfo> menuInfoList;
    /**
     * Holds a category name, not a position: UpdateCategoryData makes the menu whose name equals
     * it the current category.
     */
    private String defaultIndex;

    // 非 Pad 動線 - 個別組件
    private RelativeLayout CHPanel;
    private VideoView videoView;
    /**
     * Looked up only on phone; each stays null on pad or when the layout lacks the id, and Show
     * skips the parts whose view is null.
     */
    private ListView categoryListView;
    private ListView programListView;
    private View mProgressView;
    private View btnClose;

    /**
     * Parallel to Program: entry i is the Element behind Program row i. ReloadProgramLogo and the
     * program click handler index both lists with the same position, so every writer must append
     * to them in the same order.
     */
    private List<Element> cur_elements = new ArrayList<>();

    /**
     * One row of the category list. A favorite category has only categoryId set and any other menu
     * has only menuId set; index is the row position assigned in UpdateCategoryData and compared
     * with Current_category_index.
     */
    public class CategoryItem
    {
        String Name;
        boolean isFavorite;

        String menuId;
        String categoryId;
        int index;
    }

    /**
     * One row of the program list. logoTarget is stored on the item because Picasso keeps only a
     * weak reference to a Target, and without this strong reference the callback could be
     * collected before the bitmap arrives.
     */
    public class ProgramItem
    {
        Bitmap bitmap;
        Target logoTarget;
        String title;
        String subTitle;
    }

    public class CategoryAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public CategoryAdapter(Context c)
        {
            mInflater = LayoutInflater.from(c);
        }

        public void Update()
        {
            notifyDataSetChanged();
        }

        /**
         * Counts the outer Category list, which UpdateCategoryData rebuilds in place, so one
         * adapter instance stays valid across menu updates.
         */
        public int getCount()
        {
            return Category.size();
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Pad mode never inflates a row and hands back null or the recycled view untouched. On
         * phone the row shows the category name, and only the current category gets the visible
         * selector and white text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            if ( v == null && !isPad)
            {
                v = mInflater.inflate(R.layout.fs_category_item, null);
            }

            if ( v == null || isPad)
                return v;

            // Leaves the view unfilled when position is beyond Category, for example right after
            // Category.clear() and before the ListView asks for the new count.
            if ( position >= Category.size() )
                return v;

            String item = Category.get(position).Name;
            TextView category_title = (TextView) v.findViewById(R.id.category_item);
            category_title.setText(item);

            View category_selector = v.findViewById(R.id.category_selector);
            // Drawing the current row also sends its index and name as CHANGE_DEFAULT_MENU_INDEX,
            // so the event fires on each redraw of that row, not only on a click.
            if ( Current_category_index == position )
            {
                category_selector.setVisibility(View.VISIBLE);
                category_title.setTextColor(mContext.getResources().getColor(R.color.white));
                if ( mEventListener != null)
                    mEventListener.onEvent(SELECTC_CH_PANEL_EVENT, CHANGE_DEFAULT_MENU_INDEX, Current_category_index, item, null, null);
            }
            else
            {
                category_selector.setVisibility(View.GONE);
                category_title.setTextColor(mContext.getResources().getColor(R.color.color_category_text_unselected));
            }

            return v;
        }
    }

    public class ProgramAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public ProgramAdapter(Context c)
        {
            mInflater = LayoutInflater.from(c);
        }

        public void Update()
        {
            notifyDataSetChanged();
        }

        public int getCount()
        {
            return Program.size();
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;

            // Fills title and subtitle. When the logo is still missing it starts a new load for
            // this position, then shows the bitmap the item holds now, which stays null until a
            // load completes.
            if(v == null && !isPad)
            {
                v = mInflater.inflate(R.layout.fs_program_item, null);
            }

            if (v == null || isPad) return v;

            if ( position >= Program.size() )
                return v;

            String title = Program.get(position).title;
            TextView program_title = (TextView) v.findViewById(R.id.program_title_item);
            program_title.setText(title);

            String subTitle = Program.get(position).subTitle;
            TextView program_subtitle = (TextView) v.findViewById(R.id.program_subtitle_item);
            program_subtitle.setText(subTitle);

            ImageView bitmap = (ImageView)v.findViewById(R.id.program_logo);
            // A row whose bitmap is still null triggers another load each time it is drawn, so
            // scrolling repeats the request until one succeeds.
            if ( Program.get(position).bitmap == null)
            {
                ReloadProgramLogo(position);
            }

            bitmap.setImageBitmap(Program.get(position).bitmap);

            return v;
        }
    }

    private boolean isPad;
    private Context mContext;

    private CategoryAdapter categoryAdapter;
    private ProgramAdapter programAdapter;

    private ArrayList<CategoryItem> Category;
    private ArrayList<ProgramItem> Program;

    /**
     * SELECTC_CH_PANEL_EVENT is passed as event_group on every callback from this class; the other
     * constants are the event codes within that group.
     */
    public static final int SELECTC_CH_PANEL_EVENT = 0x1000;
    public static final int CHANGE_VIDEO_EVENT = 0x0101;
    public static final int ERROR_REFRESH_DEVICE = 0x0E01;
    public static final int CHANGE_DEFAULT_MENU_INDEX = 0x0102;
    public static final int TOUCH_PANEL_EVENT = 0x0103;

    /**
     * Implemented by the hosting Activity. child_value carries the category index for
     * CHANGE_DEFAULT_MENU_INDEX and 0 otherwise, value carries the category name, and element
     * carries the clicked program for CHANGE_VIDEO_EVENT; every call here passes null for url.
     */
    public interface SelectCHPanelEventListener
    {
        public void onEvent(int event_group, int event, int child_value, String value, String url, Element element);
    };

    private SelectCHPanelEventListener mEventListener;
    private void AdjustPanelSize4Pad()
    {

    }

    /**
     * Pins the panel to the parent's end edge at 495dp wide and full parent height, with a 20dp
     * left margin and zero right and bottom margins.
     */
    private void AdjustPanelSize4Phone()
    {
        if ( CHPanel == null)
            return;

        int width = videoView.getMeasuredWidth();
        int height = videoView.getMeasuredHeight();
        int panelWidth = DispUtil.dip2px(mContext, 495.0f);
        int marginLeft = DispUtil.dip2px(mContext, 20f);
        int marginRight = DispUtil.dip2px(mContext, 0f);
        int marginBottom = DispUtil.dip2px(mContext, 0f);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.leftMargin = marginLeft;
        layout.rightMargin = marginRight;
        layout.bottomMargin = marginBottom;
        layout.addRule(RelativeLayout.ALIGN_PARENT_END);

        CHPanel.setLayoutParams(layout);

        // 點及第二以上選台面版，不能影響下面影片的事件
        CHPanel.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Child list views receive touches before this parent listener, so their rows
                // still respond; only touches on the panel's own background end here.
                return true;
            }
        });
    }

    /**
     * context must be an Activity that implements SelectCHPanelEventListener, or the casts throw
     * ClassCastException; the network methods further cast it to RxAppCompatActivity.
     */
    public SelectCHPanel(Context context, boolean isPad)
    {

        this.isPad = isPad;
        mContext = context;
        Activity mActivity = (Activity)context;
        categoryAdapter = null;
        programAdapter = null;
        mEventListener = (SelectCHPanelEventListener)context;

        if ( !isPad )
        {
            CHPanel = mActivity.findViewById(R.id.fs_change_channel_root);
            videoView = mActivity.findViewById(R.id.video_view);
            categoryListView = (ListView)mActivity.findViewById(R.id.category_listview);
            programListView = (ListView)mActivity.findViewById(R.id.program_listview);
            mProgressView = mActivity.findViewById(R.id.progress);
            btnClose = mActivity.findViewById(R.id.btn_close);
        }

        Current_category_index = 0;

        if ( Category == null )
            Category = new ArrayList<CategoryItem>();

        if ( Program == null )
            Program = new ArrayList<SelectCHPanel.ProgramItem>();
    }

    /**
     * Row position of the selected category. It is set from defaultIndex while categories are
     * rebuilt and from category clicks, and is read by UpdateProgramData and the category row
     * renderer.
     */
    private int Current_category_index;

    // 選單更新 Category, Program
    public void Update_Show_SelCHPanel(String defIndex, List<MenuInfo> infoList)
    {

        // Only stores the data and rebuilds categories, which also starts the program load;
        // visibility is left unchanged, so Show has to be called separately.
        menuInfoList = infoList;
        defaultIndex = defIndex;

        UpdateCategoryData();
    }

    /**
     * Finds the category whose index equals Current_category_index and starts the matching
     * request. When Category is empty or no index matches, no request starts and Program keeps its
     * old rows.
     */
    private void UpdateProgramData()
    {
        for ( CategoryItem item : Category )
        {
            if ( Current_category_index != item.index)
                continue;

            if ( item.isFavorite )
            {
                getMyFavorite(item.categoryId);
                return;
            }
            else
            {
                getUILayoutById(item.menuId);
            }
            break;
        }
    }

    /**
     * Rebuilds Category in menu order. Example: menus named A, B, C with defaultIndex B get
     * indexes 0, 1, 2 and Current_category_index 1. When no name matches, the previous index
     * stays, so after a shorter menu list it can point past the end and no programs load.
     */
    private void UpdateCategoryData()
    {
        Category.clear();
        int index = 0;

        for ( MenuInfo info : menuInfoList )
        {
            CategoryItem item = new CategoryItem();

            if ( info.getName().equals(defaultIndex) )
                Current_category_index = index;

            // A menu whose id equals this fixed value becomes the favorites category and keeps its
            // product id in place of the menu id.
            if ("99901".equals(info.getMenuId()))
            {
                item.categoryId = info.getProductId();
                item.isFavorite = true;
            }
            else
            {
                item.menuId = info.getMenuId();
                item.isFavorite = false;
            }

            item.Name = info.getName();
            item.index = index++;

            Category.add(item);
        }

        UpdateProgramData();
    }

    /**
     * Appends one row for element: its title, the name of its first program or an empty subtitle,
     * and an asynchronous logo load. Rows are appended in call order, so the caller must add the
     * matching Element to cur_elements in the same order.
     */
    private void UpdateProgramContent(Element element)
    {
        ProgramItem item = new ProgramItem();
        item.title = element.getTitle();

        Program firstProgram = element.getFirstProgram();

        item.subTitle = firstProgram !=null ?firstProgram.getName():"";

        // Image type "2" is requested on tablets and "1" otherwise; ReloadProgramLogo and
        // getUILayoutById make the same choice.
        String imgType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        String imageId = element.getImageId();
        String imageUrl = OttService.getHamiVideoImage(mContext, imgType, imageId);

        Target logoTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap is stored on the captured item object, so after Program has been
                // cleared a late result lands on an item that no row uses any more.
                item.bitmap = bitmap;

                programAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

        };

        item.logoTarget = logoTarget;
        Picasso.get().load(imageUrl).into(logoTarget);

        Program.add(item);
    }

    /**
     * Only blocks of type "10" feed the list. Each such block clears Program and replaces
     * cur_elements, so when several are present the last one wins; when none is present both lists
     * keep their old content.
     */
    private void buildUis(List<UIInfo> uiInfoList)
    {
        if (!Availability.isActivityAlive(((RxAppCompatActivity) mContext)))
            return;

        for (UIInfo uiInfo : uiInfoList)
        {
            if (uiInfo.getType().equals("10"))
            {
                List<Element> elements = uiInfo.getElements();
                Program.clear();
                // cur_elements now holds the very list that getElements returned, so later clear()
                // and add() calls in getMyFavorite act on that list.
                cur_elements = elements;
                for ( int i = 0; i < elements.size(); i++)
                {
                    Element element = elements.get(i);
                    UpdateProgramContent(element);
                }
            }
        }
    }

    /**
     * Rebuilds the logo URL from the Element at the same position in cur_elements and replaces the
     * item's logoTarget with the new Target.
     */
    private void ReloadProgramLogo(int position)
    {
        boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        String res = isTablet ? "2" : "1";
        String url = OttService.getHamiVideoImage(mContext, res, cur_elements.get(position).getImageId());
        ProgramItem loadingItem = Program.get(position);
        Target target = new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                try
                {
                    // The bitmap goes to the item that held this position when the load started,
                    // even if the list was rebuilt meanwhile.
                    loadingItem.bitmap = bitmap;
                    programAdapter.notifyDataSetChanged();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable)
            {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable)
            {

            }


        };
        loadingItem.logoTarget = target;
        Picasso.get().load(url).into(target);
    }

    /**
     * Each call creates new adapters over the shared Category and Program lists and registers the
     * listeners again.
     */
    public void Show()
    {
        if ( CHPanel == null) return;
        if ( isPad )
            AdjustPanelSize4Pad();
        else
            AdjustPanelSize4Phone();
        // Category
        if ( categoryListView != null )
        {
            categoryAdapter = new CategoryAdapter(mContext);
            categoryListView.setAdapter(categoryAdapter);
            categoryListView.setOnItemClickListener((parent, view, position, id)->
            {
                // A click moves the selection, starts loading that category's programs and redraws
                // the categories so the selector moves to the clicked row.
                Current_category_index = position;
                UpdateProgramData();
                categoryAdapter.notifyDataSetChanged();
            });

            categoryListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if ( mEventListener != null )
                        mEventListener.onEvent(SELECTC_CH_PANEL_EVENT, TOUCH_PANEL_EVENT, 0x0, null, null, null);
                    // Returning false lets the ListView still scroll and handle clicks; the
                    // listener only learns that the panel was touched.
                    return false;
                }
            });

            // Scrolls the list so the current category is in view.
            categoryListView.setSelection(Current_category_index);
        }
        // Program
        if ( programListView != null )
        {
            programAdapter = new ProgramAdapter(mContext);
            programListView.setAdapter(programAdapter);
            programListView.setOnItemClickListener( (parent, view, position,id)->
            {
                try
                {
                    if (mEventListener != null)
                        mEventListener.onEvent(SELECTC_CH_PANEL_EVENT, CHANGE_VIDEO_EVENT, 0x0, null, null, cur_elements.get(position));


                    programAdapter.notifyDataSetChanged();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            } );

            programListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if ( mEventListener != null )
                        mEventListener.onEvent(SELECTC_CH_PANEL_EVENT, TOUCH_PANEL_EVENT, 0x0, null, null, null);
                    return false;
                }
            });
        }

        if ( btnClose != null )
        {
            btnClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    Dismiss();
                }
            });
        }


        CHPanel.setVisibility(View.VISIBLE);
    }

    public void Dismiss()
    {
        if ( CHPanel != null )
            CHPanel.setVisibility(View.GONE);
    }

    public boolean isShow()
    {
        return CHPanel != null && (CHPanel.getVisibility() == View.VISIBLE);
    }

    /**
     * Requests the EPG for serial and passes each result to onNextListener. It does nothing
     * without a live activity or a login, and bindToLifecycle disposes the subscription when the
     * activity's lifecycle ends.
     */
    private void getEpgLite(String serial, OnNextListener<EpgLite> onNextListener) {
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity))
            return;

        if (AccountManager.getLogin(mContext) == null)
            return;

        Flowable f = OttService.getEpgLite(mContext, serial);

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, f))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mProgressView, "getEpgLite")
                {
                    @Override
                    public void onNext(EpgLite epgLite)
                    {
                        super.onNext(epgLite);

                        if (onNextListener != null)
                        {
                            onNextListener.onNext(epgLite);
                        }
                    }
                });
    }

    /**
     * Loads the UI layout for a regular menu, rebuilds Program and cur_elements from it through
     * buildUis, then redraws the program list.
     */
    private void getUILayoutById(String menuId){
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity))
            return;

        boolean isTablet = activity.getResources().getBoolean(R.bool.is_tablet);
        String imgType = isTablet ? "2" : "1";

        Flowable f = OttService.requestNewUILayout(mContext, imgType, menuId);

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, f))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView, "getUILayoutById")
                {
                    @Override
                    public void onNext(UIInfo.Response response)
                    {
                        super.onNext(response);

                        buildUis(response.getUiInfoList());
                        programAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads the user's favorite live channels for categoryId, then fetches the EPG and keeps only
     * the elements whose content id is among the favorites. Without a session id it returns at
     * once and the list is left as it was.
     */
    private void getMyFavorite(String categoryId)
    {
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity))
            return;

        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId))
            return;

        Flowable f = OttService.getMyFavorite(mContext, sessionId, "live_channel", categoryId, "");

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, f))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR)
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);

                        // A session error starts a device session refresh.
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage()))
                        {
                            refreshDeviceSession(new OnCompleteListener()
                            {
                                @Override
                                public void onComplete()
                                {
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<FavoriteCategory> favoriteCategoryList)
                    {
                        super.onNext(favoriteCategoryList);

                        if (!Availability.isActivityAlive(activity))
                            return;

                        // Both parallel lists are cleared together before the EPG lookup, so the
                        // program list shows empty while the lookup runs.
                        if (cur_elements != null)
                            cur_elements.clear();
                        Program.clear();
                        if ( programAdapter != null )
                            programAdapter.notifyDataSetChanged();

                        if (favoriteCategoryList.size() > 0)
                        {
                            List<FavoriteProduct> productList = new ArrayList<>();
                            StringBuilder contentId = new StringBuilder();
                            int id = 0;

                            for (FavoriteCategory favoriteCategory : favoriteCategoryList)
                            {
                                for (FavoriteProduct favoriteProduct : favoriteCategory.favoriteProductList)
                                {
                                    // Skips empty ids and duplicates. The id and the joined list
                                    // are both wrapped in commas, so only whole ids match.
                                    // Example: with contentId "12,345", the id 34 searches
                                    // ",12,345," for ",34," and is added, while 345 is found and
                                    // skipped.
                                    if (!TextUtils.isEmpty(favoriteProduct.getProduct().getContentPk()) && !("," + contentId.toString() + ",").contains("," + favoriteProduct.getProduct().getContentPk() + ","))
                                    {
                                        productList.add(favoriteProduct);

                                        // id counts the ids already appended, so a comma goes only
                                        // between ids and never in front of the first one.
                                        if (id > 0)
                                        {
                                            contentId.append(",");
                                        }

                                        contentId.append(favoriteProduct.getProduct().getContentPk());

                                        id++;
                                    }
                                }
                            }

                            // The EPG is requested with an empty serial, and its elements are
                            // filtered below against the collected content ids.
                            getEpgLite("", new OnNextListener<EpgLite>()
                            {
                                @Override
                                public void onNext(EpgLite epgLite)
                                {
                                    String[] contentIds = contentId.toString().split(",");

                                    if (Availability.isActivityAlive(activity) && epgLite.getUiInfo() != null && epgLite.getUiInfo().getElements() != null && epgLite.getUiInfo().getElements().size() > 0)
                                    {
                                        Program.clear();

                                        List<Element> elementList = new ArrayList<>();

                                        // The outer loop runs over the favorite ids, so rows
                                        // follow the favorites' order rather than the EPG's. An
                                        // EPG element matching no favorite is dropped, and a
                                        // favorite with no matching element yields no row.
                                        for (int i = 0; i < contentIds.length; i++)
                                        {
                                            for (Element element : epgLite.getUiInfo().getElements())
                                            {
                                                if (contentIds[i].equals(element.getContentPk()))
                                                {
                                                    // The element and its row are appended together,
                                                    // keeping cur_elements and Program aligned by
                                                    // position.
                                                    if ( cur_elements != null )
                                                        cur_elements.add(element);
                                                    element.setFavorite(true);
                                                    elementList.add(element);
                                                    UpdateProgramContent(element);
                                                }
                                            }
                                        }

                                        if ( programAdapter != null )
                                            programAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        else
                        {
                            if ( Program != null )
                                Program.clear();

                            if ( programAdapter != null )
                                programAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Asks the service for a new device session. A failure sends ERROR_REFRESH_DEVICE to the
     * listener; a success runs onCompleteListener 5000 ms later. It returns without a request when
     * the activity is gone or there is no login.
     */
    private void refreshDeviceSession(OnCompleteListener onCompleteListener)
    {
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity))
            return;

        if (AccountManager.getLogin(mContext) == null)
            return;

        Flowable f = OttService.refreshDeviceSession(mContext);

        RxHelper.observeAvailability(mContext)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, f))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false)
                {
                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);

                        if ( mEventListener != null )
                            mEventListener.onEvent(SELECTC_CH_PANEL_EVENT, ERROR_REFRESH_DEVICE, 0x0, null, null, null);
                    }

                    @Override
                    public void onNext(OttResponse response)
                    {
                        super.onNext(response);

                        new WeakHandler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (onCompleteListener != null)
                                    onCompleteListener.onComplete();
                            }
                        }, 5000);
                    }
                });
    }
}
