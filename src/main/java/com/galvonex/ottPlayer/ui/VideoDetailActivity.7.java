package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.RelativeProduct;
import com.galvonex.ottPlayer.model.RelativeProductGroup;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import java.util.Iterator;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.rating_bar)
    RatingBar           mRatingBarView;
    @BindView(R.id.rating_text)
    TextView            mRatingTextView;
    @BindView(R.id.btn_buyproduct1)
    View                mBtnBuyProduct1;
    @BindView(R.id.btn_buyproduct2)
    View                mBtnBuyProduct2;
    @BindView(R.id.btn_buyproduct3)
    View                mBtnBuyProduct3;
    @BindView(R.id.ll_buyproducts)
    View ll_buyproducts;

    @BindView(R.id.my_rating_bar)
    RatingBar    mMyRatingBarView;

    private Vod             mVod;
    private Rated           mRated;
    private Context mContext = this;

    public void updateHintArea(TextView text, String position) {

        try {
            // Hidden first, so the label stays hidden unless some rule matches. It also stays
            // hidden if an exception is thrown before a match.
            text.setVisibility(View.GONE);
            // No loop breaks early. Every matching label and rule may set the text, so the last
            // match in labelInfo order decides what is shown.
            for (int i = 0; i < mVod.getProduct().labelInfo.size(); i++) {

                if (mVod.getProduct().labelInfo.get(i).position.equals(position)) {
                    if (mVod.getProduct().labelInfo.get(i).visibleRule.size() == 0) {
                        text.setVisibility(View.VISIBLE);
                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                } else if (!AccountManager.isLoggedIn(mContext)) {//未登入

                            for (int j = 0; j < mVod.getProduct().labelInfo.get(i).visibleRule.size(); j++) {

                       if ((mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("0")
                                    || mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("2"))
                                    && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size() == 0
                                    && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size() == 0) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                                }
                            }

                        } else {
                            // When logged in, rules with loginType "1" or "2" apply. Both id lists
                            // empty means the label is shown with no product check.
                            for (int j = 0; j < mVod.getProduct().labelInfo.get(i).visibleRule.size(); j++) {
                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("1")
                                        || mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("2")) {
                                    if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size() == 0
                                            && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size() == 0) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                                    } else {

                                        // A label is shown when any auth id equals a product id in
                                        // MainActivity.ProductAuthorizationResult. Matches are
                                        // never undone, so one hit is enough.
                                        for (int k = 0; k < mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size(); k++) {

                                            for (int l = 0; l < MainActivity.ProductAuthorizationResult.size(); l++) {
                                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.get(k).equals(MainActivity.ProductAuthorizationResult.get(l).getProductId())) {
                                                    text.setVisibility(View.VISIBLE);
                                                    text.setText(mVod.getProduct().labelInfo.get(i).content);
                                                }
                                            }
                                        }

                                        // The unauth check runs whatever the auth loop found, so
                                        // an empty unauthProductIdList is enough on its own to
                                        // show the label here. A single id that appears in
                                        // ProductAuthorizationResult hides it.
                                        boolean isContinue = true;
                                        for (int k = 0; k < mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size(); k++) {
                                            for (int l = 0; l < MainActivity.ProductAuthorizationResult.size(); l++) {
                                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.get(k).equals(MainActivity.ProductAuthorizationResult.get(l).getProductId())) {
                                                    isContinue = false;
                                                }
                                        }
                                        }
                                        if (isContinue) {
                                            text.setVisibility(View.VISIBLE);
                                            text.setText(mVod.getProduct().labelInfo.get(i).content);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMyRating() {

        if (Availability.isAvailable(this)) {
            // The bar is changed only when a rating exists. Otherwise it keeps whatever value it
            // already had.
            if (mRated != null) {
                if (mRated.isRated()) {
                    mMyRatingBarView.setRating(ValueParser.parseFloat(mRated.getRating()));
                }
            }
        }
    }

    public void updateRatingScore() {

        if (Availability.isAvailable(this)) {
            if (mVod != null) {
                Product product = mVod.getProduct();
                if (product != null) {
                    // The text shows the raw score string, while the bar gets the parsed float.
                    mRatingTextView.setText(product.getScore());
                    mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));
                }
            }
        }
    }

    public void updateSubscribeButtons(List<RelativeProductGroup> relativeProductGroups) {
        try {
            // All buttons start hidden, and each type branch shows its button only if that group
            // has at least one usable price.
            mBtnBuyProduct1.setVisibility(View.GONE);
            mBtnBuyProduct2.setVisibility(View.GONE);
            mBtnBuyProduct3.setVisibility(View.GONE);

            // Only ticketAllowed "1" gets the title that mentions tickets. Any other value gets
            // the plain subscribe title.
            if (mVod.getProduct().ticketAllowed.equals("1")) {
                ((TextView)findViewById(R.id.tv_renttitle)).setText("用券或訂閱");
            }
            else {
                ((TextView)findViewById(R.id.tv_renttitle)).setText("訂閱");
            }

            // Kept across groups: a group of unknown type reuses the previous button
            View tempBtnBuyProduct = null;

            // Only the first three groups are used, one for each button slot. Extra groups are
            // ignored.
            for (int k = 0; k < 3; k++) {
                if (k < relativeProductGroups.size()) {

                    if (relativeProductGroups.get(k).productGroupType.equals("BYMONTH")) {
                        tempBtnBuyProduct = mBtnBuyProduct1;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct1);
                        // 99999 means no price was found, so a lowestPrice of 99999 or more never
                        // counts. Example: "NA", "150", "120" gives price 120, target 2, showPrice
                        // 2.
                        int price = 99999;
                        int target = 0;
                        int showPrice = 0;
                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                showPrice++;
                                // Any value other than "NA" must be an integer. Otherwise parseInt
                                // throws and the outer catch stops the rest of the update, leaving
                                // the buttons in whatever state they reached.
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        }
                        else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).productName);
                        }
                        // When more than one entry has a price, the product name is hidden,
                        // because one name would not stand for the whole group.
                        if (showPrice > 1) {
                            buy.setVisibility(View.GONE);
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (relativeProductGroups.get(k).productGroupType.equals("TVOD")) {
                        tempBtnBuyProduct = mBtnBuyProduct2;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct2);
                        int price = 99999;
                        int target = 0;

                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        }
                        else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).lowestPrice + "元起");
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (relativeProductGroups.get(k).productGroupType.equals("TVOD_DOWNLOAD")) {
                        tempBtnBuyProduct = mBtnBuyProduct3;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct3);
                        int price = 99999;
                        int target = 0;

                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        } else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).lowestPrice + "元起");
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }

                    // This also runs for a group of unknown type. That group then overwrites the
                    // click listener of the previous button with its own ids and type. If the
                    // first group is of unknown type, no listener is set.
                    List<RelativeProduct> relativeProducts = relativeProductGroups.get(k).productGroupInfo;
                    String productGroupType = relativeProductGroups.get(k).productGroupType;
                    // Product ids are joined with commas and no trailing comma. For example, ids A
                    // and B give "A,B". A null productGroupInfo gives an empty string.
                    final StringBuilder relativeProductId = new StringBuilder();
                    if (relativeProducts != null) {
                        Iterator<RelativeProduct> iterator = relativeProducts.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            final RelativeProduct relativeProduct = iterator.next();
                            if (index > 0) {
                                relativeProductId.append(",");
                            }
                            relativeProductId.append(relativeProduct.productId);
                            index++;
                        }
                    }
                    if (tempBtnBuyProduct != null) {

                        // These are final copies so the anonymous listeners capture this group's
                        // values and not later loop state.
                        final String finalProductGroupType = productGroupType;
                        tempBtnBuyProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsHelper.sendEvent(getContext(VideoDetailActivity.this), "HamiVideo一般事件", getCategory(), "VOD導購", getContent(VideoDetailActivity.this).getTitle());

                                showTQDialog(0, new OnNextListener() {
                                    @Override
                                    public void onNext(Object data) {
                                        showSubscribeDialog(getContent(VideoDetailActivity.this).getProductId(), relativeProductId.toString(), getContent(VideoDetailActivity.this).getId(), getVod(VideoDetailActivity.this).getProduct().getCategory(), finalProductGroupType, new OnNextListener() {

                                            @Override
                                            public void onNext(Object data) {
                                                // Only an OttResponse with code "1" counts as
                                                // success and triggers a fresh authorization query.
                                                // Null or any other result just redraws the views.
                                                boolean data_ok = (data instanceof OttResponse && "1".equals(((OttResponse) data).getCode()));
                                                if (data_ok) {
                                                    queryAuthorization();
                                                }
                                                else {
                                                    updateViews();
                                                }
                                            }
                                        });
                                    }
                                });



                            }
                        });
                    }
                }
            }

            // The width is chosen from the number of buttons left visible: 1 gives 200dp, 2 gives
            // 330dp and 3 gives 400dp. With 0 the layout's own width is kept.
            int buyproductnumber = 0;
            if (mBtnBuyProduct1.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }
            if (mBtnBuyProduct2.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }
            if (mBtnBuyProduct3.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_buyproducts.getLayoutParams();
            if (buyproductnumber == 1) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 200);
            }
            else if (buyproductnumber == 2) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 330);
            }
            else if (buyproductnumber == 3) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 400);
            }

            Point p = Utils.getScreenSize(mContext);
            // Widths are in pixels. A width wider than the screen is replaced by MATCH_PARENT so
            // the row is never clipped.
            if (ll_buyproducts.getLayoutParams().width > p.x) {
                ll_buyproducts.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
