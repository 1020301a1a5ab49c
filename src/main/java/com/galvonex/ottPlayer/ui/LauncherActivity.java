package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.BuildConfig;
import com.galvonex.ottPlayer.menu.ui.LoginRecordActivity;
import com.galvonex.ottPlayer.model.ServerStatus;
import com.galvonex.ottPlayer.model.watermark;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The program's start (manifest launcher). It loads the server switches, the watermark settings
 * and the static data, then opens MainActivity with this intent's data and extras and finishes.
 * A failed request only leaves its settings unset; MainActivity opens in every case.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Requests still running before MainActivity opens. Callbacks arrive on the main looper, so
     * the count needs no locking.
     */
    private int mPending = 2;

    private watermark mWatermark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpClient.get(this, BuildConfig.SERVER_STATUS_URL, new Step() {
            @Override
            void read(String body) {
                ServerStatus status = new Gson().fromJson(body, ServerStatus.class);
                App.serverStatus = status;
                App.adMapping = status.getAdDisplayMapping();
                if (status.getAuthLoginTypeWording() != null) {
                    App.statusMap.putAll(status.getAuthLoginTypeWording());
                    LoginRecordActivity.authLoginTypeWordingMaps.putAll(status.getAuthLoginTypeWording());
                }
                if (status.getLLHLSDefaultSetting() != null) {
                    App.llhlsFlag = status.getLLHLSDefaultSetting().getAndroid();
                    com.galvonex.ottPlayer.menu.App.mLLHLSMODE = App.llhlsFlag;
                }
                // Read by the settings screen (menu OtherSettingActivity) to show its rows.
                getSharedPreferences("GlobalData", MODE_PRIVATE).edit()
                        .putString("HollywoodSettingEnable", status.getHollywoodSettingEnable())
                        .putString("LGEDualScreenDevice", LGEUtils.LGEDualScreenDevice() ? "1" : "0")
                        .apply();
            }
        });
        HttpClient.get(this, BuildConfig.WATERMARK_STATUS_URL, new Step() {
            @Override
            void read(String body) {
                mWatermark = new Gson().fromJson(body, watermark.class);
            }
        });
        getApiStaticData(this);
    }

    /**
     * Fetches the static data (order labels) into App.staticDataUrl, which the purchase-record
     * adapters read as JSON ({"staticData": {...}}). The previous value stays on failure.
     */
    public static void getApiStaticData(Context context) {
        HttpClient.get(context, BuildConfig.API_STATICDATA_URL, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String body) {
                try {
                    new JSONObject(body).getJSONObject("staticData");
                    App.staticDataUrl = body;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                LOG.e("getApiStaticData onError(): " + message);
            }
        });
    }

    private void openMain() {
        // The watermark settings travel with the server switches; ChannelDetailActivity reads them.
        if (App.serverStatus != null && mWatermark != null) {
            App.serverStatus.watermark = mWatermark;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /**
     * One start-up request: a body that does not parse leaves its settings unset. Either way the
     * request counts as done.
     */
    private abstract class Step implements HttpClient.HttpResponse {
        abstract void read(String body);

        @Override
        public void onSuccess(String body) {
            try {
                read(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            done();
        }

        @Override
        public void onError(String message) {
            LOG.e("LauncherActivity onError(): " + message);
            done();
        }
    }

    private void done() {
        if (--mPending == 0) {
            openMain();
        }
    }
}
