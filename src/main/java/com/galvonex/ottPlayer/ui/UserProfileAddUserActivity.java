/*
 * Runs a three-step wizard that creates a new user profile: step 0 collects a nickname, an
 * optional 4-digit privacy PIN and an icon, step 1 picks a rating stop with its 4-digit rating
 * password, and step 2 lets the user tick titles in a grid. The tabstep field decides which panel
 * updateStepLayout shows, and the next and previous buttons move it, checking PIN lengths on the
 * way. On finish the collected values go to OttService.createUserProfile. When the server answers
 * returnCode "1", the new profile id becomes App.userToken, the listener stored by buildIntent is
 * called, and the ticked product ids are joined into one string for UserProfileRecommendActivity.
 * The icon list and the chosen icon id are shared through static fields with
 * UserProfileSelectActivity and UserProfileChoosePictureDialogFragment.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.KeyboardUtil;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every click handler below reads and writes the instance fields declared here, so together these
 * fields are the wizard's whole state between taps.
 */
public class UserProfileAddUserActivity extends BaseActivity {

    /**
     * True once a privacy PIN has been entered in the dialog. While false, et_edit is cleared
     * whenever the toggle changes, so an off switch sends an empty userProfilePin.
     */
    Boolean bEnablePrivate = false;
    /**
     * Icon id sent as userProfileIconImageId. It is static, so it keeps its value across activity
     * instances. onCreate seeds it from the first icon in the shared list, and the picture dialog
     * callback replaces it.
     */
    public static String m_userpic = "";
    /**
     * Toggled by btn_sexfolder and sent to the server as noChildren, "1" when true and "0" when
     * false.
     */
    Boolean bSexfolder = false;
    /**
     * Current wizard step. The next and previous handlers keep it within 0..2, and
     * updateStepLayout renders only those three values.
     */
    int tabstep = 0;
    /**
     * One of "none", "6", "12", "15" or "18", set by the rating-bar taps. getRank turns it into
     * the code the server receives.
     */
    String rankstop = "none";

    /**
     * Whether et_edit (and, for the second flag, et_edit2) shows its digits as plain text. Both
     * start false, matching the password-style input.
     */
    boolean b_tv_showpin = false;
    boolean b_tv_showpin2 = false;
    /**
     * Grid data loaded in onCreate and handed to the adapter. Because it is static, a later
     * instance overwrites it.
     */
    public static UIInfo CommonVodList;
    /**
     * Product ids the user has ticked, in tap order. A tap on an id already in the list removes
     * it, so the list never holds duplicates, and its order becomes the order of the joined
     * string.
     */
    ArrayList<String> commonvodselected = new ArrayList<>();
    /**
     * A tap appends a new id only while the list is shorter than this value.
     */
    int commonvodselectedlimit = 99999;



    /**
     * Extra key for an empty bundle; nothing is read back from it in this class.
     */
    private static final String BUNDLE = "bundle";

    /**
     * Static, so the most recent buildIntent call decides which listener receives the success
     * callback.
     */
    private static OnNextListener mnextlistener;


    /**
     * The listener is not placed in the intent. It is stored in the static field, and step 2 later
     * calls it with null after the profile is created successfully.
     */
    public static Intent buildIntent(Context context, OnNextListener<String> listener) {
        final Intent mIntent = new Intent(context, UserProfileAddUserActivity.class);
        Bundle bundle = new Bundle();
        mIntent.putExtra(BUNDLE, bundle);

        mnextlistener = listener;
        return mIntent;
    }

    /**
     * Returns whatever listener the latest buildIntent stored, or null if buildIntent was never
     * called.
     */
    public static OnNextListener getNextListener() {
        return mnextlistener;
    }



