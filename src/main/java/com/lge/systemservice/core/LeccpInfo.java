package com.lge.systemservice.core;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * This class describes the information of remote device card from
 * the LG Wi-Fi Connect Card plus(LECCP) recommended for LG-proprietary devices.
 * These information include the product/connection/staus capabilities
 * for the specific LECCP supported device.
 *
 */
public class LeccpInfo {

    /**
     * LeccpInfo holds no state of its own; it groups MediaInfo, Action, Card, Status and
     * ActionRequest. Every constructor and method in this file throws RuntimeException when
     * called, so no call here returns a value. The public fields are plain data with no checks on
     * what is assigned to them.
     */
    public LeccpInfo() { throw new RuntimeException("Stub!"); }

    /**
     * MediaInfo describes one item to play or show. The uri is the one value both constructors
     * require; the id is given only by the two-argument form, and every other attribute is
     * optional through its setter. setMediaType takes a plain int, so nothing in the signature
     * limits it to MEDIA_TYPE_PHOTO 0, MUSIC 1 or MOVIE 2. Subtitles and images are only ever
     * added: addSubtitle and addImage append entries, and MediaInfo has no method to remove one.
     * Sizes, dates and durations are longs, while width and height are ints.
     */
    public static class MediaInfo {
        /** Media type of photo(0) */
        public static final int MEDIA_TYPE_PHOTO = 0;
        /** Media type of music(1) */
        public static final int MEDIA_TYPE_MUSIC = 1;
        /** Media type of movie(2) */
        public static final int MEDIA_TYPE_MOVIE = 2;

        /**
         * Returns id of media.
         *
         * @return id
         */
        public String getId() { throw new RuntimeException("Stub!"); }

        /**
         * Returns uri of media.
         *
         * @return uri
         */
        public Uri getUri() { throw new RuntimeException("Stub!"); }

        /**
         * Returns mediaType of media.
         *
         * @return type
         */
        public int getMediaType() { throw new RuntimeException("Stub!"); }

        /**
         * Returns title of media.
         *
         * @return title
         */
        public String getTitle() { throw new RuntimeException("Stub!"); }

        /**
         * Returns mimeType of media.
         *
         * @return mimeType
         */
        public String getMimeType() { throw new RuntimeException("Stub!"); }

        /**
         * Returns size of media.
         *
         * @return size
         */
        public long getSize() { throw new RuntimeException("Stub!"); }

        /**
         * Returns date of media.
         *
         * @return date
         */
        public long getDate() { throw new RuntimeException("Stub!"); }

        /**
         * Returns duation of media.
         *
         * @return duation
         */
        public long getDuration() { throw new RuntimeException("Stub!"); }

        /**
         * Returns width of media.
         *
         * @return width
         */
        public int getWidth() { throw new RuntimeException("Stub!"); }

        /**
         * Returns height of media.
         *
         * @return height
         */
        public int getHeight() { throw new RuntimeException("Stub!"); }

        /**
         * Returns artist of media.
         *
         * @return artist
         */
        public String getArtist() { throw new RuntimeException("Stub!"); }

        /**
         * Returns album of media.
         *
         * @return album
         */
        public String getAlbum() { throw new RuntimeException("Stub!"); }

        /**
         * This method stores the values of the arguments to the corresponding fields.
         *
         * @param id id of the media
         * @param uri uri of the media
         */
        public MediaInfo(String id, Uri uri) { throw new RuntimeException("Stub!"); }

        /**
         * This method stores the values of the arguments to the corresponding fields.
         *
         * @param uri uri of the media
         */
        public MediaInfo(Uri uri) { throw new RuntimeException("Stub!"); }

        /**
         * Set the media type.
         *
         * @param mediaType {@link #MEDIA_TYPE_PHOTO} or {@link #MEDIA_TYPE_MUSIC} or {@link
                            #MEDIA_TYPE_MOVIE}
         * @return Void
         */
        public void setMediaType(int mediaType) { throw new RuntimeException("Stub!"); }

        /**
         * Set the title of the media. The user interface key shall be referred.
         *
         * @param title Title of the media, Optional
         * @return Void
         */
        public void setTitle(String title) { throw new RuntimeException("Stub!"); }

        /**
         * Set the mime type of the media. The user interface key shall be referred.
         *
         * @param mimeType Mime type of the media, Optional
         * @return Void
         */
        public void setMimeType(String mimeType) { throw new RuntimeException("Stub!"); }

        /**
         * Set the media size.
         *
         * @param size this is size of the media.
         * @return Void
         */
        public void setSize(long size) { throw new RuntimeException("Stub!"); }

        /**
         * Set the media date.
         *
         * @param date Date of the media, Optional
         * @return Void
         */
        public void setDate(long date) { throw new RuntimeException("Stub!"); }

        /**
         * Set the duration of this media
         *
         * @param duration duration of this media, Optional
         * @return Void
         */
        public void setDuration(long duration) { throw new RuntimeException("Stub!"); }

        /**
         * Set the width of the media.
         *
         * @param width Width of the media, Optional
         * @return Void
         */
        public void setWidth(int width) { throw new RuntimeException("Stub!"); }

        /**
         * Set the height of the media.
         *
         * @param height Height of the media, Optional
         * @return Void
         */
        public void setHeight(int height) { throw new RuntimeException("Stub!"); }

