package com.galvonex.ottPlayer.ui;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Hosts the match and ranking card builders below; each update method parses one JSON payload and
 * appends views to a caller-supplied container without clearing it, so calling one twice
 * duplicates the cards.
 */
public class Category2Fragment extends BaseFragment {
    private SubscribeDialogFragment mSubscribeDialog;
    private MessageDialogFragment mMessageDialog;

    /**
     * Each factory stores only its own argument key, so an instance made here carries "menu_id"
     * and none of the other keys.
     */
    public static Category2Fragment newInstance(String menuId) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putString("menu_id", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Category2Fragment newInstance(Element element) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("element", element);
        fragment.setArguments(args);
        return fragment;
    }

    public static Category2Fragment newInstance(UIInfo.Response response) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("ui_info", response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that stores two arguments; "is_change_color" travels with "menu_info".
     */
    public static Category2Fragment newInstance(MenuInfo menuInfo, boolean isChangeColor) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("menu_info", menuInfo);
        args.putBoolean("is_change_color", isChangeColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless Availability accepts this fragment. A dialog that is still showing is
     * dismissed before its reference is replaced, so at most one subscribe dialog is tracked at a
     * time.
     */
    public void showSubscribeDialog(String channelId, String channelName, final String strActionType, String linkUrl, OnNextListener onNextListener) {
        if (Availability.isAvailable(Category2Fragment.this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(channelId, channelName, strActionType, linkUrl);
            mSubscribeDialog.setOnNextListener(onNextListener);
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            mSubscribeDialog.showDialog(getChildFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    /**
     * Shows a message dialog with an empty title and a confirm button. A previous dialog that is
     * still showing is dismissed first, as in showSubscribeDialog.
     */
    public void showMessageDialog(String message, OnCompleteListener listener) {
        if (Availability.isAvailable(Category2Fragment.this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }
            mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
            mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null; the button then only does whatever the dialog does
                    // by default.
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
        }
    }

    /**
     * Builds one header and two cards (A and B) per group from the first element of that group
     * only; further elements are ignored. Any exception aborts the remaining groups, but views
     * already added stay in the container.
     */
    public void updateType341301Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            // Gson returns null for null input, so the getUiInfoList call below then throws and is
            // absorbed by the outer catch.
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflating with a null root drops the layout_ attributes of the root tag, which
                // is why explicit LayoutParams are passed to addView.
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341201_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                // Starts as the current time, so a missing or unparseable startDate, or an empty
                // element list, shows the current date and time in the header instead of failing.
                Date tempDate = new Date();
                // Parsing and the two formatters below all use the device default time zone, so
                // the header shows the same wall-clock day and time written in startDate. For
                // example, "yyyy-MM-dd HH:mm" input becomes "MM月dd日" in the title and "HH:mm" in
                // the time view.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty element list is caught by the inner try above, but element A below
                // indexes element 0 again outside it and ends the whole method there.
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                llContainer.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type341201_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    // The R.bool.is_tablet resource picks "2" on tablets and "1" otherwise as the
                    // first argument to getImageUrl; the same choice is repeated for every image
                    // in this class.
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    llContainer.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    // Card B is built from the same element 0 as card A, using its tag image and
                    // subtitle in place of its image and title.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type341201_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    llContainer.addView(itemTypeB, layoutParams);
                }

                // functionId "0" marks element A as the winner, "1" marks element B
                itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                // Both cards are reset to the default background first, so a functionId other than
                // "0" or "1", or a null one, leaves neither marked. The two checks are independent
                // and at most one can match.
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
            }

        } catch (Exception e) {
            // The exception is only printed, and the caller is not told that rendering stopped.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Renders each group as a white bordered box holding a title row followed by one row per
     * element. Unlike the 842 builders, every element of the group is shown.
     */
    public void updateType341302Cards_16(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                //最外層LinearLayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are given in dp and converted with DPPixels: 5 above and
                // below each box, and 20 at its bottom inside the border.
                layoutParams1.setMargins(0, DPPixels(5), 0, DPPixels(5));
                LinearLayout ll1 = new LinearLayout(context);
                ll1.setOrientation(LinearLayout.VERTICAL);
                ll1.setBackgroundResource(R.drawable.border_playback_2dp_fifa_white);
                ll1.setPadding(0, 0, 0, DPPixels(20));
                // The box is attached before it is filled, so an exception partway through a group
                // leaves a partly filled box in the container.
                llContainer.addView(ll1, layoutParams1);

                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341202_group16, null);
                TextView tv_titleJ = itemTypeJ.findViewById(R.id.tv_title);
                tv_titleJ.setText(data.getUiInfoList().get(j).getTitle());
                ll1.addView(itemTypeJ, layoutParamsJ);

                // A group with no elements still produces its box and title row.
                for (int i = 0; i < data.getUiInfoList().get(j).getElements().size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    @SuppressLint("InflateParams")
                    View itemType = inflater.inflate(R.layout.item_type341202_group16_content, null);
                    ImageView iv = itemType.findViewById(R.id.iv);
                    TextView tv_title = itemType.findViewById(R.id.tv_title);
                    TextView tv1 = itemType.findViewById(R.id.tv1);
                    TextView tv2 = itemType.findViewById(R.id.tv2);
                    TextView tv3 = itemType.findViewById(R.id.tv3);
                    TextView tv4 = itemType.findViewById(R.id.tv4);
                    TextView tv5 = itemType.findViewById(R.id.tv5);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(i).getTitle());

                    tv1.setText(data.getUiInfoList().get(j).getElements().get(i).getDisplaySeries());
                    tv2.setText(data.getUiInfoList().get(j).getElements().get(i).getPercent());
                    tv3.setText(data.getUiInfoList().get(j).getElements().get(i).getImdbRating());
                    tv4.setText(data.getUiInfoList().get(j).getElements().get(i).getScore());
                    // Shows functionId as plain text in the fifth column; this table does not use
                    // it to mark a winner.
                    tv5.setText(data.getUiInfoList().get(j).getElements().get(i).getFunctionId());
                    // Only an isPlay of exactly "1" highlights the row in light yellow; null or
                    // any other value keeps the background from the layout.
                    if (data.getUiInfoList().get(j).getElements().get(i).getIsPlay() != null &&
                            data.getUiInfoList().get(j).getElements().get(i).getIsPlay().equals("1")) {
                        itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));//LightYellow
                    }
                    ll1.addView(itemType, layoutParams);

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

    /**
     * Same header and A/B pair as updateType341301Cards_842, but each group is wrapped in a white
     * bordered box like the _16 table, and the winner is shown with a yellow border instead of the
     * mipmap backgrounds.
     */
    public void updateType341302Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                //最外層LinearLayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(0, DPPixels(5), 0, DPPixels(5));
                LinearLayout ll1 = new LinearLayout(context);
                ll1.setOrientation(LinearLayout.VERTICAL);
                ll1.setBackgroundResource(R.drawable.border_playback_2dp_fifa_white);
                ll1.setPadding(0, 0, 0, DPPixels(20));
                llContainer.addView(ll1, layoutParams1);

                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341202_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                Date tempDate = new Date();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // Falls back to the current time on a parse failure, like the other 842
                    // builders.
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                ll1.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type341202_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    // Cards go into the group box, not straight into llContainer.
                    ll1.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type341202_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    ll1.addView(itemTypeB, layoutParams);
                }

                // There is no reset to a default background here. The card that does not match
                // keeps the background from its layout, and a functionId other than "0" or "1"
                // leaves both cards unchanged.
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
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

    /**
     * Ranking table like updateType341302Cards_16, but without the wrapper box. Title rows and
     * element rows are appended straight to llContainer, and the highlight colour depends on rank.
     */
    public void updateType3413Cards_16(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type3412_group16, null);
                TextView tv_titleJ = itemTypeJ.findViewById(R.id.tv_title);
                tv_titleJ.setText(data.getUiInfoList().get(j).getTitle());
                llContainer.addView(itemTypeJ, layoutParamsJ);

                for (int i = 0; i < data.getUiInfoList().get(j).getElements().size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    @SuppressLint("InflateParams")
                    View itemType = inflater.inflate(R.layout.item_type3412_group16_content, null);
                    ImageView iv = itemType.findViewById(R.id.iv);
                    TextView tv_title = itemType.findViewById(R.id.tv_title);
                    TextView tv1 = itemType.findViewById(R.id.tv1);
                    TextView tv2 = itemType.findViewById(R.id.tv2);
                    TextView tv3 = itemType.findViewById(R.id.tv3);
                    TextView tv4 = itemType.findViewById(R.id.tv4);
                    TextView tv5 = itemType.findViewById(R.id.tv5);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(i).getTitle());

                    tv1.setText(data.getUiInfoList().get(j).getElements().get(i).getDisplaySeries());
                    tv2.setText(data.getUiInfoList().get(j).getElements().get(i).getPercent());
                    tv3.setText(data.getUiInfoList().get(j).getElements().get(i).getImdbRating());
                    tv4.setText(data.getUiInfoList().get(j).getElements().get(i).getScore());
                    tv5.setText(data.getUiInfoList().get(j).getElements().get(i).getFunctionId());
                    // The highlight applies only when isPlay is "1". Within that, rank "1" gets
                    // yellow and rank "2" gets light yellow, and any other rank keeps the layout
                    // background.
                    if (data.getUiInfoList().get(j).getElements().get(i).getIsPlay() != null &&
                            data.getUiInfoList().get(j).getElements().get(i).getIsPlay().equals("1")) {
                        if (data.getUiInfoList().get(j).getElements().get(i).rank.equals("1")) {
                            itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
                        } else if (data.getUiInfoList().get(j).getElements().get(i).rank.equals("2")) {
                            itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));//LightYellow
                        }
                    }
                    // Rows are added in list order, so the on-screen order follows the order of
                    // the JSON elements, not their rank.
                    llContainer.addView(itemType, layoutParams);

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

    /**
     * Same flow as updateType341301Cards_842, using the item_type3412 layouts: one header per
     * group, then cards A and B from element 0, added directly to llContainer.
     */
    public void updateType3413Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type3412_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                Date tempDate = new Date();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // As in the other 842 builders, a missing startDate or an empty element list
                    // leaves the current time in the header.
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                llContainer.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type3412_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    llContainer.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type3412_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    llContainer.addView(itemTypeB, layoutParams);
                }

                // functionId "0" marks element A as the winner, "1" marks element B
                itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                // This reset is needed so that an unmatched functionId leaves both cards on the
                // default background, as in updateType341301Cards_842.
                itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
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