    /**
     * Setup order matters. The layout and ButterKnife binding come first, then the data loads,
     * then the listeners. The default rating is applied by a simulated click, and the grid and
     * first step are drawn last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adduserprofile);
        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);
        // Clears the ticked ids for each new creation of the screen.
        commonvodselected = new ArrayList<String>();
        // finish() only asks for the activity to close, so the rest of onCreate still runs in this
        // call.
        if (!Utils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
            finish();

        }

		// Supplies the elements that the grid adapter created further down will show.
		CommonVodList = OttService.getUiInfo(UserProfileAddUserActivity.this);


        try
        {
            // The shared icon list is fetched only when it is null or empty. A failure is printed,
            // and the list is left as it was.
            if (UserProfileSelectActivity.m_userprofileiconlist==null||UserProfileSelectActivity.m_userprofileiconlist.size()==0)
            {
                UserProfileSelectActivity.m_userprofileiconlist = OttService.getProfileIconList(UserProfileAddUserActivity.this);

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Draws the privacy switch in its off state and hides the PIN area, since bEnablePrivate
        // starts false.
        updatePrivateArea();


        // When off, this opens a non-cancelable 4-digit PIN dialog. When on, it switches off and
        // clears the PIN at once.
        findViewById(R.id.btn_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bEnablePrivate == false) {
                    UserProfileEnterPinDialogFragment2 dialog2 = UserProfileEnterPinDialogFragment2.newInstance("輸入隱私保護密碼(PIN碼)", "請輸入4位數字", "請輸入4位數字", 4, new OnNextListener() {
                        @Override
                        public void onNext(Object nextObject) {
                            String value = (String) nextObject;
                            // The dialog reports cancellation with the literal string "cancel".
                            // Any other string is taken as the entered PIN.
                            if (value.equals("cancel")) {
                                bEnablePrivate = false;
                                ((EditText) findViewById(R.id.et_edit)).setText("");

                            } else {
                                ((EditText) findViewById(R.id.et_edit)).setText(value);
                                bEnablePrivate = true;

                                Toast.makeText(UserProfileAddUserActivity.this, "設定成功", Toast.LENGTH_SHORT).show();
                            }

                            // Needed because the dialog answers after the outer refresh has
                            // already run. Without it, the switch image and the PIN area would not
                            // reflect the answer.
                            updatePrivateArea();
                        }
                    });
                    dialog2.setCancelable(false);
                    dialog2.showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");

                } else {
                    bEnablePrivate = false;
                    ((EditText) findViewById(R.id.et_edit)).setText("");
                }

                // In the off-to-on branch this runs as soon as the dialog is shown, before any
                // input, so it still draws the off state.
                updatePrivateArea();
            }
        });

        findViewById(R.id.btn_sexfolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSexfolder = !bSexfolder;
                updateSexfolderArea();
            }
        });

        // The label is underlined through the paint flags and flips et_edit between plain and
        // password-style numeric input.
        TextView tv_showpin = findViewById(R.id.tv_showpin);
        tv_showpin.setPaintFlags(tv_showpin.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
        tv_showpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain view uses an 8.8 dp text size and the hidden view 10.2 dp, each
                // converted with DPPixels. The label text switches with the state.
                if (!b_tv_showpin)
                {
                    b_tv_showpin = true;
                    ((EditText)findViewById(R.id.et_edit)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText)findViewById(R.id.et_edit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DPPixels(8.8f));
                    tv_showpin.setText("隱藏");
                }
                else
                {
                    b_tv_showpin = false;
                    ((EditText)findViewById(R.id.et_edit)).setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    ((EditText)findViewById(R.id.et_edit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DPPixels(10.2f));
                    tv_showpin.setText("顯示");
                }


            }
        });

        // Repeats the guarded fetch above, so it loads the list only if the first attempt left it
        // null or empty.
        try {
            if (UserProfileSelectActivity.m_userprofileiconlist == null || UserProfileSelectActivity.m_userprofileiconlist.size() == 0) {
                UserProfileSelectActivity.m_userprofileiconlist = OttService.getProfileIconList(this);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The inner try keeps m_userpic at its previous static value when the list is null or
        // empty. The image URL is still requested with size type "2" on tablets and "1" otherwise.
        try {
            try {
                m_userpic = UserProfileSelectActivity.m_userprofileiconlist.get(0);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            String iconurlfull = OttService.getHamiVideoImage(UserProfileAddUserActivity.this, getResources().getBoolean(R.bool.is_tablet) ? "2" : "1", m_userpic);
            Picasso.get().load(iconurlfull).into((ImageView) findViewById(R.id.iv_picedit));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }






        // Tapping the icon opens the picture chooser. Before the dialog is shown, the current id
        // is copied into the dialog's static field.
        findViewById(R.id.iv_picedit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserProfileChoosePictureDialogFragment dialog = UserProfileChoosePictureDialogFragment.newInstance(new OnNextListener() {
                    @Override
                    public void onNext(Object nextObject) {
                        // The chosen id replaces m_userpic. The preview is reloaded with size type
                        // "1" whatever the device type.
                        try {
                            m_userpic = (String) nextObject;
                            String url = OttService.getHamiVideoImage(UserProfileAddUserActivity.this, "1", (String) nextObject);
                            Picasso.get().load(url).into((ImageView) findViewById(R.id.iv_picedit));
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                });
                UserProfileChoosePictureDialogFragment.m_userpic = m_userpic;
                dialog.showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");

            }
        });


        // Each rating-stop handler sets the bar image, the visibility of the password area, the
        // hint and rankstop. If no rating password exists yet, it prompts for one at once, so a
        // protected stop is not left without a password unless the dialog is cancelled.
        findViewById(R.id.fl_sb_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank4);
                findViewById(R.id.ll_inputpinarea3).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「保護級以上」影片需要分級密碼");
                rankstop = "6";
                if (((EditText) findViewById(R.id.et_edit2)).getText().toString().equals("")) {
                    InputPW();
                }
            }
        });

        // Choosing "none" hides the password area and clears et_edit2, so such a profile sends an
        // empty parentalPin.
        findViewById(R.id.fl_sb_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank0);
                findViewById(R.id.ll_inputpinarea3).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看所有影片不需分級密碼");
                rankstop = "none";
                ((EditText) findViewById(R.id.et_edit2)).setText("");
            }
        });


        findViewById(R.id.fl_sb_18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank1);
                findViewById(R.id.ll_inputpinarea3).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「限制級」影片需要分級密碼");
                rankstop = "18";
                if (((EditText) findViewById(R.id.et_edit2)).getText().toString().equals("")) {
                    InputPW();
                }
            }
        });

        findViewById(R.id.fl_sb_12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank3);
                findViewById(R.id.ll_inputpinarea3).setVisibility(View.VISIBLE);
                rankstop = "12";
                ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「輔12級以上」影片需要分級密碼");
                if (((EditText) findViewById(R.id.et_edit2)).getText().toString().equals("")) {
                    InputPW();
                }
            }
        });




        findViewById(R.id.fl_sb_15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ll_seekbarrank).setBackgroundResource(R.mipmap.seekbar_rank2);
                findViewById(R.id.ll_inputpinarea3).setVisibility(View.VISIBLE);
                rankstop = "15";
                ((TextView)findViewById(R.id.tv_seekbarhint)).setText("觀看「輔15級以上」影片需要分級密碼");
                if (((EditText) findViewById(R.id.et_edit2)).getText().toString().equals("")) {
                    InputPW();
                }
            }
        });
        ((TextView) findViewById(R.id.tv_resetpw)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPW();
            }
        });
        // Puts the rating bar in its "none" state through the real handler. This must run after
        // the fl_sb_none listener is attached, or the click would do nothing.
        findViewById(R.id.fl_sb_none).performClick();

        // Acts as a small state machine keyed on tabstep. Steps 0 and 1 validate input and
        // advance, and step 2 submits.
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyboardUtil.hideKeyboard(UserProfileAddUserActivity.this);
                if (tabstep== 0)
                {
                    // An empty nickname keeps the wizard on step 0 and shows the inline hint.
                    if (((EditText)findViewById(R.id.edit_input_name)).getText().toString().equals("")==true)
                    {
                        Toast.makeText(UserProfileAddUserActivity.this,"請輸入暱稱",Toast.LENGTH_SHORT).show();
                        findViewById(R.id.tv_input_hint).setVisibility(View.VISIBLE);

                        return;
                    }
                    // The privacy PIN must be empty or exactly 4 characters. For example, ""
                    // passes (no PIN), "12" is rejected and "1234" passes. Digits are enforced
                    // only by the field's numeric input type.
                    if (((EditText)findViewById(R.id.et_edit)).getText().toString().length()!=0&&((EditText)findViewById(R.id.et_edit)).getText().toString().length()!=4)
                    {
                        Toast.makeText(UserProfileAddUserActivity.this,"請填入4碼0-9數字組成的字串",Toast.LENGTH_SHORT).show();
                        return;

                    }
                    // The inline hint is hidden only after both checks pass.
                    tabstep++;
                    findViewById(R.id.tv_input_hint).setVisibility(View.GONE);
                    updateStepLayout();

                }
                else if (tabstep==1)
                {
                    KeyboardUtil.hideKeyboard(UserProfileAddUserActivity.this);
                    // The same empty-or-four rule is applied to the rating password.
                    if (((EditText)findViewById(R.id.et_edit2)).getText().toString().length()!=0&&((EditText)findViewById(R.id.et_edit2)).getText().toString().length()!=4)
                    {
                        Toast.makeText(UserProfileAddUserActivity.this,"請填入4碼0-9數字組成的字串",Toast.LENGTH_SHORT).show();
                        return;

                    }
                    tabstep++;
                    updateStepLayout();
                }
                else if (tabstep==2)
                {
                    // Builds the request from the current field values. childMode is always "0",
                    // and parentalRating comes from getRank.
                    UserProfileInfo info = new UserProfileInfo();
                    info.userProfileName = ((EditText)findViewById(R.id.edit_input_name)).getText().toString();
                    info.userProfilePin = ((EditText)findViewById(R.id.et_edit)).getText().toString();
                    info.userProfileIconImageId = m_userpic;
                    info.parentalPin = ((EditText)findViewById(R.id.et_edit2)).getText().toString();
                    info.parentalRating = getRank();
                    info.childMode = "0";
                    info.noChildren = bSexfolder?"1":"0";
                    // The server reply is parsed as JSON. A parse failure, or a missing key, is
                    // printed, and the activity stays on step 2.
                    String result = OttService.createUserProfile(UserProfileAddUserActivity.this,info);
                    try
                    {
                        JSONObject responseObj = new JSONObject(result);
                        String returnCode = responseObj.getString("returnCode");
                        // On "1", the returned profile id becomes the app-wide token and is saved
                        // as the device's profile id before the caller's listener is told.
                        if (returnCode.equals("1")) {
                            App.userToken = responseObj.getString("userProfileId");
                            UserProfileSelectActivity.setDeviceUserProfileId(UserProfileAddUserActivity.this,App.userToken);
                            getNextListener().onNext(null);

                            // Joins the ticked ids with commas, for example ["a","b","c"] becomes
                            // "a,b,c". An empty list leaves "".
                            String cvid = "";
                            for (int i=0; i< commonvodselected.size();i++)
                            {
                                if (i==0)
                                    cvid= commonvodselected.get(0);
                                else
                                    cvid+= "," + commonvodselected.get(i);
                            }
                            // The joined ids reach the next activity through its static field,
                            // which is set before that activity is started.
                            UserProfileRecommendActivity.userVod  = cvid;
                            startActivity(UserProfileRecommendActivity.buildIntent(UserProfileAddUserActivity.this, new OnNextListener<String>() {
                                @Override
                                public void onNext(String value) {

                                }
                            }));

                            finish();
                        } else {
                            // Any other return code shows the server's returnMessage and closes
                            // the wizard without creating a token.
                            Toast.makeText(UserProfileAddUserActivity.this, responseObj.getString("returnMessage"), Toast.LENGTH_SHORT).show();
                            finish();
                        }


                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                }
                else
                {

                    // Reached only when tabstep is outside 0..2. It steps forward but clamps at 2,
                    // for example -1 becomes 0 and 5 becomes 2.
                    tabstep++;
                    if (tabstep>2)
                    {
                        tabstep = 2;
                    }
                    updateStepLayout();
                }


            }
        });
        findViewById(R.id.tv_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going back from step 0 clamps to 0 and leaves through onBackPressed.
                // updateStepLayout still runs afterwards.
                tabstep--;
                if (tabstep<0)
                {
                    tabstep = 0;
                    onBackPressed();
                }
                updateStepLayout();


            }
        });

        // Works like the first reveal toggle but for et_edit2, with text sizes of 8.6 dp when
        // plain and 10 dp when hidden.
        TextView tv_showpin2 = findViewById(R.id.tv_showpin2);
        tv_showpin2.setPaintFlags(tv_showpin.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG );
        tv_showpin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!b_tv_showpin2)
                {
                    b_tv_showpin2 = true;
                    ((EditText)findViewById(R.id.et_edit2)).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText)findViewById(R.id.et_edit2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DPPixels(8.6f));
                    tv_showpin2.setText("隱藏");
                }
                else
                {
                    b_tv_showpin2 = false;
                    ((EditText)findViewById(R.id.et_edit2)).setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    ((EditText)findViewById(R.id.et_edit2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DPPixels( 10 ));
                    tv_showpin2.setText("顯示");
                }


            }
        });



        // No click handler is passed in, because the adapter's rows change commonvodselected
        // directly. Tablets get 4 columns and other devices 3.
        commonvodadapter = new CommonVodListViewAdapter(this, CommonVodList, null);
        ExpandedGridView g = ((ExpandedGridView) findViewById(R.id.glist1));
        if (getResources().getBoolean(R.bool.is_tablet)) {
            g.setNumColumns(4);
        } else {
            g.setNumColumns(3);
        }
        g.setExpanded(true);
        g.setAdapter(commonvodadapter);

        // Draws step 0 as the first visible panel.
        updateStepLayout();

	}

    CommonVodListViewAdapter commonvodadapter = null;
    /**
     * An inner class, so its rows read and change the activity's commonvodselected and
     * commonvodselectedlimit directly.
     */
    public class CommonVodListViewAdapter extends BaseAdapter {
        public int selectindex = -1;