        /**
         * Set the artist of the media.
         *
         * @param artist Artist of the media, Optional
         * @return Void
         */
        public void setArtist(String artist) { throw new RuntimeException("Stub!"); }

        /**
         * Set the album name of the media.
         *
         * @param album Album name of the media, Optional
         * @return Void
         */
        public void setAlbum(String album) { throw new RuntimeException("Stub!"); }

        /**
         * Add subtitle to media
         *
         * @param subtitle Instance of Subtitle
         * @return Void
         */
        public void addSubtitle(LeccpInfo.MediaInfo.Subtitle subtitle) { throw new RuntimeException("Stub!"); }

        /**
         * Get the list of MediaInfo.Subtitle that has been added to this play content.
         *
         * @return Subtitle, List of MediaInfo.Subtitle
         */
        public List<Subtitle> getSubtitles() { throw new RuntimeException("Stub!"); }

        /**
         * Add Image to media
         *
         * @param image Instance of Image
         * @return Void
         */
        public void addImage(LeccpInfo.MediaInfo.Image image) { throw new RuntimeException("Stub!"); }

        /**
         * Get the list of MediaInfo.Image that has been added to this play content.
         *
         * @return Image, List of MediaInfo.Image
         */
        public List<Image> getImages() { throw new RuntimeException("Stub!"); }

        /**
         * Subtitle has no setters, so contentId and contentType are fixed by the constructor. To
         * change either one, build a new Subtitle. Because MediaInfo offers no remove method, an
         * added Subtitle stays in the list.
         */
        public static class Subtitle {
            /**
             * Returns the content id of subtitle.
             *
             * @return contentId the content id of subtitle
             */
            public String getContentId() { throw new RuntimeException("Stub!"); }

            /**
             * Returns the content type of the subtitle.
             *
             * @return contentType the content type of subtitle
             */
            public String getContentType() { throw new RuntimeException("Stub!"); }

            /**
             * This method stores the values of the arguments to the corresponding fields.
             *
             * @param contentId content id of the subtitle
             * @param contentType content type of the subtitle
             */
            public Subtitle(String contentId, String contentType) { throw new RuntimeException("Stub!"); }
        }

        /**
         * The image uri is fixed by the constructor, while width and height, both optional, come
         * either from the three-argument constructor or from the setters. Image reuses the names
         * getUri, getWidth and getHeight from MediaInfo, but these describe the image, not the
         * media item.
         */
        public static class Image {
            /**
             * Returns uri of media image.
             *
             * @return uri
             */
            public Uri getUri() { throw new RuntimeException("Stub!"); }

            /**
             * Returns width of media image.
             *
             * @return width
             */
            public int getWidth() { throw new RuntimeException("Stub!"); }

            /**
             * Returns height of media image.
             *
             * @return height
             */
            public int getHeight() { throw new RuntimeException("Stub!"); }

            /**
             * Set the width of the media image.
             *
             * @param width Width of the media image, Optional
             * @return Void
             */
            public void setWidth(int width) { throw new RuntimeException("Stub!"); }

            /**
             * Set the height of the media image.
             *
             * @param height Height of the media image, Optional
             * @return Void
             */
            public void setHeight(int height) { throw new RuntimeException("Stub!"); }

            /**
             * This method stores the values of the arguments to the corresponding fields.
             *
             * @param uri uri of the image
             */
            public Image(Uri uri) { throw new RuntimeException("Stub!"); }

            /**
             * This method stores the values of the arguments to the corresponding fields.
             *
             * @param uri uri of the image
             * @param width width of the image, Optional
             * @param height height of the image, Optional
             */
            public Image(Uri uri, int width, int height) { throw new RuntimeException("Stub!"); }
        }
    }

    /**
     * This class describes the action information recommended for LG-proprietary devices.
     * These information define the connect/transfer/play/on capabilities for the specific
     * LECCP supported device.
     *
     */
    public static class Action {

        /**
         * Connection action type of connect.
         */
        public static final int ACTION_TYPE_CONNECT = 2;
        /**
         * Connection action type of transfer.
         */
        public static final int ACTION_TYPE_TRANSFER = 1;
        /**
         * Connection action type of open.
         */
        public static final int ACTION_TYPE_OPEN = 3;
        /**
         * Connection action type of on/off.
         */
        public static final int ACTION_TYPE_ON = 4;
        /*
         * Connection action type of playing.
         */
        public static final int ACTION_TYPE_PLAY = 0;

        /**
         * Returns id of remote action.
         *
         * @return id
         */
        public String id;

        /**
         * Returns action type of remote action.
         * {@link #ACTION_TYPE_CONNECT}, {@link #ACTION_TYPE_TRANSFER}, {@link #ACTION_TYPE_PLAY},
         * {@link #ACTION_TYPE_OPEN}, {@link #ACTION_TYPE_ON}
         *
         * @return type, the supported LECCP action type
         */
        public int type;

        /**
         * Returns the enabled/disabled state of the action
         *
         *
         * @return true when the action is enable
         */
        public boolean isEnabled;

        /** Connect action */
        public Action.ConnectAction connectAction;

        /** Transfer action */
        public Action.TransferAction transferAction;

        /** Play action */
        public Action.PlayAction playAction;

