/*
 * Keeps a list of channels for each category so that a gesture can step the player to the next or
 * previous channel. UpdateCategoryData rebuilds the categories from EPG menu data and then fills
 * each category's list through a chain of asynchronous requests. If a favorite category exists,
 * favorites are fetched first; after that comes one UI-layout request per other category, and each
 * reply calls UpdateProgramData to start the next request. isUpdateEPG is true while the chain
 * runs: ChangeCH refuses to switch during that time, and when the chain ends the current position
 * is found again from the element or content id being watched. ChangeCH moves cur_cate_index and
 * cur_prog_index with wrap-around and reports to the listener, which is the Context given to the
 * constructor.
 */
package com.norvato;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgCategory;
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
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势选台
 */
public class GestureSelectCH {

    /**
     * 节目项目
     */
    public class ProgramItem {
        /**
         * Element title, copied when the item is built.
         */
        String title;
        /**
         * Name of the element's first program, or an empty string when it has none.
         */
        String subTitle;
        /**
         * The element's content pk; UpdateCurrentContentIdx matches the watched channel against
         * this key.
         */
        String contentID;
        /**
         * The element itself, which ChangeCH passes to the listener.
         */
        Element element;
    }

    /**
     * 目录项目
     */
    public class CategoryItem {
        /**
         * Menu name; UpdateCategoryData compares it with the EPG menu index to choose
         * Current_category_index.
         */
        String Name;
        /**
         * Position of this category in Category, equal to its slot in the Program array.
         */
        int index;
        /**
         * Set for the single menu whose id is 99901; that category holds favorites instead of a
         * layout menu.
         */
        boolean isFavorite;
        /**
         * Set only for non-favorite categories; used as the menu id of the layout request.
         */
        String menuId;
        /**
         * Set only for the favorite category, from the menu's product id, and sent as the
         * favorites query category.
         */
        String categoryId;
    }

    /**
     * 分类
     */
    private ArrayList<CategoryItem> Category;
    /**
     * 节目内容
     */
    private ArrayList<ProgramItem> Program[];

    /**
     * 目前分类索引
     */
    private int Current_category_index;

    /**
     * 目前更新分类索引
     */
    private int Current_update_category_index;

    /**
     * 我的最愛分類 index
     */
    private int Current_favorite_index;
    /**
     * 设置默认品類索引
     */
    public static final int Default_favorite_index = 0;
    /**
     * 设置默认直播节目索引
     */
    public static final int Default_prog_start_index = 1;

    /**
     * 总共更新節目內容
     */
    private int Total_update_program_count;

    /**
     * 是否更新EPG
     */
    private boolean isUpdateEPG;

    /**
     * 目前類別數
     */
    private int Total_category_count;
    /**
     * 目前節目頻道數
     */
    private int Total_program_count;
    /**
     * 目前類別Index
     */
    private int cur_cate_index;
    /**
     * 目前節目Index
     */
    private int cur_prog_index;
    /**
     * 上下文物品
     */
    private Context mContext;

    /**
     * 要參考的元素
     */
    private Element Cur_element;
    /**
     * 目前contect id
     */
    private String Cur_contentid;

    /**
     * 选台事件
     */
    public static final int CHANGE_VIDEO_EVENT = 0x00000101;
    /**
     * 主体事件
     */
    public static final int GESTURE_SELECT_CH_EVENT = 0x00001001;

    /**
     * 更新EPG
     */
    public static final int UPDATE_EPG = 0x00000102;

    /**
     * 選台事件監聽器
     */
    private GestureSelectCHEventListener mEventListener;

    /**
     * 选台事件监听器
     */
    public interface GestureSelectCHEventListener {
        /**
         * 选台事件回呼
         *
         * @param compound_event 複合事件 例:0x00001001 主體事件
         * @param prev_event     前一事件 例:前一層事件
         * @param prev_index     前一索引 例:前一層索引
         * @param prev_string    前一字串 例:前一層字串
         * @param cur_chname     目前頻道名稱
         * @param element        目前节目
         */
        void onEvent(int compound_event, int prev_event, int prev_index, String prev_string, String cur_chname, Element element);
    }