        /**
         * A reference to itself, so the row click listener can call notifyDataSetChanged.
         */
        CommonVodListViewAdapter adapter;
        OnNextListener mhandler;
        Context mContext;
        LayoutInflater inflater;
        UIInfo uiinfo = new UIInfo();
        public CommonVodListViewAdapter(Context context, UIInfo recommendInfo, OnNextListener handler)
        {
            super();
            mContext = context;
            mhandler = handler;
            adapter = this;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            uiinfo = recommendInfo;
        }

        /**
         * Caches the row's child views in the view tag, so a recycled row skips findViewById.
         */
        public class ListviewItemHolder {
            ImageView iv;
            TextView tv;
            RelativeLayout rl_select;


        }
        @Override
        public int getCount() {
            // One row per element of the UIInfo passed to the constructor.
            return uiinfo.getElements().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the element.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListviewItemHolder holder;
            // A new row is inflated only when no recycled view is offered. Otherwise its holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_userprofile_commonvod, null);
                holder = new ListviewItemHolder();
                holder.iv = convertView.findViewById(R.id.iv);
                holder.tv = convertView.findViewById(R.id.tv);
                holder.rl_select= convertView.findViewById(R.id.rl_selected);

                convertView.setTag(holder);
            } else {
                holder = (ListviewItemHolder) convertView.getTag();
            }