        /** Open action */
        public Action.OpenAction openAction;

        /** On action */
        public Action.OnAction onAction;

        /**
         * This method stores the values of the arguments to the corresponding fields.
         */
        public Action() { throw new RuntimeException("Stub!"); }

        /**
         * Overrides Object.toString. The text format is not specified here, so code should not
         * parse it.
         */
        @Override
        public String toString() { throw new RuntimeException("Stub!"); }

        /**
         * ConnectAction keeps three constant groups whose numbers overlap. The CONNECT_ACTION_KIND
         * values run 0 to 2 and both the CONNECT_ACTION_TYPE and CONNECT_ACTION_STATE values run 0
         * to 4, so one number means different things depending on where it is stored. For example,
         * 2 is KIND_FORCE as a kind, TYPE_DISCONNECT_SOUND_ONLY as a type and STATE_CONNECTED as a
         * state. Likewise, 3 is TYPE_PAUSE as a type and STATE_PAUSED as a state. Only the STATE
         * constants belong in the state field; the KIND and TYPE constants are the ones
         * ConnectRequest's setters take. isConnected is a separate boolean, and its declaration is
         * not tied to state.
         */
        public static class ConnectAction {

            /**
             * Connection action kind of normal.
             */
            public static final int CONNECT_ACTION_KIND_NORMAL = 0;
            /**
             * Connection action kind of Wi-Fi Direct service.
             */
            public static final int CONNECT_ACTION_KIND_WFDS = 1;
            /**
             * Connection action kind of force.
             */
            public static final int CONNECT_ACTION_KIND_FORCE = 2;

            /**
             * Connection action type of connect.
             */
            public static final int CONNECT_ACTION_TYPE_CONNECT = 0;

             /**
             * Connection action type of disconnect.
             */
            public static final int CONNECT_ACTION_TYPE_DISCONNECT = 1;

            /**
             * Connection action type of disconnect sound only.
             */
            public static final int CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY = 2;

            /**
             * Connection action type of pause sound.
             */
            public static final int CONNECT_ACTION_TYPE_PAUSE = 3;

            /**
             * Connection action type of resume sound.
             */
            public static final int CONNECT_ACTION_TYPE_RESUME = 4;

             /**
             * Connection action state of Disconnected.
             */
            public static final int CONNECT_ACTION_STATE_DISCONNECTED = 0;
             /**
             * Connection action state of Connecting
             */
            public static final int CONNECT_ACTION_STATE_CONNECTING = 1;
             /**
             * Connection action state of Connected.
             */
            public static final int CONNECT_ACTION_STATE_CONNECTED = 2;

            /**
             * Connection action state of Paused
             */
            public static final int CONNECT_ACTION_STATE_PAUSED = 3;

            /**
             * Connection action state of Disconnecting
             */
            public static final int CONNECT_ACTION_STATE_DISCONNECTING = 4;

            /**
             * Returns the action of connection.
             * @return connection
             */
            public boolean isConnected;

            /**
             * Connection action state
             *
             * {@link #CONNECT_ACTION_STATE_DISCONNECTED}, {@link #CONNECT_ACTION_STATE_CONNECTING},
             * {@link #CONNECT_ACTION_STATE_CONNECTED}, {@link #CONNECT_ACTION_STATE_PAUSED},
             * {@link #CONNECT_ACTION_STATE_DISCONNECTING}
             *
             * @return connection action state
             */
            public int state;

            /**
             * This method stores the values of the arguments to the corresponding fields.
             */
            public ConnectAction() { throw new RuntimeException("Stub!"); }
        }

        /**
         * TransferAction reports transfer progress. The TRANSFER_ACTION_TYPE constants START 0 and
         * STOP 1 are what TransferRequest.setTransferActionType takes. isTransferring, percent,
         * total and transferredCnt are independent public fields with no link declared between
         * them. transferredCnt counts items against total: with total 4 and transferredCnt 1,
         * three items remain.
         */
        public static class TransferAction {

            /**
             * Transfer action type of transferring start.
             */
            public static final int TRANSFER_ACTION_TYPE_START = 0;
            /**
             * Transfer action type of transferring stop.
             */
            public static final int TRANSFER_ACTION_TYPE_STOP = 1;

            /**
             * Return transferring status
             *
             * @return isTransferring transfer status.
             */
            public boolean isTransferring;

            /**
             * Return percent of transferring status
             *
             * @return percent transfer percent.
             */
            public int percent;

            /**
             * Return total content count
             *
             * @return total, total content count
             */
            public int total;

            /**
             * Transferred count
             */
            public int transferredCnt;

            /**
             * This method stores the values of the arguments to the corresponding fields.
             */
            public TransferAction() { throw new RuntimeException("Stub!"); }
        }

        /**
         * PlayAction keeps states 0 to 3, action types 0 to 11 and stop reasons 0 to 4, so a bare
         * int cannot be read without knowing which field it came from. supportedPlayActions holds
         * PLAY_ACTION_TYPE values for the playable device. Check it before sending a type the
         * device may not accept. Position fields are ints, and a requested position is meant to
         * lie from 0 to maxPosition. For example, with maxPosition 300 the valid positions are 0
         * through 300. Volume lies between minVolume and maxVolume and moves by volumeStep. For
         * example, with minVolume 0, maxVolume 30 and volumeStep 2, going from minimum to maximum
         * takes 15 steps. VOLUME_UP and VOLUME_DOWN each move one step, and by their description
         * they do not move past maximum or minimum.
         */
        public static class PlayAction{