    /**
     * Progress view found by R.id.progress in the activity; each request shows it when it
     * subscribes.
     */
    private View mProgressView;
    /**
     * Menu list of the most recent EpgCategory passed to UpdateCategoryData.
     */
    private List<MenuInfo> menuInfoList;
    /**
     * Elements of the latest layout reply or of the matched favorites; buildUis replaces this
     * reference with the reply's own list, and the favorite callbacks clear and append to
     * whichever list it holds at that time.
     */
    private List<Element> cur_elements = new ArrayList<>();

    /**
     * Context must be an Activity that implements GestureSelectCHEventListener, or the casts throw
     * ClassCastException; the request methods also cast it to RxAppCompatActivity. Program stays
     * null until UpdateCategoryData runs, so channel searches return false before then.
     */
    public GestureSelectCH(Context context) {
        this.mContext = context;
        this.mProgressView = ((Activity) context).findViewById(R.id.progress);
        this.mEventListener = (GestureSelectCHEventListener) mContext;
        Current_category_index = -1;
        if (this.Category == null) {
            this.Category = new ArrayList();
        }
    }
    private ListView categoryListView;
    private ListView programListView;
    private String defaultIndex;
    /**
     * Set by the two-argument UpdateCurrentContentIdx and kept for later calls; when true, index
     * searches start at category 0.
     */
    private boolean isMyFavorite;

    /**
     * 切換頻道
     *
     * @param isNext 是否下一個
     */
    public boolean ChangeCH(boolean isNext) {
        // Returns false only in the busy case below; it returns true even when no channel was
        // found, and in that case the listener gets UPDATE_EPG.
        boolean search = false;

        // While the fill chain runs, the lists are partly built, so the user gets a busy toast and
        // the position does not move.
        if (isUpdateEPG) {
            Toast.makeText(mContext, "忙碌中,請稍後!", Toast.LENGTH_LONG).show();
            return false;
        }

        if (isNext) {
            search = SearchNextCh();
        } else {
            search = SearchPrevCH();
        }
        // On success the listener receives the category index, the category name and the new
        // element, for example category 2 with its name and
        // Program[2].get(cur_prog_index).element; on failure it receives UPDATE_EPG with zero and
        // null arguments.
        if (mEventListener != null) {
            if (search) {
                mEventListener.onEvent(GESTURE_SELECT_CH_EVENT, CHANGE_VIDEO_EVENT, cur_cate_index, Category.get(cur_cate_index).Name, null, Program[cur_cate_index].get(cur_prog_index).element);
            } else {
                mEventListener.onEvent(GESTURE_SELECT_CH_EVENT, UPDATE_EPG, 0, null, null, null);
            }
        }
        return true;
    }

