/*
 * Shows a list of device, account and app details, with the account identifiers masked until the
 * user asks to show them. buildViews sets up the toolbar and places a fresh InfoAdapter in the
 * RecyclerView. The right-hand toolbar text flips bViewAble and calls buildViews again, so every
 * row is bound anew with the new flag. InfoAdapter binds one row per label in mItemPhone and
 * chooses each value by position in onBindViewHolder; a long press on a value copies it. The
 * static bScreenCaptureWarning follows the activity's visibility through onCreate, onStart and
 * onStop.
 */
package com.galvonex.ottPlayer.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.C;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.model.Login;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.util.Utils;

/**
 * Client device information activity.
 */
public class InfoActivity extends com.galvonex.ottPlayer.menu.ui.BaseActivity {

    /**
     * Row labels; each index is also the case number that onBindViewHolder uses to pick the value,
     * so adding, removing or reordering a label needs the matching case moved too.
     */
    private final String[] mItemPhone = new String[] {
            "設備名稱",
            "會員帳號",
            "家庭成員ID",
            "Session ID",
            "Serial No.",
            "Device ID",
            "IP Address",
            "Android版本",
            "APP 版本",
            "DRM版本",
            "CAID",
            "SCC版本",
            "SCC環境",
            "4K 解碼",
            "WideVine",
            "Push ID"
    };
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.back_arrow_imageView)
    ImageView mBackArrowImageView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bar_text_tv)
    TextView mBarTextTextView;
    @BindView(R.id.right_tv)
    TextView mRightTextView;
    /**
     * While false, rows 2 to 6 keep the masked placeholder and row 1 shows the hidden form of the
     * account.
     */
    boolean bViewAble = false;
    /**
     * Static so it can be read without an InfoActivity instance. It is true from onCreate or
     * onStart until onStop.
     */
    public static boolean bScreenCaptureWarning = false;

    private void buildViews() {
        initStatusBar();
        mBarTextTextView.setText(getResources().getString(R.string.device_info));

        mRightTextView.setVisibility(View.VISIBLE);
        // The label names the action the next tap performs, so it offers to show details while
        // they are hidden.
        if(bViewAble==false)
            mRightTextView.setText("顯示資訊");
        else
            mRightTextView.setText("隱藏資訊");

        // Rebuilding replaces the adapter instead of updating it, which also reattaches these
        // listeners on each tap.
        mRightTextView.setOnClickListener(v -> {
            bViewAble = !bViewAble;
            buildViews();
        });
        mBackArrowImageView.setOnClickListener(v -> finish());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new InfoAdapter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        //此畫面顯示時啟用截圖警示
        bScreenCaptureWarning = true;

        Utils.applyWindowInsetsPadding(this);

        // Set up view binding.
        ButterKnife.bind(this);

        // Every new activity instance starts with details hidden.
        bViewAble = false;

        // Build UI.
        buildViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        //回到畫面時重新啟用截圖警示
        bScreenCaptureWarning = true;
    }

    @Override
    public void onStop() {
        //離開畫面時關閉截圖警示
        bScreenCaptureWarning = false;
        super.onStop();
    }

    public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public InfoAdapter(Context context) {
            this.context = context;
        }

        public String isSupport4K()
        {
            try {
                // Asks the AVC decoder whether it handles 3840 by 2160 at 30 frames per second; a
                // query failure is logged and reported as not supported.
                if (MediaCodecUtil.getDecoderInfo("video/avc", false, false).isVideoSizeAndRateSupportedV21(3840, 2160, 30.0))
                    return "支援";
            }
            catch (MediaCodecUtil.DecoderQueryException e){
                e.printStackTrace();
            }
            return "不支援";
        }

        private String isSupportWideVine(){
            MediaDrm mediaDrm;
            String strSecurityLevel = "不支援";

            try {
                // A Widevine MediaDrm is opened only to read its securityLevel property; if the
                // scheme is unsupported, the default not-supported text is returned.
                mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                strSecurityLevel = mediaDrm.getPropertyString("securityLevel");
                mediaDrm.release();
            } catch (UnsupportedSchemeException e) {
                e.printStackTrace();
            }
            return strSecurityLevel;
        }

        public void bindHolder(String textKey, String value, InfoHolder holder) {
            holder.bindItem(textKey, value);
        }

        public class InfoHolder extends RecyclerView.ViewHolder {
            public View view;
            public TextView nameTextView;
            public TextView valueTextView;

            public InfoHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                nameTextView = view.findViewById(R.id.name_textView);
                valueTextView = view.findViewById(R.id.value_textview);
            }

            public void bindItem(String textKey, String value) {
                valueTextView.setTextIsSelectable(true);
                nameTextView.setText(textKey);
                valueTextView.setText(value);
                // The long press copies the full value to the clipboard and shows it in a toast;
                // the value captured is the one bound to this row at bind time.
                valueTextView.setOnLongClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", value);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(InfoActivity.this,value,Toast.LENGTH_SHORT).show();
                    return true;
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String textKey = mItemPhone[position];
            // Placeholder kept by the masked rows, whose cases break out before assigning a value.
            String value = "*****";

            // Positions come from getItemCount, which equals the label count, so only 0 to 15
            // reach this switch.
            switch(position){
                case 0: //設備名稱
                    value = Build.BRAND +"  "+ Build.MODEL;
                    break;

                case 1://會員帳號
                    try {
                        // A failure reading the login leaves an empty value and skips the
                        // login-type suffix below.
                        value = bViewAble ? AccountManager.getLogin(context).authLoginAccount:AccountManager.getLogin(context).authLoginAccountHidden;
                    }catch (Exception e) {
                        e.printStackTrace();
                        value = "";
                        break;
                    }
                    try {
                        // The suffix is added only when the login type is non-empty and statusMap
                        // has an entry for it, and it gives the account followed by that entry in
                        // parentheses.
                        if(!AccountManager.getLoginType(context).equals("") && App.statusMap.get(AccountManager.getLoginType(context))!=null)
                            value += " ("+ App.statusMap.get(AccountManager.getLoginType(context))+ "登入)";//加註登入方式
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2: //家庭成員ID
                    if(bViewAble == false) break;
                    try {

                        // Takes up to the last 36 characters but stops one before the end. For a
                        // 40-character token, nStart is 4 and nEnd is 39, giving characters 4 to
                        // 38. A token of 36 characters or fewer starts at 0, and an empty or null
                        // token throws and is caught as an empty value.
                        int nTotal = App.userToken.length();
                        int nEnd = nTotal - 1;
                        int nStart = nTotal - 36;
                        if(nStart<0)
                            nStart = 0;
                        value = App.userToken.substring(nStart, nEnd);
                    } catch (Exception e) {
                        value = "";
                        e.printStackTrace();
                    }
                    break;

                case 3: //Session ID
                    if(bViewAble == false) break;
                    value = AccountManager.getSessionId(context);
                    break;

                case 4: //Serial No.
                    if(bViewAble == false) break;
                    // A missing login gives an empty serial number rather than the placeholder.
                    Login login = AccountManager.getLogin(context);
                    if (login != null) {
                        value = login.getSerialNo();
                    } else {
                        value = "";
                    }
                    break;

                case 5: //Device ID
                    if(bViewAble == false) break;
                    value = OttService.getDeviceId(context);
                    break;

                case 6: //IP Address
                    if(bViewAble == false) break;
                    value = com.galvonex.ottPlayer.menu.util.Utils.getIpAddress();
                    break;

                case 7: //Android版本
                     value = Build.VERSION.RELEASE;
                    break;

                case 8: //APP 版本
                    value = "7.12.1017 (202610211359)";
                    break;

                case 9: //DRM版本
                    value = "4.2.3.2";
                    break;

                case 10: //CAID
                    // Read from the system secure settings, and shown even while details are
                    // hidden.
                    value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    break;

                case 11: //SCC版本
                    value = "1.0";
                    break;

                case 12: //SCC環境
                    value = "Production";
                    break;

                case 13: //4K 解碼
                    // These two checks query the codec and the DRM each time their row is bound.
                    value = isSupport4K();
                    break;

                case 14: //WideVine
                    value = isSupportWideVine();
                    break;

                case 15: //Push ID
                    value = MainActivity.FirebaseMoutain;
                    break;
                default:
                    value = "";
                    break;
            }
            // onCreateViewHolder creates only InfoHolder rows, so this cast holds.
            bindHolder(textKey,value,(InfoHolder)holder);
        }

        @Override
        public int getItemCount() {
            return mItemPhone.length;
        }
    }
}