            /**
             * Play action state of Stopped.
             */
            public static final int PLAY_ACTION_STATE_STOPPED = 0;
            /**
             * Play action state of Transitioning.
             */
            public static final int PLAY_ACTION_STATE_TRANSITIONING = 1;
            /**
             * Play action state of PLAYING.
             */
            public static final int PLAY_ACTION_STATE_PLAYING = 2;
            /**
             * Play action state of PAUSED.
             */
            public static final int PLAY_ACTION_STATE_PAUSED = 3;

            /**
             * Play action type of play.
             */
            public static final int PLAY_ACTION_TYPE_PLAY = 0;
            /**
             * Play action type of stop.
             */
            public static final int PLAY_ACTION_TYPE_STOP = 1;
            /**
             * Play action type of pause. Paused playback - Example : Media play is playing
             * but paused
             */
            public static final int PLAY_ACTION_TYPE_PAUSE = 2;
            /**
             * Play action type of resume. Playback is restarted - Example : Media play is played
             * and also it was paused
             */
            public static final int PLAY_ACTION_TYPE_RESUME = 3;
            /**
             * Play action type of seek.
             */
            public static final int PLAY_ACTION_TYPE_SEEK = 4;
            /**
             * Play action type of volume up.
             * One step of Volume up. Except the position of maximum.
             */
            public static final int PLAY_ACTION_TYPE_VOLUME_UP = 5;
            /**
             * Play action type of volume down.
             * One step of Volume down. Except the position of minimum.
             */
            public static final int PLAY_ACTION_TYPE_VOLUME_DOWN = 6;
            /**
             * Play action type of volume mute.
             * Mute state will be changed to ON
             */
            public static final int PLAY_ACTION_TYPE_VOLUME_MUTE = 7;
            /**
             * Play action type of volume unmute.
             * Mute state will be changed to OFF
             */
            public static final int PLAY_ACTION_TYPE_VOLUME_UNMUTE = 8;
            /**
             * Play action type of get volume mute.
             * The current state of mute will be reported
             */
            public static final int PLAY_ACTION_TYPE_VOLUME_GET_MUTE = 9;
            /**
             * Play action type of set volume.
             * Volume level will be changed to targeted level
             */
            public static final int PLAY_ACTION_TYPE_SET_VOLUME = 10;
            /**
             * Play action type of get volume.
             * Current status of volume will be updated immediately
             */
            public static final int PLAY_ACTION_TYPE_GET_VOLUME = 11;

            /**
             * Play action stop reason of none.
             * Normal action.
             */
            public static final int PLAY_ACTION_STOP_REASON_NONE = 0;
            /**
             * Play action stop reason of finished.
             * Local playback is finished
             */
            public static final int PLAY_ACTION_STOP_REASON_FINISHED = 1;
            /**
             * Play action stop reason of canceled.
             * Play is canceled
             */
            public static final int PLAY_ACTION_STOP_REASON_CANCELED = 2;
            /**
             * Play action stop reason of interrupted.
             * Play is intterupted
             */
            public static final int PLAY_ACTION_STOP_REASON_INTERRUPTED = 3;
            /**
             * Play action stop reason of error.
             * Error status
             */
            public static final int PLAY_ACTION_STOP_REASON_ERROR = 4;

            /**
             * Returns the state of playing.
             * (0:STOPPED 1:TRANSITIONING 2:PLAYING 3:PAUSED)
             *
             * @return state play action state
             */
            public int state;

            /**
             * Returns the reason why playing stopped.
             *
             * @return stopReason play action stop reason
             */
            public int stopReason;

            /**
             * The list of play actions currently supported by the playable Device
             *
             * @return actions, the actions currently supported by the playable Device.
             */
            public List<Integer> supportedPlayActions;

            /**
             * Returns max position of playing
             *
             * @return maxPosition
             */
            public int maxPosition;

            /**
             * Play content info
             *
             * Note: It is recommended this should be a videoitem or musicitem.
             */
            public MediaInfo mediaInfo;

            /**
             * Return maX volume value to suported by the playable Device
             *
             * @return maxVolume max volume value
             */
            public int maxVolume;

            /**
             * Return minimum volume value to suported by the playable Device
             *
             * @return minVolume minimum volume value
             */
            public int minVolume;

            /**
             * Return step
             *
             * @return volumeStep - Volume adjustment step size used to adjust the volume
             */
            public int volumeStep;

            /**
             * Return the current volume value played by the playable Device
             *
             * @return currentVolume - Current volume value
             */
            public int currentVolume;

            /**
             * Return the current position of playing
             *
             * @return currentPosition - Current postion
             */
            public int currentPosition;

            /**
             * Return the mute state played by the playable Device
             *
             * @return isMute
             */
            public boolean isMute;

            /**
             * This method stores the values of the arguments to the corresponding fields.
             */
            public PlayAction() { throw new RuntimeException("Stub!"); }
        }