    /**
     * 尋找下一個頻道，到目錄尾端時往下一個有節目的目錄繞回
     */
    private boolean SearchNextCh() {
        // Program is null until the first full UpdateCategoryData, so there is nothing to step
        // through.
        if (Program == null) {
            return false;
        }
        // Works on copies so that the shared indexes change only when a target is found.
        int cateIndex = cur_cate_index;
        int progIndex = cur_prog_index;
        boolean found = false;
        // Moves within the current category while a later item exists.
        if (progIndex < Program[cateIndex].size() - 1) {
            progIndex++;
            found = true;
        } else if (Program.length == 1) {
            cateIndex = 0;
            progIndex = 0;
            found = true;
        } else {
            // Visits each other category at most once, in ascending order, going from the last
            // back to 0; empty lists are skipped and the first non-empty one starts at item 0.
            // Example: 4 categories, at the last item of category 3, category 0 empty and category
            // 1 filled, gives category 1, item 0. If all others are empty, found stays false and
            // the indexes keep their values.
            for (int i = 0; i < Program.length - 1; i++) {
                cateIndex = cateIndex < Program.length - 1 ? cateIndex + 1 : 0;
                if (Program[cateIndex].size() > 0) {
                    progIndex = 0;
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            cur_cate_index = cateIndex;
            cur_prog_index = progIndex;
        }
        return found;
    }

    /**
     * 尋找上一個頻道，到目錄開頭時往上一個有節目的目錄繞回
     */
    private boolean SearchPrevCH() {
        // Same guard as SearchNextCh: without Program there is no list to search.
        if (Program == null) {
            return false;
        }
        int cateIndex = cur_cate_index;
        int progIndex = cur_prog_index;
        boolean found = false;
        // Moves back within the current category while an earlier item exists.
        if (progIndex > 0) {
            progIndex--;
            found = true;
        } else if (Program.length == 1) {
            progIndex = Program[0].size() - 1;
            cateIndex = 0;
            found = true;
        } else {
            // Walks the other categories in descending order, going from 0 to the last, and lands
            // on the last item of the first non-empty one. Example: 3 categories, at category 0
            // item 0, with category 2 empty and category 1 holding 5 items, gives category 1, item
            // 4.
            for (int i = 0; i < Program.length - 1; i++) {
                cateIndex = cateIndex > 0 ? cateIndex - 1 : Program.length - 1;
                if (Program[cateIndex].size() > 0) {
                    progIndex = Program[cateIndex].size() - 1;
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            cur_cate_index = cateIndex;
            cur_prog_index = progIndex;
        }
        return found;
    }

    /**
     * 是否更新EPG
     */
    public boolean IsUpdateEPG() {
        return isUpdateEPG;
    }

    /**
     * Set true by a full UpdateCategoryData that finds the favorite menu; the favorites-only
     * refresh path requires it.
     */
    boolean hasFavoriteIndex = false;

    /**
     * 更新類別
     */
    public void UpdateCategoryData(EpgCategory data, Element ele, String contentId, boolean isFavorite) {
        // Stored so that UpdateProgramData can find the watched channel again once the chain
        // finishes.
        Cur_element = ele;
        Cur_contentid = contentId;
        // The favorites-only refresh needs data and an earlier full build that found a favorite
        // category; otherwise nothing happens and isUpdateEPG is left as it was.
        if (isFavorite) {
            if (data != null && hasFavoriteIndex) {
                isUpdateEPG = true;
                Program[Current_favorite_index].clear();
                getMyFavoriteOnly(Category.get(Current_favorite_index).categoryId);
            }
        } else {
            // Null data clears the busy flag and keeps the existing categories and lists
            // unchanged.
            if (data != null) {
                isUpdateEPG = true;
            } else {
                isUpdateEPG = false;
                return;
            }

            // A full rebuild replaces every category; the flags and indexes below are derived
            // again from menuInfoList.
            Category.clear();
            hasFavoriteIndex = false;
            String index = data.getMenuIndex();
            menuInfoList = data.getMenuInfo();
            // i stays -1 when no favorite menu is present, which leaves Current_favorite_index at
            // -1.
            int i = -1;
            int totle = 0;
            for (MenuInfo info : menuInfoList) {
                GestureSelectCH.CategoryItem category = new GestureSelectCH.CategoryItem();
                // The menu whose name equals the EPG menu index becomes the selected category; if
                // none matches, the earlier value is kept.
                if (info.getName().equals(index)) {
                    Current_category_index = totle;
                }
                // The favorite menu keeps its product id for the favorites query; every other menu
                // keeps its menu id for layout requests.
                if ("99901".equals(info.getMenuId())) {
                    category.categoryId = info.getProductId();
                    category.isFavorite = true;
                    hasFavoriteIndex = true;
                    i = totle;
                } else {
                    category.menuId = info.getMenuId();
                    category.isFavorite = false;
                }
                category.Name = info.getName();
                category.index = totle;
                Category.add(category);
                totle++;
            }
            Current_favorite_index = i;
            Total_category_count = totle;
            // Old lists are cleared and released before a new array is sized to the new category
            // count.
            if (Program != null) {
                for (int j = 0; j < Program.length; j++) {
                    if (Program[j] != null) {
                        Program[j].clear();
                    }
                    Program[j] = null;
                }
                Program = null;
            }

            // One empty list per category, at the same index as in Category.
            Program = new ArrayList[Total_category_count];

            for (int j = 0; j < Total_category_count; j++) {
                Program[j] = new ArrayList();
            }

            // Counts the categories other than the favorite one, which is the number of layout
            // requests the chain must make. For 5 menus with the favorite at 0 the count is 4;
            // with no favorite it is 5.
            Total_program_count = 0;
            int fix=0;
            for (CategoryItem category : Category) {
                if(fix != Current_favorite_index){
                    Total_program_count++;
                }
                fix++;
            }
            // Favorites are loaded first, and their callback then starts the layout chain at
            // category 0; without favorites the chain starts at once.
            try {
                //優先找為我的最愛
                if (!Category.isEmpty() && hasFavoriteIndex) {
                    getMyFavorite(Category.get(Current_favorite_index).categoryId);
                } else if (!Category.isEmpty()) {
                    Current_update_category_index = 0;
                    Total_update_program_count = 0;
                    UpdateProgramData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新類別索引
     */
    public void UpdateCategoryIndex(int index) {
        // Stores the category the user picked; UpdateCurrentContentIdx(Element) starts its search
        // from it when not coming from favorites.
        if ((Current_category_index != -1) && (Current_category_index == index)) {
            return;
        }

        Current_category_index = index;
    }

    /**
     * 更新目前频道索引依目前收看影片
     */
    public void UpdateCurrentContentIdx(Element ele) {
        //是否從選單列表或是最愛列表回來 > index = 0
        int cateIndex = 0;
        // Chooses where the search starts: 0 after favorites, the picked category if one is set,
        // otherwise 1, which is the value of Default_prog_start_index.
        if (isMyFavorite) {
            cateIndex = 0;
        } else if (Current_category_index != -1) {
            cateIndex = Current_category_index;
        } else {
            cateIndex = 1;
        }
        // Skipped while the chain runs; UpdateProgramData calls this again when the chain ends.
        if (!isUpdateEPG && ele != null) {
            Cur_element = ele;
            String CSTR = ele.getContentPk();
            //依Index從當前目錄尋找更新索引
            for (int i = cateIndex; i < Total_category_count; i++) {
                // Only categories from cateIndex onward are searched, so a match in an earlier
                // category is not found and the indexes keep their old values. Example: start 2,
                // content found in Program[3] at position 4, gives cur_cate_index 3 and
                // cur_prog_index 4.
                for (int j = 0; j < Program[i].size(); j++) {
                    if (Program[i].get(j).contentID.equals(CSTR)) {
                        cur_cate_index = i;
                        cur_prog_index = j;
                        // Setting i to the total, together with break, ends both loops at the
                        // first match.
                        i = Total_category_count;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新目前频道索引依目前收看影片，並記錄是否從最愛列表回來
     */
    public void UpdateCurrentContentIdx(Element ele, boolean isMyFavorite) {
        // The flag persists, so later single-argument calls also start their search from category
        // 0.
        this.isMyFavorite = isMyFavorite;
        UpdateCurrentContentIdx(ele);
    }

    /**
     * 更新目前頻道索引依目前正在收看影片
     *
     * @param contentID content id
     */
    public void UpdateCurrentContentIdx(String contentID) {
        // Unlike the Element version, this one ignores Current_category_index: the search starts
        // at 0 after favorites and at 1 otherwise.
        int cateIndex = 1;
        if (isMyFavorite) {
            cateIndex = 0;
        } else {
            cateIndex = 1;
        }
        // Skipped while busy or when no id is given; the first matching contentID wins.
        if (!isUpdateEPG && contentID != null) {
            String CSTR = contentID;
            //依Index從當前目錄尋找更新索引
            for (int i = cateIndex; i < Total_category_count; i++) {
                for (int j = 0; j < Program[i].size(); j++) {
                    if (Program[i].get(j).contentID.equals(CSTR)) {
                        cur_cate_index = i;
                        cur_prog_index = j;
                        i = Total_category_count;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 照分類更新節目內容
     */
    private void UpdateProgramContent(int fpIdx, Element element) {
        // fpIdx must be a valid slot of an allocated Program array; the item is appended, so
        // calling order sets the list order.
        ProgramItem VoDItem = new ProgramItem();
        VoDItem.title = element.getTitle();
        Program tmpPgm = element.getFirstProgram();
        // Channels without a first program get an empty subtitle rather than null.
        VoDItem.subTitle = tmpPgm != null ? tmpPgm.getName() : "";
        VoDItem.contentID = element.getContentPk();
        VoDItem.element = element;
        Program[fpIdx].add(VoDItem);
    }

    /**
     * 更新節目資料
     */
    private void UpdateProgramData() {
        // Each call makes one request until the reply count reaches Total_program_count; replies
        // and errors both call this again.
        if (Total_update_program_count < Total_program_count) {
            // Steps over the favorite slot, which the layout chain never fills. Example: with the
            // favorite at 2, after category 1 the index becomes 2 and is moved on to 3.
            if (Current_update_category_index == Current_favorite_index) {
                Current_update_category_index++;
            }
            getUILayoutById(Category.get(Current_update_category_index).menuId);
        } else {
            // The flag is cleared before the relocation, because both UpdateCurrentContentIdx
            // overloads do nothing while it is true.
            isUpdateEPG = false;
            if (Cur_element != null) {
                UpdateCurrentContentIdx(Cur_element);
            } else if (Cur_contentid != null) {
                UpdateCurrentContentIdx(Cur_contentid);
            }
        }
    }

    /**
     * Only UI entries of type "10" are read; each of their elements is appended to the category
     * being filled, and the index advances after each such entry. Exceptions are logged here, so
     * the caller still goes on to UpdateProgramData.
     */
    private void buildUis(List<UIInfo> response) {
        try {
            if (response != null) {
                for (UIInfo uiInfo : response) {
                    if (uiInfo.getType().equals("10")) {
                        List<Element> elements = uiInfo.getElements();
                        this.cur_elements = elements;
                        for (int i = 0; i < cur_elements.size(); i++) {
                            Element element = cur_elements.get(i);
                            UpdateProgramContent(Current_update_category_index, element);
                        }
                        Current_update_category_index++;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the activity is no longer alive, this returns without a request and without any callback.
     */
    private void getUILayoutById(String menu_id) {
        final RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity)) {
            return;
        }
        // Tablets send device type "2" and other devices "1", read from the R.bool.is_tablet
        // resource.
        final String deviceType = activity.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        // Shows the progress view on subscribe, ties the stream to the activity lifecycle and
        // waits for the network before requesting the layout.
        Flowable Status = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(mContext, OttService.requestNewUILayout(mContext, deviceType, menu_id)));

        Status.subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView, "getUILayoutById") {

            @Override
            public void onNext(UIInfo.Response uiInfoList) {
                super.onNext(uiInfoList);
                // The count is raised before UpdateProgramData so this response counts toward the
                // total. A failed request skips its category so the chain still advances.
                Total_update_program_count++;
                buildUis(uiInfoList.getUiInfoList());
                UpdateProgramData();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                Total_update_program_count++;
                Current_update_category_index++;
                UpdateProgramData();
            }
        });
    }

    /**
     * Loads the favorite channels into slot 0 and then starts the layout chain from category 0.
     */
    private void getMyFavorite(String category) {
        final RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity)) {
            return;
        }
        final String sessionId = AccountManager.getSessionId(mContext);
        // Without a session, favorites are skipped and the layout chain starts directly.
        if (TextUtils.isEmpty(sessionId)) {
            Current_update_category_index = 0;
            Total_update_program_count = 0;
            UpdateProgramData();
            return;
        }
        Flowable Status = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavorite(mContext, sessionId, "live_channel", category, "")));
        Status.subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);

                try {
                    // When the error message contains a session-error code, a device-session
                    // refresh is requested with a completion that repeats this favorites call; for
                    // other errors the layout chain is not started from here.
                    if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                        //session_id過期
                        refreshDeviceSession(new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                getMyFavorite(category);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(List<FavoriteCategory> favoriteCategoryList) {
                super.onNext(favoriteCategoryList);
                // Stops if the activity died while the request was in flight.
                if (!Availability.isActivityAlive(activity)) {
                    return;
                }
                if (cur_elements != null) {
                    cur_elements.clear();
                }
                // Favorites are written to Program[0] before the new list is built.
                if (Program != null && Program[0] != null) {
                    Program[0].clear();
                }
                if (favoriteCategoryList.size() > 0) {
                    List<FavoriteProduct> favoriteProductList = new ArrayList<>();
                    int index = 0;
                    StringBuilder contentIds = new StringBuilder();
                    // Ids are deduplicated in a comma-joined string that is wrapped in commas so
                    // that only whole ids match. Example: ids "12,7" become ",12,7,", which
                    // contains ",7," but not ",1,". Products with an empty pk are skipped.
                    for (FavoriteCategory favoriteCategory : favoriteCategoryList) {
                        for (FavoriteProduct favoriteProduct : favoriteCategory.favoriteProductList) {
                            if (TextUtils.isEmpty(favoriteProduct.getProduct().getContentPk())) {
                                continue;
                            }
                            if (!("," + contentIds + ",").contains("," + favoriteProduct.getProduct().getContentPk() + ",")) {
                                favoriteProductList.add(favoriteProduct);
                                if (index > 0) {
                                    contentIds.append(",");
                                }
                                contentIds.append(favoriteProduct.getProduct().getContentPk());
                                index++;
                            }
                        }
                    }
                    // The EPG lite list supplies the Element objects; getEpgLite skips this
                    // listener when there is no login.
                    getEpgLite("", new OnNextListener<EpgLite>() {
                        @Override
                        public void onNext(EpgLite epgLite) {
                            String[] contentid = contentIds.toString().split(",");
                            if (Availability.isActivityAlive(activity) && epgLite.getUiInfo() != null && epgLite.getUiInfo().getElements() != null && epgLite.getUiInfo().getElements().size() > 0) {
                                if (Program != null && Program[0] != null) {
                                    Program[0].clear();
                                }
                                List<Element> elementList = new ArrayList<>();
                                // Elements are added in favorite order, and each one whose pk
                                // equals an id is marked favorite and appended to slot 0.
                                for (int i = 0; i < contentid.length; i++) {
                                    for (Element element : epgLite.getUiInfo().getElements()) {
                                        if (contentid[i].equals(element.getContentPk())) {
                                            if (cur_elements != null) {
                                                cur_elements.add(element);
                                            }
                                            element.setFavorite(true);
                                            elementList.add(element);
                                            UpdateProgramContent(0, element);
                                            //刷新第一個category
                                        }
                                    }
                                }
                            }
                            // Runs even when the EPG list is empty, so the layout chain still
                            // starts from category 0.
                            Current_update_category_index = 0;
                            Total_update_program_count = 0;
                            UpdateProgramData();
                        }
                    });

                } else {
                    // An empty favorites reply goes straight on to the layout chain.
                    Current_update_category_index = 0;
                    Total_update_program_count = 0;
                    UpdateProgramData();
                }
            }
        });
    }

    /**
     * Refreshes only the favorite list; unlike getMyFavorite, it ends by clearing isUpdateEPG
     * instead of running the layout chain.
     */
    private void getMyFavoriteOnly(String category) {
        final RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity)) {
            return;
        }
        final String sessionId = AccountManager.getSessionId(mContext);
        // Without a session or a login there is nothing to fetch, so the busy flag set by
        // UpdateCategoryData is cleared here.
        if (TextUtils.isEmpty(sessionId) || AccountManager.getLogin(mContext) == null) {
            isUpdateEPG = false;
            return;
        }
        Flowable Status = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavorite(mContext, sessionId, "live_channel", category, "")));
        Status.subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);

                try {
                    // On a session-error message, a session refresh is requested with
                    // getMyFavorite as the completion.
                    if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                        //session_id過期
                        refreshDeviceSession(new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                getMyFavorite(category);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(List<FavoriteCategory> favoriteCategoryList) {
                super.onNext(favoriteCategoryList);
                if (!Availability.isActivityAlive(activity)) {
                    return;
                }
                if (cur_elements != null) {
                    cur_elements.clear();
                }
                if (Program != null && Program[0] != null) {
                    Program[0].clear();
                }
                // Same comma-wrapped deduplication as in getMyFavorite: "12,7" becomes ",12,7,",
                // which matches ",7," but not ",1,".
                if (favoriteCategoryList.size() > 0) {
                    List<FavoriteProduct> favoriteProductList = new ArrayList<>();
                    int index = 0;
                    StringBuilder contentIds = new StringBuilder();
                    for (FavoriteCategory favoriteCategory : favoriteCategoryList) {
                        for (FavoriteProduct favoriteProduct : favoriteCategory.favoriteProductList) {
                            if (TextUtils.isEmpty(favoriteProduct.getProduct().getContentPk())) {
                                continue;
                            }
                            if (!("," + contentIds + ",").contains("," + favoriteProduct.getProduct().getContentPk() + ",")) {
                                favoriteProductList.add(favoriteProduct);
                                if (index > 0) {
                                    contentIds.append(",");
                                }
                                contentIds.append(favoriteProduct.getProduct().getContentPk());
                                index++;
                            }
                        }
                    }
                    // The EPG lite elements are matched against the ids in favorite order and
                    // appended to slot 0.
                    getEpgLite("", new OnNextListener<EpgLite>() {
                        @Override
                        public void onNext(EpgLite epgLite) {
                            String[] contentid = contentIds.toString().split(",");
                            if (Availability.isActivityAlive(activity) && epgLite.getUiInfo() != null && epgLite.getUiInfo().getElements() != null && epgLite.getUiInfo().getElements().size() > 0) {
                                if (Program != null && Program[0] != null) {
                                    Program[0].clear();
                                }
                                List<Element> elementList = new ArrayList<>();
                                for (int i = 0; i < contentid.length; i++) {
                                    for (Element element : epgLite.getUiInfo().getElements()) {
                                        if (contentid[i].equals(element.getContentPk())) {
                                            if (cur_elements != null) {
                                                cur_elements.add(element);
                                            }
                                            element.setFavorite(true);
                                            elementList.add(element);
                                            UpdateProgramContent(0, element);
                                            //刷新第一個category
                                        }
                                    }
                                }
                            }
                            // Clearing the flag lets ChangeCH and the index updates work again.
                            isUpdateEPG = false;
                        }
                    });
                } else {
                    // An empty favorites reply only clears the busy flag.
                    isUpdateEPG = false;
                }
            }
        });
    }

    /**
     * Requests the EPG lite list; it returns without calling the listener when the activity is
     * gone or no login exists.
     */
    private void getEpgLite(String phone, final OnNextListener<EpgLite> listener) {
        final RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity)) {
            return;
        }
        if (AccountManager.getLogin(mContext) == null) {
            return;
        }

        Flowable Status = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(activity.bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getEpgLite(mContext, phone)));

        Status.subscribeWith(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mProgressView, "getEpgLite") {
            @Override
            public void onNext(EpgLite data) {
                super.onNext(data);
                // Forwards the response to the caller's continuation.
                if (listener != null) {
                    listener.onNext(data);
                }
            }
        });
    }

    /**
     * Requests a new device session; it needs a live activity and a login.
     */
    private void refreshDeviceSession(final OnCompleteListener listener) {
        RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (!Availability.isActivityAlive(activity)) {
            return;
        }
        if (AccountManager.getLogin(mContext) == null) {
            return;
        }
        // Uses observeAvailability on the context instead of the progress view, then waits for the
        // network before the refresh request.
        Flowable Status = RxHelper.observeAvailability(mContext).compose(activity.bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)));
        Status.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onNext(OttResponse resp) {
                super.onNext(resp);
                // Waits 1000 ms on a WeakHandler before the listener check runs.
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                        }
                    }
                }, 1000);
            }
        });
    }
}
