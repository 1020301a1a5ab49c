/*
 * Keeps the signed-in account as one Gson-serialised Login stored in Prefs under the key "login".
 * The getters check that the key is present, parse the JSON again on every call, and return an
 * empty string when no Login can be read. The update methods parse the JSON, change one field and
 * write the whole object back. setLogin and reset also store an empty playing record next to the
 * new login value.
 */
package com.galvonex.ottPlayer.menu.util;

import android.content.Context;

import com.galvonex.ottPlayer.menu.model.Login;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AccountManager {

	public static String getAccount(Context context) {
		// getLogin is called twice here, so the JSON is parsed twice; the null check covers a
		// stored value that fails to parse or that Gson reads as null.
		return hasLogin(context) && getLogin(context) != null ?
				getLogin(context).getAuthMemberAccount() : "";
	}

	public static Login getLogin(Context context) {
		if (hasLogin(context)) {
			String loginString = Prefs.getString(context, "login");

			Login login;
			try {
				login = new Gson().fromJson(loginString, Login.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return null;
			}
			return login;
		}
		return null;
	}

	public static String getLoginId(Context context) {
		return hasLogin(context) && getLogin(context) != null ?
				getLogin(context).getAuthLoginId() : "";
	}

	public static String getLoginType(Context context) {
			String authLoginType = hasLogin(context) && getLogin(context) != null ?
					getLogin(context).getAuthLoginType() : "";

			// google
			if(authLoginType.equals("1")){
				// Only a type of "1" whose login id has the "google_" prefix is rewritten; every
				// other type, including the empty one returned for a missing login, comes back
				// unchanged.
				if( getLoginId(context).startsWith("google_") ){
					// set google auth_login_type
					authLoginType = "6";

				}
			}


			return authLoginType;
	}

	public static String getNickName(Context context) {
		return hasLogin(context) && getLogin(context) != null ?
				getLogin(context).getNickName() : "";
	}

	public static String getSessionChsm(Context context) {
		return hasLogin(context) && getLogin(context) != null ?
				getLogin(context).getSessionChsm() : "";
	}

	public static String getSessionId(Context context) {
			return hasLogin(context) && getLogin(context) != null ?
					getLogin(context).getSessionId() : "";
	}

	public static boolean hasLogin(Context context) {
		return Prefs.hasValue(context, "login");
	}

	public static void reset(Context context) {
		Prefs.set(context, "login", "");
		Prefs.set(context, "PersonalVodPlayingRecord", "");
	}

	public static void resetSessionId(Context context) {
		if (Prefs.hasValue(context, "login")) {
			String loginString = Prefs.getString(context, "login");

			Login login;
			try {
				login = new Gson().fromJson(loginString, Login.class);
				// Only the session id is blanked; the rest of the stored Login, such as the
				// nickname, is written back as it was read.
				login.setSessionId("");
				Prefs.set(context, "login", new Gson().toJson(login));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setLogin(Context context, Login login) {
		Prefs.set(context, "login", new Gson().toJson(login));
		Prefs.set(context, "PersonalVodPlayingRecord", "");
	}

	public static void updateAccountHidden(Context context, String hidden) {
	}

	public static void updateNickname(Context context, String nickname) {
		if (Prefs.hasValue(context, "login")) {
			String loginString = Prefs.getString(context, "login");

			Login login;
			try {
				login = new Gson().fromJson(loginString, Login.class);
				login.setNickName(nickname);
				Prefs.set(context, "login", new Gson().toJson(login));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	public static void updateSessionId(Context context, String sessionId) {
		if (Prefs.hasValue(context, "login")) {
			String loginString = Prefs.getString(context, "login");

			Login login;
			try {
				login = new Gson().fromJson(loginString, Login.class);
				login.setSessionId(sessionId);
				Prefs.set(context, "login", new Gson().toJson(login));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}
}
