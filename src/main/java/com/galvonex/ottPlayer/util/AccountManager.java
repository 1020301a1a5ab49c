/*
 * Keeps the signed-in account as Gson JSON under the "login" preference, and a "login_array"
 * preference listing at most three recently used accounts keyed by authLoginId. Readers such as
 * getLoginId decode the stored login on every call and fall back to an empty string when there is
 * no key or no decoded login. The field setters decode, change and re-encode the stored login.
 * saveLogin replaces the login and merges it into the recent list, and removeFromLoginArray drops
 * an account from that list only. clearLogin blanks the login and resets session values held on
 * App.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.model.Login;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AccountManager {
    /**
     * Rebuilds the recent list without entries whose authLoginId equals the given login's, so
     * stored ids [a, b, c] minus b become [a, c]. The preference is only written at the end, so a
     * parse failure partway through leaves the stored list as it was.
     */
    public static void removeFromLoginArray(Context context, Login login) {
        try {
            JSONArray loginArray = null;
            // A missing key counts as an empty list, so removing from nothing writes "[]".
            if (Prefs.hasKey(context, "login_array")) {
                String loginArrayString = Prefs.getString(context, "login_array");
                loginArray = new JSONArray(loginArrayString);
            } else {
                loginArray = new JSONArray();
            }
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < loginArray.length(); i++) {
                // Entries may be stored as JSON text or as objects (saveLogin writes objects), so
                // each one is re-parsed from its string form.
                JSONObject loginJson = new JSONObject(loginArray.get(i).toString());
                if (!loginJson.getString("authLoginId").equals(login.getAuthLoginId())) {
                    newArray.put(loginJson.toString());
                }
            }

            Prefs.put(context, "login_array", newArray.toString());
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    public static String getMemberAccount(Context context) {
        // Decodes the stored login twice, once for the null check and once for the value. An empty
        // string means there is no usable login.
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            return AccountManager.getLogin(context).getAuthMemberAccount();
        } else {
            return "";
        }
    }

    /**
     * Returns null when the key is absent, or when the stored text fails to parse as a Login and
     * Gson throws JsonSyntaxException.
     */
    public static Login getLogin(Context context) {
        if (Prefs.hasKey(context, "login")) {
            String loginJson = Prefs.getString(context, "login");
            Login login = null;
            try {
                login = (new Gson()).fromJson(loginJson, Login.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
            return login;
        } else {
            return null;
        }
    }

    public static String getLoginId(Context context) {
        // Same pattern as getMemberAccount, with the empty string meaning there is no login.
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            return AccountManager.getLogin(context).getAuthLoginId();
        } else {
            return "";
        }
    }

    /**
     * The stored type "1" is reported as "6" when the login id starts with "google_". Any other
     * type passes through unchanged, and no login gives "".
     */
    public static String getLoginType(Context context) {
        String value = "";
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            value = AccountManager.getLogin(context).getAuthLoginType();
        }
        if (value.equals("1") && getLoginId(context).startsWith("google_")) {
            value = "6";
        }
        return value;
    }

    public static String getNickName(Context context) {
        // Same pattern as getMemberAccount: the value comes from a fresh decode of the stored
        // login.
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            return AccountManager.getLogin(context).getNickName();
        } else {
            return "";
        }
    }

    public static String getSessionChsm(Context context) {
        // Same pattern as getMemberAccount, read from sessionChsm.
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            return AccountManager.getLogin(context).getSessionChsm();
        } else {
            return "";
        }
    }

    public static String getSessionId(Context context) {
        // Same pattern as getMemberAccount, read from sessionId.
        if (Prefs.hasKey(context, "login") && (AccountManager.getLogin(context) != null)) {
            return AccountManager.getLogin(context).getSessionId();
        } else {
            return "";
        }
    }

    public static boolean isLoggedIn(Context context) {
        // Only the key's presence counts here, and the stored value is not decoded.
        return Prefs.hasKey(context, "login"); // 有key，就算有登入
    }

    public static void clearLogin(Context context) {
        // Writes empty strings instead of removing the keys. It also blanks the playing record and
        // the token, tag, watermark and data URL kept on App for this login.
        Prefs.put(context, "login", "");
        Prefs.put(context, "PersonalVodPlayingRecord", "");
        App.userToken = "";
        App.sourceTag = "";
        App.watermarkText = "";
        App.watermarkUrl = "";
        App.staticDataUrl = "";
    }

    public static void setSerialNo(Context context, String serialNo) {

    }

    /**
     * Read-modify-write of the stored login: decode, set the nickname, re-encode and store. It
     * does nothing without a login key, and a JsonSyntaxException is logged with the stored value
     * kept.
     */
    public static void setNickName(Context context, String nickName) {
        if (Prefs.hasKey(context, "login")) {
            String loginJson = Prefs.getString(context, "login");
            Login login = null;
            try {
                login = (new Gson()).fromJson(loginJson, Login.class);
                login.setNickName(nickName);
                String newLoginJson = (new Gson()).toJson(login);
                Prefs.put(context, "login", newLoginJson);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same decode, update and re-encode cycle as setNickName, applied to sessionChsm.
     */
    public static void setSessionChsm(Context context, String sessionChsm) {
        if (Prefs.hasKey(context, "login")) {
            String loginJson = Prefs.getString(context, "login");
            Login login = null;
            try {
                login = (new Gson()).fromJson(loginJson, Login.class);
                login.setSessionChsm(sessionChsm);
                String newLoginJson = (new Gson()).toJson(login);
                Prefs.put(context, "login", newLoginJson);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same decode, update and re-encode cycle as setNickName, applied to sessionId.
     */
    public static void setSessionId(Context context, String sessionId) {
        if (Prefs.hasKey(context, "login")) {
            String loginJson = Prefs.getString(context, "login");
            Login login = null;
            try {
                login = (new Gson()).fromJson(loginJson, Login.class);
                login.setSessionId(sessionId);
                String newLoginJson = (new Gson()).toJson(login);
                Prefs.put(context, "login", newLoginJson);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The current login and the blanked playing record are written before the list update, so both
     * writes stand even if the recent-list step fails.
     */
    public static void saveLogin(Context context, Login login) {
        String loginJson = (new Gson()).toJson(login);
        Prefs.put(context, "login", loginJson);
        Prefs.put(context, "PersonalVodPlayingRecord", "");

        try {
            JSONArray loginArray = null;
            if (Prefs.hasKey(context, "login_array")) {
                String loginArrayString = Prefs.getString(context, "login_array");
                loginArray = new JSONArray(loginArrayString);
            } else {
                loginArray = new JSONArray();
            }
            // 寫入資料
            boolean thisLoginExist = false;
            // thisLoginExist records whether the loop found this authLoginId, so the login is
            // appended only when it is new and duplicates are avoided.
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < loginArray.length(); i++) {
                JSONObject loginJson2 = new JSONObject(loginArray.get(i).toString());
                // A matching entry gets every field of the new login plus a fresh loginTime, which
                // makes it the newest entry for the sort below.
                if (loginJson2.getString("authLoginId").equals(login.getAuthLoginId())) {
                    thisLoginExist = true;
                    loginJson2.put("sessionId", login.getSessionId());
                    loginJson2.put("sessionChsm", login.getSessionChsm());
                    loginJson2.put("serialNo", login.getSerialNo());
                    loginJson2.put("authLoginId", login.getAuthLoginId());
                    loginJson2.put("authLoginType", login.getAuthLoginType());
                    loginJson2.put("nickName", login.getNickName());
                    loginJson2.put("phoneNumber", login.getPhoneNumber());
                    loginJson2.put("email", login.getEmail());
                    loginJson2.put("photo", login.getPhoto());
                    loginJson2.put("authMemberAccount", login.getAuthMemberAccount());
                    // Current epoch milliseconds; this is the only value the recency sort reads.
                    loginJson2.put("loginTime", new Date().getTime());
                    loginJson2.put("authLoginAccount", login.authLoginAccount);
                    loginJson2.put("authLoginAccountType", login.authLoginAccountType);
                    loginJson2.put("userProfileId", login.userProfileId);
                    loginJson2.put("loginMethod", login.getLoginMethod());
                    loginJson2.put("authLoginAccountHidden", login.authLoginAccountHidden);
                    newArray.put(loginJson2.toString());
                } else {
                    newArray.put(loginJson2.toString());
                }
            }
            // A new account is appended with the same field set as a refreshed entry.
            if (!thisLoginExist) {
                JSONObject newLoginJson = new JSONObject();
                newLoginJson.put("sessionId", login.getSessionId());
                newLoginJson.put("sessionChsm", login.getSessionChsm());
                newLoginJson.put("serialNo", login.getSerialNo());
                newLoginJson.put("authLoginId", login.getAuthLoginId());
                newLoginJson.put("authLoginType", login.getAuthLoginType());
                newLoginJson.put("nickName", login.getNickName());
                newLoginJson.put("phoneNumber", login.getPhoneNumber());
                newLoginJson.put("email", login.getEmail());
                newLoginJson.put("photo", login.getPhoto());
                newLoginJson.put("authMemberAccount", login.getAuthMemberAccount());
                newLoginJson.put("loginTime", new Date().getTime());
                newLoginJson.put("authLoginAccount", login.authLoginAccount);
                newLoginJson.put("authLoginAccountType", login.authLoginAccountType);
                newLoginJson.put("userProfileId", login.userProfileId);
                newLoginJson.put("loginMethod", login.getLoginMethod());
                newLoginJson.put("authLoginAccountHidden", login.authLoginAccountHidden);
                newArray.put(newLoginJson.toString());
            }
            // SORT BY DATE SAVED!!
            JSONArray sortedArray = new JSONArray();
            // Entries are parsed into JSONObject so the comparator can read loginTime.
            List<JSONObject> tmpSortedArray = new ArrayList<JSONObject>();
            for (int i = 0; i < newArray.length(); i++) {
                tmpSortedArray.add(new JSONObject(newArray.get(i).toString()));
            }
            // Sorts newest first by comparing loginTime as text. Millisecond values with the same
            // number of digits order the same way as numbers. If reading loginTime throws, the
            // value not yet read stays an empty string.
            Collections.sort(tmpSortedArray, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    String n1 = new String();
                    String n2 = new String();
                    try {
                        n1 = lhs.get("loginTime").toString();
                        n2 = rhs.get("loginTime").toString();
                    } catch (Exception ex) {
                    }
                    return n2.compareTo(n1);
                }
            });
            List<JSONObject> newTosortedArray = new ArrayList<JSONObject>();
            // Keeps the three newest entries, so times 400, 300, 200 and 100 keep 400, 300 and
            // 200. The login just saved carries the current time, so it normally heads this list.
            for (int i = 0; i < tmpSortedArray.size(); i++) {
                if (i < 3) {
                    newTosortedArray.add(tmpSortedArray.get(i));
                } else {
                    break;
                }
            }
            // An ascending sort followed by a reverse gives newest-first order again for the
            // stored list.
            Collections.sort(newTosortedArray, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    String n1 = new String();
                    String n2 = new String();
                    try {
                        n1 = lhs.get("loginTime").toString();
                        n2 = rhs.get("loginTime").toString();
                    } catch (Exception ex) {
                    }
                    return n1.compareTo(n2);
                }
            });
            Collections.reverse(newTosortedArray);

            // The list already holds at most three entries, so this cap repeats the earlier one.
            for (int i = 0; i < newTosortedArray.size(); i++) {
                if (i < 3) {
                    sortedArray.put(newTosortedArray.get(i));
                } else {
                    break;
                }
            }


            // Stored newest first, with at most three entries.
            Prefs.put(context, "login_array", sortedArray.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