        /**
         * OpenAction declares a single type, OPEN_ACTION_TYPE_OPEN, with value 0, and no state
         * fields. Setting Action.openAction therefore says only that opening is offered, with no
         * progress to report.
         */
        public static class OpenAction{

            /**
             * Open action type of open URI.
             */
            public static final int OPEN_ACTION_TYPE_OPEN = 0;

            /** This method stores the values of the arguments to the corresponding fields. */
            public OpenAction() { throw new RuntimeException("Stub!"); }
        }

        /**
         * OnAction mixes three numbering schemes. The ON_ACTION_KIND values run 0 to 6 and the
         * ON_ACTION_TYPE values are 0 and 1, but the ON_ACTION_STATE values start at 10 (OFF 10,
         * TURNING_ON 11, ON 12, TURNING_OFF 13). A state check against 0 or 1 therefore never
         * matches a valid state, and a kind or type constant stored in state by mistake is out of
         * range. KIND_SERVICE is 4 and KIND_SERVICE_INTERNAL is 6, with INTERNAL_STORAGE at 5
         * between them, so the two service kinds are not adjacent. The deprecated isOn boolean
         * sits next to the int state field, and nothing in the declarations derives one from the
         * other.
         */
        public static class OnAction{

            /**
             * Action kind of call
             */
            public static final int ON_ACTION_KIND_CALL = 0;
            /**
             * Action kind of message
             */
            public static final int ON_ACTION_KIND_MESSAGE = 1;
            /**
             * Action kind of notification
             */
            public static final int ON_ACTION_KIND_NOTIFICATION = 2;
            /**
             * Action kind of sound
             */
            public static final int ON_ACTION_KIND_SOUND = 3;
            /**
             * Action kind of service
             */
            public static final int ON_ACTION_KIND_SERVICE = 4;
            /**
             * Action kind of internal storage
             */
            public static final int ON_ACTION_KIND_INTERNAL_STORAGE = 5;

            /**
             * Action kind of internal service
             */
            public static final int ON_ACTION_KIND_SERVICE_INTERNAL = 6;

            /**
             * Action type of on (turning on the device)
             */
            public static final int ON_ACTION_TYPE_ON = 0;
            /**
             * Action type of off (turning off the device)
             */
            public static final int ON_ACTION_TYPE_OFF = 1;

            /**
             * On action state of off.
             */
            public static final int ON_ACTION_STATE_OFF = 10;
            /**
             * On action state of turning on.
             */
            public static final int ON_ACTION_STATE_TURNING_ON = 11;
            /**
             * On action state of on.
             */
            public static final int ON_ACTION_STATE_ON = 12;
            /**
             * On action state of turning off.
             */
            public static final int ON_ACTION_STATE_TURNING_OFF = 13;

            /**
             * Returns the on action state of playing.
             * @return isOn the on action state
             */
            @Deprecated
            public boolean isOn;

            /**
             * Returns the kind of action of on.
             * @return kind Kind of action
             */
            public int actionKind;

            /**
             * On action state to check the possibility of turning on
             * the device itself
             *
             * {@link #ON_ACTION_STATE_OFF}, {@link #ON_ACTION_STATE_TURNING_ON},
             * {@link #ON_ACTION_STATE_ON}, {@link #ON_ACTION_STATE_TURNING_OFF}
             *
             * @return state On action state
             */
            public int state;

            /** This method stores the values of the arguments to the corresponding fields. */
            public OnAction() { throw new RuntimeException("Stub!"); }
        }
    }

    /**
     * A class describes card info.
     *
     */
    public static class Card {

        /**
         * Returns id of remote card.
         *
         * @return id
         */
        public String id;

        /**
         * Returns name of remote card.
         *
         * @return name
         */
        public String name;

        /**
         * Returns group id of remote card.
         *
         * @return groupId
         */
        public String groupId;

        /**
         * Returns service id that is defined in this card.
         *
         * @return serviceId
         */
        public String serviceId;

        /**
         * Returns service type of remote card.
         *
         * @return serviceType
         */
        public int serviceType;

        /**
         * Returns device type of remote card.
         *
         * @return deviceType
         */
        public int deviceType;

        /**
         * Returns network type of remote card.
         *
         * @return networkType
         */
        public int networkType;

        /**
         * Returns battery percent of remote card.
         *
         * @return batteryPercent
         */
        public int batteryPercent;

        /**
         * Returns whether connected of remote card.
         *
         * @return connectionState
         */
        public int connectionState;

        /**
         * Returns action of remote card.
         *
         * @return actions
         */
        public List<Action> actions;

        /**
         * Returns added data in millisecond since epoch
         *
         * @return added date
         */
        public long addedDate;

        /**
         * Frame type info
         *
         * Note: 0 (unknown) 1 (playing) 2 (mirroring) 3 (transferring)
         *       4 (BLE connecting)
         *
         */
        public int detailState;

        /**
         * Display information, management of activation and use only
         *
         * <p>
         * Display information such as SSID, PW, Tag ID, URL link, QR code link
         * Management of activation status of this card
         * Management of use of this card
         *
         * Note: The key is '"com.lge.leccp.extra.DEVICE_INFO"'
         */
        public Bundle extraInfo;

