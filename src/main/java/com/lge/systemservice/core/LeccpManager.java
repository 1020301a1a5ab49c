/*
 * Declares the public surface of a card-based nearby-device service. It holds intent action and
 * extra-key strings; integer code tables for reasons, device kinds, directions, results, service
 * kinds and on/off states; a manager API; a listener base class; and a transfer-query builder.
 * Every constructor and method body throws RuntimeException, so none of them can run and only the
 * compile-time constants are usable. The listener callbacks carry card objects or card ids,
 * matching the manager's card lookups. QueryTransfer's filters feed query, and its column
 * constants name the columns of the returned cursor.
 */
package com.lge.systemservice.core;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

public class LeccpManager {
    public static final String FEATURE_NAME = "com.lge.software.leccp";
    /**
     * Intent action strings. As compile-time constants their values are inlined into calling code,
     * so changing one here has no effect on callers until those callers are recompiled.
     */
    public static final String ACTION_TRANSFER_COMPLETE
            = "com.lge.leccp.intent.action.TRANSFER_COMPLETE";
    public static final String ACTION_TRANSFER_START
            = "com.lge.leccp.intent.action.TRANSFER_START";
    public static final String ACTION_TRANSFER_RECEIVE_CONFLICT
            = "com.lge.leccp.intent.action.TRANSFER_RECEIVE_CONFLICT";
    public static final String ACTION_TRANSFER_RECEIVE_REQUEST
            = "com.lge.leccp.intent.action.TRANSFER_RECEIVE_REQUEST";
    public static final String ACTION_TRANSFER_RECEIVE_RESPONSE
            = "com.lge.leccp.intent.action.TRANSFER_RECEIVE_RESPONSE";
    public static final String ACTION_TRANSFER_EXPIRED_REQUEST
            = "com.lge.leccp.intent.action.TRANSFER_EXPIRED_REQUEST";
    public static final String ACTION_TRANSFER_EXPIRED_RESPONSE
            = "com.lge.leccp.intent.action.TRANSFER_EXPIRED_RESPONSE";
    public static final String ACTION_DISCOVER_SERVICE_COMPLETE
            = "com.lge.leccp.intent.action.DISCOVER_SERVICE_COMPLETE";
    /**
     * These two actions use a different prefix from the other actions, so matching actions by the
     * shared "com.lge.leccp.intent.action." prefix would miss them.
     */
    public static final String ACTION_BEAM_APMODE_STATE_CHANGED
            = "com.lge.leccp.beam.apmode.STATE_CHANGED";
    public static final String ACTION_BLE_SERVER_STATE_CHANGED
            = "com.lge.leccp.ble.server.STATE_CHANGED";
    public static final String ACTION_CARD_CONNECTED
            = "com.lge.leccp.intent.action.CARD_CONNECTED";
    public static final String ACTION_CARD_DISCONNECTED
            = "com.lge.leccp.intent.action.CARD_DISCONNECTED";
    public static final String ACTION_CONNECTED_LECCP
            = "com.lge.leccp.intent.action.ACTION_CONNECTED_LECCP";
    public static final String ACTION_DISCONNECTED_LECCP
            = "com.lge.leccp.intent.action.ACTION_DISCONNECTED_LECCP";
    public static final String ACTION_STOP_PLAY
            = "com.lge.leccp.intent.action.ACTION_STOP_PLAY";
    public static final String ACTION_START_SERVICE
            = "com.lge.leccp.intent.action.ACTION_START_SERVICE";
    /**
     * Action reason codes: zero is success and each failure is a distinct negative value from -1
     * to -14, so reason < 0 separates failure from success. They do not overlap QueryTransfer's
     * REASON codes, which start at 1000.
     */
    public static final int ACTION_REASON_SUCCESS = 0;
    public static final int ACTION_REASON_UNKNOWN = -1;
    public static final int ACTION_REASON_NOT_FOUND = -2;
    public static final int ACTION_REASON_REGISTRATION_FAIL = -3;
    public static final int ACTION_REASON_CONNECTION_FAIL = -4;
    public static final int ACTION_REASON_INVALID_CONTENT = -5;
    public static final int ACTION_REASON_ACCESS_DENIED = -6;
    public static final int ACTION_REASON_NOT_SUPPORTED_ACTION = -7;
    public static final int ACTION_REASON_REQUEST_CANCELED = -8;
    public static final int ACTION_REASON_SERVICE_FAIL = -9;
    public static final int ACTION_REASON_EXPIRED = -10;
    public static final int ACTION_REASON_DEVICE_NOT_RESPONSE = -11;
    public static final int ACTION_REASON_DEVICE_DISCONNECTED = -12;
    public static final int ACTION_REASON_INSUFFICIENT_SPACE = -13;
    public static final int ACTION_REASON_LOW_BATTERY = -14;
    /**
     * Device kind codes run consecutively from 0 for unknown to 26, so an array indexed by these
     * values needs 27 entries.
     */
    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_TABLET = 2;
    public static final int DEVICE_TYPE_WATCH = 3;
    public static final int DEVICE_TYPE_GLASS = 4;
    public static final int DEVICE_TYPE_COMPUTER = 5;
    public static final int DEVICE_TYPE_KEYBOARD = 6;
    public static final int DEVICE_TYPE_MOUSE = 7;
    public static final int DEVICE_TYPE_INPUT_DEVICE = 8;
    public static final int DEVICE_TYPE_PRINTER = 9;
    public static final int DEVICE_TYPE_CAMERA = 10;
    public static final int DEVICE_TYPE_STORAGE = 11;
    public static final int DEVICE_TYPE_NETWORK_INFRASTRUCTURE = 12;
    public static final int DEVICE_TYPE_TV = 13;
    public static final int DEVICE_TYPE_MONITOR = 14;
    public static final int DEVICE_TYPE_DISPLAY = 15;
    public static final int DEVICE_TYPE_MULTIMEDIA_DEVICE = 16;
    public static final int DEVICE_TYPE_HEADSET = 17;
    public static final int DEVICE_TYPE_SPEAKER = 18;
    public static final int DEVICE_TYPE_REFRIGERATOR = 19;
    public static final int DEVICE_TYPE_LAUNDRY = 20;
    public static final int DEVICE_TYPE_COOKING = 21;
    public static final int DEVICE_TYPE_AIRCON = 22;
    public static final int DEVICE_TYPE_CLEANING = 23;
    public static final int DEVICE_TYPE_EARPHONE = 24;
    public static final int DEVICE_TYPE_HEADPHONE = 25;
    public static final int DEVICE_TYPE_CAR = 26;
    /**
     * Transfer direction is a two-value code: 0 for send, 1 for receive.
     */
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;
    /**
     * Here 0 means positive and 1 means negative, the reverse of treating 0 as false, so compare
     * against these names rather than testing for zero.
     */
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_NEGATIVE = 1;
    /**
     * Extra keys all share the "com.lge.leccp.extra." prefix; readers must use the exact same
     * string to find a value in an Intent.
     */
    public static final String EXTRA_PREVIOUS_STATE = "com.lge.leccp.extra.PREVIOUS_STATE";
    public static final String EXTRA_STATE = "com.lge.leccp.extra.STATE";
    public static final String EXTRA_ACTION_REASON = "com.lge.leccp.extra.ACTION_REASON";
    public static final String EXTRA_SERVICE_TYPE = "com.lge.leccp.extra.SERVICE_TYPE";
    public static final String EXTRA_FILE_NAME = "com.lge.leccp.extra.FILE_NAME";
    public static final String EXTRA_CARD_ID = "com.lge.leccp.extra.CARD_ID";
    public static final String EXTRA_CARD_NAME = "com.lge.leccp.extra.CARD_NAME";
    public static final String EXTRA_REQUEST_ID = "com.lge.leccp.extra.REQUEST_ID";
    public static final String EXTRA_COUNT = "com.lge.leccp.extra.COUNT";
    public static final String EXTRA_IDS = "com.lge.leccp.extra.IDS";
    public static final String EXTRA_DIRECTION = "com.lge.leccp.extra.DIRECTION";
    public static final String EXTRA_RESULT = "com.lge.leccp.extra.RESULT";
    public static final String EXTRA_THUMBNAIL_URI = "com.lge.leccp.extra.THUMBNAIL_URI";
    public static final String EXTRA_TIMEOUT = "com.lge.leccp.extra.TIMEOUT";
    public static final String EXTRA_TOTAL_BYTES = "com.lge.leccp.extra.TOTAL_BYTES";
    /**
     * Service kind codes run from 0 to 20. Deprecated entries keep their values, so no number is
     * reused for a different service.
     */
    public static final int SERVICE_TYPE_BLUETOOTH = 0;
    public static final int SERVICE_TYPE_SMARTSHARE_BEAM = 1;
    public static final int SERVICE_TYPE_MIRACAST = 2;
    @Deprecated
    public static final int SERVICE_TYPE_QPAIR = 3;
    @Deprecated
    public static final int SERVICE_TYPE_QREMOTE = 4;
    @Deprecated
    public static final int SERVICE_TYPE_WATCH_MANAGER = 5;
    /**
     * CHROMECAST and the deprecated CROMECAST are both 6. A comparison against either matches the
     * same value, and the two cannot appear as separate case labels in one switch because Java
     * rejects duplicate case constants.
     */
    public static final int SERVICE_TYPE_CHROMECAST = 6;
    @Deprecated
    public static final int SERVICE_TYPE_CROMECAST = 6;
    public static final int SERVICE_TYPE_MUSIC_SHARE = 7;
    public static final int SERVICE_TYPE_DLNA = 8;
    @Deprecated
    public static final int SERVICE_TYPE_ANDROID_WEAR = 9;
    public static final int SERVICE_TYPE_CASTPLAY = 10;
    public static final int SERVICE_TYPE_LGP2P = 11;
    public static final int SERVICE_TYPE_DLNA_UDO = 12;
    public static final int SERVICE_TYPE_SMARTSHARE_BEAM_RECEIVER = 13;
    public static final int SERVICE_TYPE_AIR_DRIVE = 14;
    public static final int SERVICE_TYPE_LECCP = 15;
    public static final int SERVICE_TYPE_WAKE_UP = 16;
    public static final int SERVICE_TYPE_WIFI_SYNC = 17;
    public static final int SERVICE_TYPE_MIRACAST_SINK = 18;
    public static final int SERVICE_TYPE_MIRRORLINK = 19;
    public static final int SERVICE_TYPE_SOUND_PATH = 20;
    /**
     * Deprecated action strings and extra keys. Unlike the EXTRA_ group above, these keys are
     * short unprefixed names, and each must be matched exactly as written.
     */
    @Deprecated
    public static final String LECCP_SET_SERVICE_INFO_ACTION = "com.lge.leccp.SET_SERVICE_INFO_ACTION";
    @Deprecated
    public static final String LECCP_GET_SERVICE_INFO_ACTION = "com.lge.leccp.GET_SERVICE_INFO_ACTION";
    @Deprecated
    public static final String LECCP_USE_SERVICE_INFO_ACTION = "com.lge.leccp.use.USE_SERVICE_INFO_ACTION";
    @Deprecated
    public static final String EXTRA_SERVICE_INFO_TYPE = "type";
    @Deprecated
    public static final String EXTRA_SERVICE_INFO_ID = "id";
    @Deprecated
    public static final String EXTRA_SERVICE_INFO_PACKAGE_NAME = "packagName";
    @Deprecated
    public static final String EXTRA_SERVICE_INFO_IS_ON = "isOn";
    /**
     * On/off state codes start at 10 rather than 0, so an uninitialized int field (default 0)
     * matches none of them.
     */
    public static final int STATE_OFF = 10;
    public static final int STATE_TURNING_ON = 11;
    public static final int STATE_ON = 12;
    public static final int STATE_TURNING_OFF = 13;