            // Size type "2" on tablets and "1" otherwise, the same choice used for the profile
            // icon.
            String itype = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            String url = OttService.getHamiVideoImage(mContext, itype, uiinfo.getElements().get(position).getImageId());
            Picasso.get().load(url).into(holder.iv);
            holder.tv.setText(uiinfo.getElements().get(position).getProductName());
            // Reset first because a recycled row may still show the previous row's selected mark.
            // The scan then shows it only if this row's product id is ticked.
            holder.rl_select.setVisibility(View.GONE);
            for (int i=0;i < commonvodselected.size();i++)
            {
                if (uiinfo.getElements().get(position).getProductId().equals(commonvodselected.get(i)))
                {
                    holder.rl_select.setVisibility(View.VISIBLE);
                    break;
                }

            }




            // A listener is attached on every bind, so it always sees this row's position. A tap
            // removes the id if present, and otherwise appends it when below the limit.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    boolean bCleanData = false;



                    for (int i=0;i< commonvodselected.size();i++)
                    {
                        if (uiinfo.getElements().get(position).getProductId().equals(commonvodselected.get(i)))
                        {
                            bCleanData=true;
                            commonvodselected.remove(i);
                            break;
                        }
                    }

                    if (bCleanData == false)
                    {
                        if (commonvodselected.size()< commonvodselectedlimit)
                            commonvodselected.add(uiinfo.getElements().get(position).getProductId());
                    }