        /**
         * It is supported network type by the recommended LECCP card
         *
         * <p>
         * The network type must be the one of {@link #NETWORK_TYPE_UNKNOWN},
         * {@link #NETWORK_TYPE_BT}, {@link #NETWORK_TYPE_WIFI},
         * {@link #NETWORK_TYPE_P2P}, {@link #NETWORK_TYPE_BLE}
         * or any the defined value by each platform or application.
         *
         * @return discoveredNetworkTypes Network type list
         */
        public List<Integer> discoveredNetworkTypes;

        /**
         * Connection state of card: Available & unpaired.
         */
        public static final int CONNECTION_STATE_AVAILABLE = 1;
        /**
         * Connection state of card: Unavailable.
         */
        public static final int CONNECTION_STATE_UNAVAILABLE = 0;
        /**
         * Connection state of card: BT scanning result & not unpaired.
         */
        public static final int CONNECTION_STATE_CONNECTING = 2;
        /**
         * Connection state of card: Connected or paused.
         */
        public static final int CONNECTION_STATE_CONNECTED = 3;
        /**
         * Connection state of card: paired
         */
        public static final int CONNECTION_STATE_PAIRED = 4;


        /**
         * Network type of card: Unknown
         */
        public static final int NETWORK_TYPE_UNKNOWN = 0;
        /**
         * Network type of card: BT
         */
        public static final int NETWORK_TYPE_BT = 1;
        /**
         * Network type of card: Wifi
         */
        public static final int NETWORK_TYPE_WIFI= 2;
        /**
         * Network type of card: Wi-fi P2P
         */
        public static final int NETWORK_TYPE_P2P = 3;
        /**
         * Network type of card: BLE
         */
        public static final int NETWORK_TYPE_BLE = 4;

        /**
         * Detail state of card: Unknown
         */
        public static final int DETAIL_STATE_UNKNOWN = 0;
        /**
         * Detail state of card: Playing
         */
        public static final int DETAIL_STATE_PLAYING = 1;
        /**
         * Detail state of card: Mirroing
         */
        public static final int DETAIL_STATE_MIRRORING= 2;
        /**
         * Detail state of card: Transferring
         */
        public static final int DETAIL_STATE_TRANSFERRING = 3;
        /**
         * Detail state of card: BLE connecting
         */
        public static final int DETAIL_STATE_BLE_CONNECTING = 4;

        /**
         * Card constants come in three groups with overlapping numbers. The CONNECTION_STATE
         * values are not in progress order: UNAVAILABLE is 0, AVAILABLE 1, CONNECTING 2, CONNECTED
         * 3 and PAIRED 4. PAIRED is numerically above CONNECTED, so compare connectionState with
         * == rather than < or >. The DETAIL_STATE values 0 to 4 match the numbers listed on
         * detailState. The NETWORK_TYPE values also run 0 to 4, but discoveredNetworkTypes may
         * hold values a platform or application defines beyond these, so readers must tolerate
         * unknown entries. This key is the one under which extraInfo carries device information.
         * Read it through this constant rather than a copied literal, because a single differing
         * character finds nothing in the Bundle. The ConnectRequest keys share its prefix but are
         * used with a different Bundle.
         */
        public static final String EXTRA_KEY_DEVICE_INFO =
            "com.lge.leccp.extra.DEVICE_INFO";

        /**
         * This method stores the values of the arguments to the corresponding fields.
         */
        public Card() { throw new RuntimeException("Stub!"); }

        /**
         * Overrides Object.toString for a Card. The text format is not specified, so read the
         * public fields instead of parsing this string.
         */
        @Override
        public String toString() { throw new RuntimeException("Stub!"); }
    }

    /**
     * A class describes status(state) info.
     *
     */
    public static class Status {

        /**
         * When true, device is supported BLE function
         * @return isSupportedBle
         */
        public boolean isSupportedBle;

        /**
         * When true, device is in searching BLE device
         * @return isDiscovering
         */
        public boolean isDiscovering;

        /**
         * It is discovering service type currently.
         *
         * @return discoveringServiceTypes Service type list
         */
        public List<Integer> discoveringServiceTypes;

        /**
         * It is supported service type by the recommended LECCP card
         *
         * @return supportedServiceTypes Service type list
         */
        public List<Integer> supportedServiceTypes;

        /**
         * This method stores the values of the arguments to the corresponding fields.
         */
        public Status() { throw new RuntimeException("Stub!"); }
    }

    /**
     * This class describes the requested connection action information recommended for LG-proprietary devices.
     * These information define the request capabilities for the specific
     * LECCP supported device.
     *
     */
    public static class ActionRequest {

        /**
         * Returns kind of remote action requested connect
         *
         * @return kind Kind of action
         */
        public LeccpInfo.ActionRequest.ConnectRequest connectRequest;

        /**
         * Returns kind of remote action requested transfer
         *
         * @return kind Kind of action
         */
        public LeccpInfo.ActionRequest.TransferRequest transferRequest;

        /**
         * Returns kind of remote action requested open
         *
         * @return kind Kind of action
         */
        public LeccpInfo.ActionRequest.OpenRequest openRequest;

        /**
         * Returns kind of remote action requested on
         *
         * @return kind Kind of action
         */
        public LeccpInfo.ActionRequest.OnRequest onRequest;

        /**
         * Returns kind of remote action requested play
         *
         * @return kind Kind of action
         */
        public LeccpInfo.ActionRequest.PlayRequest playRequest;