    /**
     * Throws on construction, so no instance can be created and every instance method below is
     * reachable only in signature.
     */
    public LeccpManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Deprecated static methods that take a Context explicitly. Like every method here, their
     * bodies throw.
     */
    @Deprecated
    public static void responseGetServiceInfo(Context context, String dstAddress, int type, String id,
            boolean isAvailable) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public static void sendUsedServiceInfo(Context context, String dstAddress, int type, String id) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Setter paired with isFriendCheck below; both throw, so the flag can be neither written nor
     * read.
     */
    public void setFriendCheck(boolean isCheck) {
        throw new RuntimeException("Stub!");
    }

    public boolean isFriendCheck() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean isPhoneSpeakerEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public void setPhoneSpeakerEnabled(boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public boolean isBLEServerEnabled() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Only the setter is not deprecated; isBLEServerEnabled above is deprecated, and
     * getBLEServerState returns an int code instead of a boolean.
     */
    public void setBLEServerEnabled(boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    public int getBLEServerState() {
        throw new RuntimeException("Stub!");
    }

    public LeccpInfo.Status getStatus() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Discovery comes as an overload pair plus stopDiscovery; the list overload takes boxed
     * Integers, while the Wi-Fi variants below take an int varargs.
     */
    public void startDiscovery() {
        throw new RuntimeException("Stub!");
    }

    public void startDiscovery(List<Integer> arrayList) {
        throw new RuntimeException("Stub!");
    }

    public void stopDiscovery() {
        throw new RuntimeException("Stub!");
    }

    public void startActiveWifiDiscovery() {
        throw new RuntimeException("Stub!");
    }

    /**
     * A call with no arguments resolves to the no-arg overload above, not this varargs one,
     * because Java picks fixed-arity methods before varargs methods.
     */
    public void startActiveWifiDiscovery(int... serviceTypes) {
        throw new RuntimeException("Stub!");
    }

    public void stopActiveWifiDiscovery() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes one int service value.
     */
    public void discoverService(int service) {
        throw new RuntimeException("Stub!");
    }

    public List<LeccpInfo.Card> getCards() {
        throw new RuntimeException("Stub!");
    }

    /**
     * As with the discovery overloads, getCards() with no arguments binds to the no-arg version,
     * not to this one with an empty filter array.
     */
    public List<LeccpInfo.Card> getCards(int... filterType) {
        throw new RuntimeException("Stub!");
    }

    public LeccpInfo.Card getCard(String cardId) {
        throw new RuntimeException("Stub!");
    }

    /**
     * My-card lookups mirror getCards/getCard, and addMyCard, removeMyCard and clearMyCard below
     * change the same set; each mutator reports its outcome as a boolean.
     */
    public List<LeccpInfo.Card> getMyCards() {
        throw new RuntimeException("Stub!");
    }

    public LeccpInfo.Card getMyCard(String cardId) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a card id and an action request and returns a String.
     */
    public String requestAction(String cardId, LeccpInfo.ActionRequest action) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The boolean chooses whether removed cards are left out, and the varargs gives service kinds;
     * with no service arguments the array is empty, not null.
     */
    public List<String> getRecentUsedCardIds(boolean withoutRemovedCard, int... serviceType) {
        throw new RuntimeException("Stub!");
    }

    public boolean setCardAlias(String cardId, String alias) {
        throw new RuntimeException("Stub!");
    }

    public boolean addMyCard(String tagText) {
        throw new RuntimeException("Stub!");
    }

    public boolean removeMyCard(String cardId) {
        throw new RuntimeException("Stub!");
    }

    public boolean clearMyCard() {
        throw new RuntimeException("Stub!");
    }

    /**
     * register and unregister take the same listener object, so a caller must keep its reference
     * to unregister later.
     */
    public void register(LeccpListener listener) {
        throw new RuntimeException("Stub!");
    }

    public void unregister(LeccpListener listener) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a QueryTransfer built with the filter setters below and returns a Cursor whose columns
     * are named by QueryTransfer's COLUMN_ constants.
     */
    public Cursor query(Context context, LeccpManager.QueryTransfer query) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The long ids match the type of setFilterById, so ids read from the query cursor can be
     * passed here directly; the return is an int.
     */
    public int remove(Context context, long... ids) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Abstract but declares no abstract methods, so a subclass may override only the callbacks it
     * needs. Every subclass constructor implicitly calls this constructor, which throws, so no
     * listener can be created.
     */
    public static abstract class LeccpListener {
        public LeccpListener() {
            throw new RuntimeException("Stub!");
        }

        /**
         * Card callbacks: added and updated deliver a full card, while onCardRemoved below
         * delivers only the id.
         */
        public void onCardAdded(LeccpInfo.Card card) {
            throw new RuntimeException("Stub!");
        }

        public void onCardUpdated(LeccpInfo.Card card) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Takes no arguments and returns nothing; like every callback here, its body throws unless
         * overridden.
         */
        public void onDeadListenerCheck() {
            throw new RuntimeException("Stub!");
        }

        public void onCardRemoved(String cardId) {
            throw new RuntimeException("Stub!");
        }

        /**
         * My-card callbacks: added delivers the card, removed only its id.
         */
        public void onMyCardAdded(LeccpInfo.Card card) {
            throw new RuntimeException("Stub!");
        }

        public void onMyCardRemoved(String id) {
            throw new RuntimeException("Stub!");
        }

        public void onCardActionUpdated(String cardId, LeccpInfo.Action action) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Reports an action outcome by card id and action id, with a boolean response and an int
         * reason.
         */
        public void onResponseAction(String cardId, String actionId,
                boolean response, int reason) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Delivers the same status type that getStatus returns.
         */
        public void onStatusChanged(LeccpInfo.Status status) {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Builder for transfer queries. Each setter returns QueryTransfer, so calls can be chained,
     * for example new QueryTransfer().setFilterByStatus(1).setOrder(...).
     */
    public static class QueryTransfer {
        /**
         * Transfer status codes, consecutive from 0 for pending to 4 for failed.
         */
        public static final int STATUS_PENDING = 0;
        public static final int STATUS_RUNNING = 1;
        public static final int STATUS_PAUSED = 2;
        public static final int STATUS_SUCCESSFUL = 3;
        public static final int STATUS_FAILED = 4;
        /**
         * Transfer failure reasons occupy 1000 to 1005, apart from the status codes and from the
         * outer class's negative ACTION_REASON codes.
         */
        public static final int REASON_UNKNOWN = 1000;
        public static final int REASON_INVALID_FILE = 1001;
        public static final int REASON_NETWORK = 1002;
        public static final int REASON_INSUFFICIENT_SPACE = 1003;
        public static final int REASON_CANCELED = 1004;
        public static final int REASON_DEVICE_NOT_FOUND = 1005;
        /**
         * Android's CursorAdapter requires a column literally named "_id", which this constant
         * provides.
         */
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_SERVICE_TYPE = "service_type";
        public static final String COLUMN_DIRECTION = "direction";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_REASON = "reason";
        public static final String COLUMN_LAST_MODIFIED_TIMESTAMP =
                "last_modified_timestamp";
        public static final String COLUMN_DEVICE_ID = "device_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_MEDIA_TYPE = "media_type";
        /**
         * Progress can be derived from these two columns; for example, 512 bytes so far of 2048
         * total is 25%. A total of zero must be handled before dividing.
         */
        public static final String COLUMN_BYTES_SO_FAR = "bytes_so_far";
        /**
         * The column string is "total_size", not "total_size_bytes".
         */
        public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_LOCAL_FILE_URI = "local_file_uri";
        public static final String COLUMN_DEVICE_NAME = "device_name";

        /**
         * Throws on construction, so the builder cannot be instantiated.
         */
        public QueryTransfer() {
            throw new RuntimeException("Stub!");
        }

        /**
         * The varargs filters take any number of values; a call with none passes an empty array.
         */
        public LeccpManager.QueryTransfer setFilterById(long... id) {
            throw new RuntimeException("Stub!");
        }

        public LeccpManager.QueryTransfer setFilterByServiceType(int... service) {
            throw new RuntimeException("Stub!");
        }

        public LeccpManager.QueryTransfer setFilterByStatus(int... status) {
            throw new RuntimeException("Stub!");
        }

        public LeccpManager.QueryTransfer setFilterByDeviceId(String... deviceId) {
            throw new RuntimeException("Stub!");
        }

        /**
         * Takes a field string and a direction flag, where true means ascending.
         */
        public LeccpManager.QueryTransfer setOrder(String field, boolean ascending) {
            throw new RuntimeException("Stub!");
        }
    }
}
