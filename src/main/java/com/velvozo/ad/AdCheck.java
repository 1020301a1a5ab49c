/*
 * Passes install-tracking data between apps through the clipboard. writeClipboard stores a package
 * name, the current time in milliseconds, an apptrack value and a URL template as one
 * '!'-separated string. Later, matchDownloadData reads that string back in the named app and
 * checks three things: the package, the age of the entry and the template. When all pass, it
 * clears the clipboard and sends the device ID to the tracking URL.
 */
package com.velvozo.ad;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdCheck {

    private Context mContext;

    /**
     * Thirty days in milliseconds, which is 2,592,000,000. The long literal 86400l keeps the
     * product from overflowing int.
     */
    static final long DAYs_MILLIS = 86400l * 1000 * 30;

    public AdCheck(Context context) {
        mContext = context;
    }

    /**
     * 發出追蹤回報
     */
    private void feedBackAppTrack(String apptrackUrl, String apptrackTemplate) {
        String deviceId = "";
        TelephonyManager mng;
        mng = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mng.getDeviceId();

        // MessageFormat fills {0} with the apptrack value, {1} with the Android release and {2}
        // with the device ID.
        apptrackUrl = MessageFormat.format(
                apptrackTemplate, apptrackUrl, Build.VERSION.RELEASE, deviceId);

        WebServiceConnect wc = new WebServiceConnect(mContext, null);

        WebServiceDO.WebServiceFuncDO wsfdo = new WebServiceDO().new WebServiceFuncDO();
        wsfdo.FuncName = WebServiceDO.FEEBACK_APP_TRACK;
        wsfdo.ParserType = WebServiceDO.ParserType.ParserFeeBack;

        // The formatted URL carries all the data, so the parameter list is left empty.
        wsfdo.WebServiceUrl = apptrackUrl;
        wsfdo.lstParams = new ArrayList<>();

        wc.execute(new WebServiceDO.WebServiceFuncDO[]{wsfdo});
    }

    /**
     * 比對 AD Data
     */
    public boolean matchDownloadData() {
        ClipboardManager clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // With no primary clip there is nothing to match.
        if (clipboard.getPrimaryClip() == null) {
            return false;
        }
        ClipData text = null;
        for (int i = 0; i < clipboard.getPrimaryClip().getItemCount(); i++) {
            text = clipboard.getPrimaryClip();
            CharSequence itemText = text.getItemAt(i).getText();
            if (itemText == null) {
                continue;
            }
            String txt = itemText.toString();
            // The text must contain a '!' that is not its first character and must split into at
            // least four fields: package, timestamp, apptrack and template.
            if (txt == null || txt.indexOf("!") <= 0
                    || txt.split("!").length <= 3) {
                continue;
            }
            String[] splitData = txt.split("!");

            String packageName = splitData[0];
            if (packageName == null || packageName.equals("")) {
                break;
            }
            //檢查AppName
            if (mContext.getApplicationInfo().packageName.equals(packageName)) {
                //檢查有效日期
                Date deTime = new Date(Long.parseLong(splitData[1]));
                Date nowTime = new Date();

                //只接受 SDK 自己的 apptrack 網址樣板，裝置識別碼只送往其主機
                if (nowTime.getTime() - deTime.getTime() < DAYs_MILLIS
                        && WebServiceDO.SERVER_FEEBACK_APP_TRACK_URL.equals(splitData[3])) {
                    // Clearing the clip makes a later call fail the split check, so the same entry
                    // is not reported twice.
                    clipboard.setPrimaryClip(ClipData.newPlainText("VelvoZo",
                            ""));

                    //發出回報
                    feedBackAppTrack(splitData[2], splitData[3]);
                    return true;
                }
            } else {
                // An item for another package ends the search with false.
                return false;
            }
        }

        return false;
    }

    /**
     * 寫入剪貼簿
     */
    public void writeClipboard(String packageName, String apptrack,
                               String apptrackTemplate) {
        Date myDate = new Date();

        // For example, "pkg" with time T gives "pkg!T!track!template", which matchDownloadData
        // splits back into four fields.
        String splitDataStr = myDate.getTime() + "!" + apptrack + "!"
                + apptrackTemplate;
        packageName = packageName + "!" + splitDataStr;
        ClipData clip = ClipData.newPlainText("VelvoZo", packageName);
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clip);
    }

}