        /**
         * Returns action of requested type
         *
         * @return actionType
         */
        public int actionType;

        /** This method stores the values of the arguments to the corresponding fields. */
        public ActionRequest() { throw new RuntimeException("Stub!"); }

        /**
         * OnRequest takes ON_ACTION_KIND values (0 to 6) through setOnActionKind and
         * ON_ACTION_TYPE values (ON 0, OFF 1) through setOnActionType, both defined on
         * Action.OnAction. The ON_ACTION_STATE values 10 to 13 are reported states, not request
         * values. getActionRequest returns an ActionRequest, the type that holds the five request
         * kinds together with actionType.
         */
        public static class OnRequest {

            /**
             * Returns action of requested onActionKind
             *
             * @return onActionKind
             */
            public int getOnActionKind() { throw new RuntimeException("Stub!"); }

            /**
             * Returns action of requested ACTION_TYPE_ON
             *
             * @return onActionType
             */
            public int getOnActionType() { throw new RuntimeException("Stub!"); }

            /** This method stores the values of the arguments to the corresponding fields. */
            public OnRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set kind of on action.
             *
             * @param onActionKind {@link LeccpInfo.Action.OnAction#ON_ACTION_KIND_CALL} or etc
             */
            public void setOnActionKind(int onActionKind) { throw new RuntimeException("Stub!"); }

            /**
             * Set type of on action.
             *
             * @param onActionType {@link LeccpInfo.Action.OnAction#ON_ACTION_TYPE_ON} or {@link
                                      LeccpInfo.Action.OnAction#ON_ACTION_TYPE_OFF}
             */
            public void setOnActionType(int onActionType) { throw new RuntimeException("Stub!"); }

            /**
             * get action request
             *
             * @return action request
             */
            public LeccpInfo.ActionRequest getActionRequest() { throw new RuntimeException("Stub!"); }
        }

        /**
         * TransferRequest collects the content to send. addContentUri adds a single uri and
         * addContentUris adds a list, and both are read back through getContentUris. Its type is
         * TRANSFER_ACTION_TYPE_START 0 or STOP 1 from Action.TransferAction. The documented
         * content is media files such as .mp3, .mp4 and .jpg.
         */
        public static class TransferRequest {

            /**
             * Returns action of requested transferActionType
             *
             * @return transferActionType
             */
            public int getTransferActionType() { throw new RuntimeException("Stub!"); }

            /**
             * Returns content uri list requested to be requested to transfer
             *
             * @return contentUris
             */
            public List<Uri> getContentUris() { throw new RuntimeException("Stub!"); }

            /** This method stores the values of the arguments to the corresponding fields. */
            public TransferRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set uri of transfer action.
             *
             * @param contentUri the uri of object (.mp3/.mp4/.jpg)
             */
            public void addContentUri(Uri contentUri) { throw new RuntimeException("Stub!"); }

            /**
             * Set list of uris of transfer action.
             *
             * @param contentUris the list of uri of object (.mp3/.mp4/.jpg)
             */
            public void addContentUris(List<Uri> contentUris) { throw new RuntimeException("Stub!"); }

            /**
             * Set kind of transfer action.
             *
             * @param transferActionType {@link LeccpInfo.Action.TransferAction#TRANSFER_ACTION_TYPE_START}
             *                           or {@link LeccpInfo.Action.TransferAction#TRANSFER_ACTION_TYPE_STOP}
             */
            public void setTransferActionType(int transferActionType) { throw new RuntimeException("Stub!"); }

            /**
             * get action request
             *
             * @return action request
             */
            public LeccpInfo.ActionRequest getActionRequest() { throw new RuntimeException("Stub!"); }
        }


        /**
         * PlayRequest takes a PLAY_ACTION_TYPE value from PlayAction, not a PLAY_ACTION_STATE,
         * even though both start at 0. addContentUri is deprecated; addMediaInfo carries the uri
         * together with type, title and the other media details. setPosition expects 0 to
         * maxPosition as reported by the target's PlayAction. setVolume has no range stated here,
         * but the target reports its own minVolume and maxVolume. Media added through addMediaInfo
         * accumulates and is read back through getMediaInfos.
         */
        public static class PlayRequest {

            /**
             * Returns action of requested playActionType
             *
             * @return playActionType
             */
            public int getPlayActionType() { throw new RuntimeException("Stub!"); }

            /**
             * Returns media info list requested to be played
             *
             * @return mediaInfos
             */
            public List<MediaInfo> getMediaInfos() { throw new RuntimeException("Stub!"); }
            /**
             * Returns action of requested position
             *
             * @return position
             */
            public int getPosition() { throw new RuntimeException("Stub!"); }

            /**
             * Returns action of requested volume
             *
             * @return volume
             */
            public int getVolume() { throw new RuntimeException("Stub!"); }

            /** This method stores the values of the arguments to the corresponding fields. */
            public PlayRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set uri of play action.
             *
             * @param contentUri the uri of object (.mp3/.mp4/.jpg)
             */
            @Deprecated
            public void addContentUri(Uri contentUri) { throw new RuntimeException("Stub!"); }