                    // Redraws every visible row, so the selected marks match the updated list.
                    adapter.notifyDataSetChanged();


                }
            });

            return convertView;

        }
    }





    /**
     * Opens a non-cancelable 4-digit rating-password dialog. On "cancel" with no password stored,
     * it falls back to the "none" stop by clicking fl_sb_none. On "cancel" with a password stored,
     * it keeps both the stop and the password.
     */
    public void InputPW()
    {
        UserProfileEnterPinDialogFragment2 dialog2 = UserProfileEnterPinDialogFragment2.newInstance("輸入分級密碼", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", 4, new OnNextListener() {
            @Override
            public void onNext(Object nextObject) {
                String value = (String) nextObject;
                if (value.equals("cancel")) {
                    if (((EditText) findViewById(R.id.et_edit2)).getText().toString().equals(""))
                        findViewById(R.id.fl_sb_none).performClick();
                }

                else
                {
                    ((EditText) findViewById(R.id.et_edit2)).setText(value);
                }

            }
        });
        dialog2.setCancelable(false);
        dialog2.showDialog(getSupportFragmentManager(), "USERPROFILE_DIALOG");

    }

    /**
     * Maps rankstop to the server's rating code: "none" to "0", "6" to "2", "12" to "3", "15" to
     * "6" and "18" to "4". Any other value falls back to "0".
     */
    public String getRank()
    {
        if (rankstop.equals("none"))
            return "0";
        else if (rankstop.equals("6"))
            return "2";
        else if (rankstop.equals("12"))
            return "3";
        else if (rankstop.equals("15"))
            return "6";
        else if (rankstop.equals("18"))
            return "4";

        else
            return "0";
    }

    /**
     * Keeps the switch image and the visibility of the PIN area in line with bEnablePrivate.
     */
    public void updatePrivateArea() {

        if (bEnablePrivate==false)
        {
            findViewById(R.id.btn_private).setBackgroundResource(R.mipmap.ic_switch_off);
            findViewById(R.id.ll_inputpinarea).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.btn_private).setBackgroundResource(R.mipmap.ic_switch_on);
            findViewById(R.id.ll_inputpinarea).setVisibility(View.VISIBLE);


        }
    }
    /**
     * Changes only the switch image. The flag itself is flipped by the caller.
     */
    public void updateSexfolderArea() {

        if (bSexfolder==false)
        {
            findViewById(R.id.btn_sexfolder).setBackgroundResource(R.mipmap.ic_switch_off);
        }
        else
        {
            findViewById(R.id.btn_sexfolder).setBackgroundResource(R.mipmap.ic_switch_on);

        }
    }

    /**
     * For each step it highlights that tab, greys the others, marks earlier steps with a check
     * icon, shows one panel, and uses a different label for the last step's next button.
     */
    public void updateStepLayout()
    {
        if (tabstep ==0)
        {
            findViewById(R.id.tab_step0).setBackgroundResource(R.drawable.border_userprofile_tab_select);
            findViewById(R.id.tab_step1).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            findViewById(R.id.tab_step2).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            ((TextView)findViewById(R.id.tv_step0)).setTextColor(Color.parseColor("#2c2c2c"));
            ((TextView)findViewById(R.id.tv_step1)).setTextColor(Color.parseColor("#AAAAAA"));
            ((TextView)findViewById(R.id.tv_step2)).setTextColor(Color.parseColor("#AAAAAA"));
            ((ImageView)findViewById(R.id.iv_step0)).setImageResource(R.mipmap.tab_userprofile_1);
            ((ImageView)findViewById(R.id.iv_step1)).setImageResource(R.mipmap.tab_userprofile_2_off);
            ((ImageView)findViewById(R.id.iv_step2)).setImageResource(R.mipmap.tab_userprofile_3_off);
            findViewById(R.id.ll_step0).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_step1).setVisibility(View.GONE);
            findViewById(R.id.ll_step2).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_next)).setText("下一步");

        }
        else if (tabstep == 1)
        {
            findViewById(R.id.tab_step0).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            findViewById(R.id.tab_step1).setBackgroundResource(R.drawable.border_userprofile_tab_select);
            findViewById(R.id.tab_step2).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            ((TextView)findViewById(R.id.tv_step0)).setTextColor(Color.parseColor("#AAAAAA"));
            ((TextView)findViewById(R.id.tv_step1)).setTextColor(Color.parseColor("#2c2c2c"));
            ((TextView)findViewById(R.id.tv_step2)).setTextColor(Color.parseColor("#AAAAAA"));
            ((ImageView)findViewById(R.id.iv_step0)).setImageResource(R.mipmap.tab_userprofile_check);
            ((ImageView)findViewById(R.id.iv_step1)).setImageResource(R.mipmap.tab_userprofile_2);
            ((ImageView)findViewById(R.id.iv_step2)).setImageResource(R.mipmap.tab_userprofile_3_off);
            findViewById(R.id.ll_step0).setVisibility(View.GONE);
            findViewById(R.id.ll_step1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_step2).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.tv_next)).setText("下一步");

        }
        else if (tabstep == 2)
        {


            findViewById(R.id.tab_step0).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            findViewById(R.id.tab_step1).setBackgroundResource(R.drawable.border_userprofile_tab_noselect);
            findViewById(R.id.tab_step2).setBackgroundResource(R.drawable.border_userprofile_tab_select);
            ((TextView)findViewById(R.id.tv_step0)).setTextColor(Color.parseColor("#AAAAAA"));
            ((TextView)findViewById(R.id.tv_step1)).setTextColor(Color.parseColor("#AAAAAA"));
            ((TextView)findViewById(R.id.tv_step2)).setTextColor(Color.parseColor("#2c2c2c"));
            ((ImageView)findViewById(R.id.iv_step0)).setImageResource(R.mipmap.tab_userprofile_check);
            ((ImageView)findViewById(R.id.iv_step1)).setImageResource(R.mipmap.tab_userprofile_check);
            ((ImageView)findViewById(R.id.iv_step2)).setImageResource(R.mipmap.tab_userprofile_3);
            findViewById(R.id.ll_step0).setVisibility(View.GONE);
            findViewById(R.id.ll_step1).setVisibility(View.GONE);
            findViewById(R.id.ll_step2).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_next)).setText("完成");


        }
        ((TextView)findViewById(R.id.tv_step2_title)).setText( "「" + ((EditText)findViewById(R.id.edit_input_name)).getText().toString() + "」" + "請選擇您喜歡的影片");



    }


    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density 2.0,
     * 8.8 dp gives (int)(17.6 + 0.5) = 18 px, and 10.2 dp gives (int)(20.4 + 0.5) = 20 px.
     */
    public int DPPixels(float dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);



    }

    /**
     * Same formula for whole dp values. At density 2.75, 10 dp gives (int)(27.5 + 0.5) = 28 px.
     */
    public int DPPixels(int dp) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);



    }

}
