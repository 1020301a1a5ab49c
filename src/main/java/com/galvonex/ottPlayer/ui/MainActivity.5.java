package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.DeepLinkData;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.MediaActionParams;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.common.base.Splitter;
import com.google.gson.Gson;

import io.reactivex.functions.Action;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<>();

    public static ArrayList<ProductAuthorization> ProductAuthorizationResult = new ArrayList<ProductAuthorization>();
    public static boolean isSportsAuth = false;

    public boolean handleDeepLink() {
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        LOG.d("handleDeepLink() data: " + data);

        boolean isDeepLinkAction = false;

        if(data != null){
            try {
                Uri uri = Uri.parse(data.toString());
                LOG.d("handleDeepLink() uri: " + uri);
                // login deep link: URL-encoded login JSON after the prefix
                if(uri.toString().startsWith("hamivideo://login/")){

                    String uriStr= URLDecoder.decode(uri.toString(),"UTF-8");
                    uriStr=uriStr.replace("hamivideo://login/","");

                    Login mHami20200312  = null;
                    Gson gson = new Gson();
                    try {
                        // parse the login JSON
                        mHami20200312 = gson.fromJson(uriStr, Login.class);
                        if(mHami20200312 != null){
                            AccountManager.saveLogin(mContext, mHami20200312);
                            try {
                                AnalyticsHelper.sendEvent(mContext, "LOGIN_SUCCESS", "成功", "登入", mHami20200312.getAuthLoginType());
                                Toast.makeText(mContext,"Google帳號登入完成",Toast.LENGTH_SHORT).show();

                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return false;
                }
                else if (uri.toString().contains("MediaFeeds")){
                    // path holds key=value pairs joined by '&'
                    String deepLinkContent = data.getPath().replace("/","");
                    Map<String, String> deepLinkContentMap = Splitter.g("&")
                            .withKeyValueSeparator('=')
                            .split(deepLinkContent);

                    mMediaActionParams = new MediaActionParams(deepLinkContentMap);
                    LOG.d("mediaActionParams:" + mMediaActionParams.toString());
                    if(mMediaActionParams.getActionType() != null){
                        if("2".equals(mMediaActionParams.getActionType())){

                            if(TextUtils.isEmpty(mMediaActionParams.getLink()) || TextUtils.isEmpty(mMediaActionParams.getCategoryStyle())){
                                return false;
                            }

                            boolean isNeedCheckParentalPin = false;
                            isNeedCheckParentalPin = Utils.isParentalProductId(mMediaActionParams.getLink());

                            UserProfileEditUserActivity.CheckParentalPinProcedure(MainActivity.this, isNeedCheckParentalPin, new OnNextListener() {
                                public void onNext(Object value) {

                                    startActivity(VideoDetailActivity.buildIntent(MainActivity.this, mMediaActionParams.getLink(), mMediaActionParams.getCategoryStyle()));
                                }
                            });
                        }
                        else if("3".equals(mMediaActionParams.getActionType())){
                            if(TextUtils.isEmpty(mMediaActionParams.getLink()) ||
                                    TextUtils.isEmpty(mMediaActionParams.getCategoryStyle()) ||
                                    TextUtils.isEmpty(mMediaActionParams.getProductId()))
                            {
                                return false;
                            }

                            getVodInfoById(mMediaActionParams.getProductId(), mMediaActionParams.getCategoryStyle());
                        }
                    }
                    return false;
                }
                else {
                    String URL = uri.getHost();

                    if (URL.equals("authorize")) {
                        String params = uri.getEncodedPath().substring(1);
                        if (AccountManager.isLoggedIn(MainActivity.this)) {
                            Handler handler=new Handler(getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            String url = "https://video.example/selectAccount.do?" + params +
                                                    "&sessionId=" + AccountManager.getSessionId2(MainActivity.this) +
                                                    "&authMemberAccount=" + AccountManager.getMemberAccount(MainActivity.this);
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            startActivity(browserIntent);
                                        }
                                    });
                                }
                            },1000);
                        }else {
                            String url = "https://video.example/selectAccount.do?".concat(params);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }
                        return true;
                    }
                    else {
                        DeepLinkData deepLinkData = new Gson().fromJson(URL, DeepLinkData.class);
                        LOG.d("handleDeepLink() type: " + deepLinkData.getActionType() + ", itemId: " + deepLinkData.getItemId() + ", categoryStyle: " + deepLinkData.getCategoryStyle());

                        isDeepLinkAction = !TextUtils.isEmpty(deepLinkData.getActionType()) && !TextUtils.isEmpty(deepLinkData.getItemId());
                        if (isDeepLinkAction) {

                            getMyParentalProducts_Sync(null);

                            boolean isNeedCheckPermission = false;
                            String getContentURLcontentID = "";

                            if (deepLinkData.getActionType().equals("6") && deepLinkData.getliveType().equals("vr") ) {

                                isNeedCheckPermission = true;
                                getContentURLcontentID = deepLinkData.getItemId();
                            }
                            else if (deepLinkData.getActionType().equals("3") && deepLinkData.getvodType().equals("vr") ) {

                                OkHttpClient okHttpClient = new OkHttpClient();
                                Request request = null;
                                LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                                params.put("productId", deepLinkData.getItemId());
                                if (!TextUtils.isEmpty(deepLinkData.getCategoryStyle())) {
                                    params.put("categoryStyle",deepLinkData.getCategoryStyle());
                                }

                                String urlStr = OttService.appendQueryParams("https://api.video.example/vod/getVodInfoById.php", params);

                                try {
                                    request = new Request.Builder()
                                            .url(urlStr)
                                            .build();

                                    Response response = okHttpClient.newCall(request).execute();
                                    String responseData = response.body().string();

                                    JSONObject obj = new JSONObject(responseData);
                                    JSONObject subObj = obj.getJSONObject("productInfo");

                                    getContentURLcontentID = subObj.getString("contentPk");

                                    isNeedCheckPermission = true;

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if(isNeedCheckPermission){
                                getContentURL_830vr(getContentURLcontentID, deepLinkData.getItemId(), new OnCompleteListener() {
                                    public void onComplete() {
                                    }
                                });
                            }
                            else if (deepLinkData.getActionType().equals("3")) {
                                Vod vod = null;
                                if (!TextUtils.isEmpty(deepLinkData.getItemId())) {
                                    vod = OttService.getVodInfoSync(this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle(), false, "");
                                }

                                //兒少限制模式
                                if (Utils.getCurrentUserProfile() != null  &&  Utils.getCurrentUserProfile().childMode.equals("1")) {

                                    if(!Utils.isKidsMovie(vod)){
                                        Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                        startActivity(intent2);
                                        return isDeepLinkAction;
                                    }
                                }

                                //播放作業
                                getContentURL_checkonly(this, vod.getProduct().getContentPk(), vod.getProduct().getProductId(), new OnCompleteListener() {
                                    public void onComplete() {

                                        Handler handler=new Handler(getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Intent intent = null;

                                                if (LGEUtils.LGEDualScreenDevice()) {
                                                    intent = PlayerDualActivity.buildIntent(MainActivity.this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                                } else {
                                                    intent = PlayerActivity.buildIntent(MainActivity.this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                                }
                                                startActivity(intent);
                                            }

                                        }, 500);
                                    }
                                });
                            } else {
                                //兒少限制模式
                                if (Utils.getCurrentUserProfile() != null &&  Utils.getCurrentUserProfile().childMode.equals("1")) {

                                    if (deepLinkData.getActionType().equals("2") || deepLinkData.getActionType().equals("3")) {
                                        Vod vod = OttService.getVodInfoSync(this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle(), false, "");
                                        if(!Utils.isKidsMovie(vod)){
                                            Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                            startActivity(intent2);
                                            return isDeepLinkAction;
                                        }

                                        boolean isKidsContent_ParentalPin = false;
                                        isKidsContent_ParentalPin = Utils.isParentalProductId(deepLinkData.getItemId());

                                        UserProfileEditUserActivity.CheckParentalPinProcedure(this, isKidsContent_ParentalPin, new OnNextListener() {
                                            public void onNext(Object value) {
                                                ElementHandler.handle(getContext(MainActivity.this), deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                            }
                                        });
                                    } else if (deepLinkData.getActionType().equals("4")) {

                                        boolean isKidsContent = false;

                                        for ( int i = 0; i < mMenuArray.size(); ++i ) {
                                            if ( deepLinkData.getItemId().equals(mMenuArray.get(i).getMenuId()) ){
                                                isKidsContent = true;
                                                break;
                                            }
                                        }

                                        {
                                            for ( int ii = 0; ii < mMenuArray.size(); ++ii ) {
                                                for ( int j = 0; j < mMenuArray.get(ii).getCategoryInfo().size(); ++j ) {
                                                    if (deepLinkData.getItemId().equals(mMenuArray.get(ii).getCategoryInfo().get(j).getMenuId())) {
                                                        isKidsContent = true;
                                                        break;
                                                    }
                                                }

                                            }
                                        }

                                        if ( !isKidsContent ) {
                                            Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                            startActivity(intent2);
                                            return isDeepLinkAction;
                                        }

                                        ElementHandler.handle(mContext, deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());

                                    } else {
                                        Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                        startActivity(intent2);
                                        return isDeepLinkAction;
                                    }
                                } else {
                                    ElementHandler.handle(mContext, deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                }
                            }
                        } else if (!deepLinkData.getQrtooken().equals("")) {
                            {
                                final String qrtoken = deepLinkData.getQrtooken();

                                if (AccountManager.isLoggedIn(mContext)) {

                                    String messages = "QRCode掃瞄成功\n請按「確定」立即登入";
                                    showMessageDialog(messages, new OnCompleteListener() {
                                        public void onComplete() {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                public void onComplete() {
                                                    showTVLoginDialog(qrtoken);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    showTVLoginDialog(qrtoken);
                                }
                            }
                            return false;
                        } else {
                            return false;
                        }

                        return isDeepLinkAction;
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                return isDeepLinkAction;
            }
        }
        else{
            return false;
        }
    }

    private Activity mContext = this;

    private ActionBarDrawerToggle mDrawerToggle;


    public boolean mIsAuthorization;

    @BindView(R.id.progress)
    View mProgressView;

    private String mDefaultMenuId = "";
    MediaActionParams mMediaActionParams;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if((requestCode == 9455) && (resultCode == 94558)) {
            handleDeepLink();
        }
    }

    public boolean isFragmentAttached() {

        Fragment fragment = null;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            MenuInfo menuInfo = mMenuMaps.get(mDefaultMenuId);

            if(getSupportFragmentManager().findFragmentById(menuInfo.getId()) != null){
                fragment = getSupportFragmentManager().findFragmentById(menuInfo.getId());
            }
        }

        if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSystemDefault() {

        boolean isDefault = false;

        if (Prefs.hasKey(mContext, "my_home_id")) {

            isDefault = true;

            for(int i = 0; i < mMenuArray.size(); ++i){
                if (Prefs.getString(mContext, "my_home_id").equals(mMenuArray.get(i).getId()))
                    isDefault = (-1 == i);
            }
        } else {
            isDefault = true;
        }

        return isDefault;
    }



    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().c();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void logout() {

        final String token = AccountManager.getSessionId2(mContext);

        try {
            App.sessionCache.clear();

            MainActivity.isSportsAuth = false;
            MainActivity.ProductAuthorizationResult.clear();

            AccountManager.clearLogin(mContext);

            //clear cache channel data.
            if(App.channelList != null){
                App.channelList.clear();
                App.channelList = null;
                App.parentalCategories = null;
            }

            try {
                //Analytics
                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "_", "手動登出(pre)", "登出");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!Availability.isActivityAlive(this) || TextUtils.isEmpty(token))
            return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(
                        mContext, OttService.logoutMember(mContext, token)))
                .g(new Action() {
                    @Override
                    public void run() throws Exception {

                        mIsAuthorization = false;

                        App.sessionCache.clear();
                        MainActivity.isSportsAuth = false;
                        MainActivity.ProductAuthorizationResult.clear();

                        AccountManager.clearLogin(MainActivity.getContext(MainActivity.this));
                        resetAuthState();
                        updateMemberState(true);

                        if(!AccountManager.isLoggedIn(MainActivity.this) ){
                            CategoryAiFragment.CloseAiModule(MainActivity.this);
                        }
                    }
                })
                .x(new RxHelper.ProgressDisposableSubscriber<>(
                        mProgressView, "authMemberLogout", false));
    }

    public void logout_HV20200313_001() {

        final String token = AccountManager.getSessionId2(mContext);

        try {
            App.sessionCache.clear();

            MainActivity.isSportsAuth = false;
            MainActivity.ProductAuthorizationResult.clear();

            AccountManager.clearLogin(mContext);

            //clear cache channel data.
            if(App.channelList != null){
                App.channelList.clear();
                App.channelList = null;
                App.parentalCategories = null;
            }

            try {
                //Analytics
                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "_", "手動登出(pre)", "登出");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!Availability.isActivityAlive(this) || TextUtils.isEmpty(token))
            return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(
                        mContext, OttService.logoutMember(mContext, token)))
                .g(new Action() {
                    @Override
                    public void run() throws Exception {

                        mIsAuthorization = false;

                        App.sessionCache.clear();
                        MainActivity.isSportsAuth = false;
                        MainActivity.ProductAuthorizationResult.clear();

                        AccountManager.clearLogin(MainActivity.getContext(MainActivity.this));
                        resetAuthState();
                        updateMemberState(true);

                        try {
                            //Analytics
                            AnalyticsHelper.sendEvent(MainActivity.getContext(MainActivity.this), "HamiVideo登入登出事件", "_", "手動登出", "登出");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(!AccountManager.isLoggedIn(MainActivity.this) ){
                            CategoryAiFragment.CloseAiModule(MainActivity.this);
                        }
                    }
                })
                .x(new RxHelper.ProgressDisposableSubscriber<>(
                        mProgressView, "authMemberLogout", false));
    }
}