            /**
             * Add the list of MediaInfo.
             *
             * @param media mediainfo content to play
             */
            public void addMediaInfo(MediaInfo media) { throw new RuntimeException("Stub!"); }

            /**
             * Set kind of play action.
             *
             * @param playActionType {@link LeccpInfo.Action.PlayAction#PLAY_ACTION_TYPE_PLAY} or {@link
                                      LeccpInfo.Action.PlayAction#PLAY_ACTION_TYPE_STOP} or {@link
                                      LeccpInfo.Action.PlayAction#PLAY_ACTION_TYPE_SEEK} or {@link
                                      LeccpInfo.Action.PlayAction#PLAY_ACTION_TYPE_GET_VOLUME} or {@link
                                      LeccpInfo.Action.PlayAction#PLAY_ACTION_TYPE_SET_VOLUME}
             */
            public void setPlayActionType(int playActionType) { throw new RuntimeException("Stub!"); }

            /**
             * get action request
             *
             * @return action request
             */
            public LeccpInfo.ActionRequest getActionRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set position of play action.
             *
             * @param position the position to play (0~maxPosition)
             */
            public void setPosition(int position) { throw new RuntimeException("Stub!"); }

            /**
             * Set volume of play action.
             *
             * @param volume the volume to play
             */
            public void setVolume(int volume) { throw new RuntimeException("Stub!"); }
        }

        /**
         * ConnectRequest takes its kind from the CONNECT_ACTION_KIND constants (0 to 2) and its
         * type from the CONNECT_ACTION_TYPE constants (0 to 4), both on Action.ConnectAction.
         * Passing a CONNECT_ACTION_STATE value instead compiles, because all of them are ints, but
         * it means something else: for example, state CONNECTED is 2, the same number as type
         * DISCONNECT_SOUND_ONLY. Extra values go in as String pairs through setExtraInfo and come
         * back together as one Bundle through getExtraInfo.
         */
        public static class ConnectRequest {
            /**
             * Key for the network name stored through setExtraInfo. It must match byte for byte
             * whatever reads the Bundle, so refer to this constant instead of repeating the
             * literal.
             */
            public static final String EXTRA_KEY_SSID =  "com.lge.leccp.extra.SSID";
            /**
             * Like EXTRA_KEY_SSID, this key is passed to setExtraInfo with a String value, so the
             * password goes into the request's Bundle as plain text. Anything that logs or copies
             * getExtraInfo() also carries this value. Both keys share the "com.lge.leccp.extra."
             * prefix with Card.EXTRA_KEY_DEVICE_INFO but belong to a different Bundle.
             */
            public static final String EXTRA_KEY_PASSWORD =  "com.lge.leccp.extra.PASSWORD";
            /**
             * Returns action of requested connectActionKind
             *
             * @return connectActionKind
             */
            public int getConnectActionKind() { throw new RuntimeException("Stub!"); }

            /**
             * Returns action of requested ACTION_TYPE_CONNECT
             *
             * @return connectActionType
             */
            public int getConnectActionType() { throw new RuntimeException("Stub!"); }

            /** This method stores the values of the arguments to the corresponding fields. */
            public ConnectRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set kind of connect action.
             *
             * @param connectActionKind {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_KIND_NORMAL}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_KIND_WFDS}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_KIND_FORCE}
             */
            public void setConnectActionKind(int connectActionKind) { throw new RuntimeException("Stub!"); }

            /**
             * Set type of connect action.
             *
             * @param connectActionType {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_TYPE_CONNECT}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_TYPE_DISCONNECT}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_TYPE_PAUSE}
             *                          or {@link LeccpInfo.Action.ConnectAction#CONNECT_ACTION_TYPE_RESUME}
             */
            public void setConnectActionType(int connectActionType) { throw new RuntimeException("Stub!"); }

            /**
             * Set the value of the given extra key to the extra data of the connects action.
             *
             * @param key the key of the connect actions.
             * @param value the value of the connect actions.
             */
            public void setExtraInfo(String key, String value) { throw new RuntimeException("Stub!"); }

            /**
             * Get the extra data associated with the connect actions
             *
             * @return extraInfo the extra data of the connect actions.
             */
            public Bundle getExtraInfo() { throw new RuntimeException("Stub!"); }

            /**
             * get action request
             *
             * @return action request
             */
            public LeccpInfo.ActionRequest getActionRequest() { throw new RuntimeException("Stub!"); }
        }

        /**
         * OpenRequest has one valid type, Action.OpenAction.OPEN_ACTION_TYPE_OPEN (0).
         * setOpenActionType still takes any int.
         */
        public static class OpenRequest {


            /**
            * Returns action of requested openActionType
            *
            * @return openActionType
            */
            public int getOpenActionType() { throw new RuntimeException("Stub!"); }

            /** This method stores the values of the arguments to the corresponding fields. */
            public OpenRequest() { throw new RuntimeException("Stub!"); }

            /**
             * Set type of open action.
             *
             * @param openActionType {@link LeccpInfo.Action.OpenAction#OPEN_ACTION_TYPE_OPEN}
             */
            public void setOpenActionType(int openActionType) { throw new RuntimeException("Stub!"); }

            /**
             * get action request
             *
             * @return action request
             */
            public LeccpInfo.ActionRequest getActionRequest() { throw new RuntimeException("Stub!"); }
        }
    }
}
