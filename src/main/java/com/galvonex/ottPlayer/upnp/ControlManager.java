/*
 * Static helpers that drive a UPnP renderer through the device currently selected in
 * ServiceManager. Each action method looks up the upnp service and the connected device's first
 * service, then sends one named action (Mute, Play, SetUrl, Stop, SetVolumeDown, SetVolumeUp)
 * through the control point and passes the asynchronous result on to an optional Callback.
 * receivedPlayerState subscribes to that service's events and copies each reported Playerstatus
 * into the shared static mPlayerState, which getPlayerStateIfAvailable reads. searchDevices resets
 * the registry and starts discovery. ServiceManager must be given a upnp service before
 * searchDevices or receivedPlayerState run, and a connected device before any action can be sent.
 */
package com.galvonex.ottPlayer.upnp;

import com.galvonex.ottPlayer.util.LOG;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.RegistryListener;

/**
 * 提供执行Upnp Action命令的方法
 *
 */
public class ControlManager {

    /**
     * Last player status string, or null until a subscription event arrives or setPlayerState is
     * called. It is volatile because the subscription callback writes it on a library thread while
     * UI code reads it.
     */
    public static volatile String mPlayerState;

    /**
     * Receives the outcome of one action. On success it gets the invocation that holds any output
     * values.
     */
    public interface Callback {
        void success(ActionInvocation actionInvocation);

        /**
         * All three arguments are null when the action was never sent, that is, when there was no
         * upnp service, no connected service, or the service lacks the action.
         */
        void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String s);
    }

    public interface PlayerStateListener {
        void received(String value);
    }

    /**
     * Status codes kept as strings so they can be compared directly with the text stored in
     * mPlayerState, for example PLAYING is "2".
     */
    public interface PlayingState {
        public static final String IDLE = "0";
        public static final String INIT = "1";
        public static final String PLAYING = "2";
        public static final String STOP = "3";
        public static final String END = "4";
        public static final String ERROR = "-1";
    }

    /**
     * Connection status codes as strings, in the same style as PlayingState.
     */
    public interface ConnectState {
        public static final String IDLE = "0";
        public static final String DISCONNECTED = "1";
        public static final String CONNECTED = "2";

    }

    /**
     * Returns whatever status was cached last without contacting the device, so the value may be
     * stale or null.
     */
    public static String getPlayerStateIfAvailable() {
        LOG.d("getPlayerStateIfAvailable() mPlayerState: " + mPlayerState);
        return mPlayerState;
    }

    /**
     * 向已连接设备发送 Mute 动作
     *
     * @param callback 结果回调，可为 null
     */
    public static void mute(final Callback callback) {
        LOG.d("mute()");
        // The remote service is the first service of the connected device, or null when no device
        // is connected or it has no services.
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        // Both are needed: the upnp service supplies the control point and the remote service
        // supplies the action definition.
        if (upnpService != null && service != null) {
            // getAction returns null when the device's service does not declare this action, and
            // that case is reported as a failure below.
            Action action = service.getAction("Mute");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                // execute is asynchronous, so success or failure reaches the caller later on a
                // library thread, not on the calling thread.
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("mute success - invocation: " + invocation);
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("mute failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                // The failure is reported right away on the caller's thread, which differs from
                // the asynchronous path above.
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }

    /**
     * 向已连接设备发送 Play 动作
     *
     * @param callback 结果回调，可为 null
     */
    public static void playAction(final Callback callback) {

        LOG.d("playAction()");
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        if (upnpService != null && service != null) {
            // Sends Play with no input arguments, so the device plays whatever URL it was last
            // given, for example by setUrlAction.
            Action action = service.getAction("Play");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("playAction success");
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("playAction failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }

    /**
     * Starts a GENA subscription to the connected device's first service and returns the callback,
     * which the caller can use to end the subscription later.
     */
    public static SubscriptionCallback receivedPlayerState() {
        LOG.d("receivedPlayerState()");

        final RemoteService remoteService = ServiceManager.getInstance().getRemoteService();

        // 600 is the requested subscription duration in seconds. The established, failed, ended
        // and eventsMissed hooks below are left empty, so only received events have any effect.
        SubscriptionCallback subscriptionCallback = new SubscriptionCallback(remoteService, 600) {

            @Override
            public void established(GENASubscription sub) {

            }

            @Override
            public void failed(GENASubscription subscription,
                               UpnpResponse responseStatus, Exception exception,
                               String defaultMsg) {
            }

            @Override
            public void ended(GENASubscription sub,
                              CancelReason reason, UpnpResponse response) {
            }

            @Override
            public void eventReceived(GENASubscription paramGENASubscription) {
                // Overwrites the shared status with the string form of the Playerstatus value from
                // each event. This runs on a library thread, which is why the field is volatile.
                mPlayerState = paramGENASubscription.getCurrentValues().get("Playerstatus").toString();
                LOG.d("mPlayerState: " + mPlayerState);
            }

            @Override
            public void eventsMissed(GENASubscription paramGENASubscription,
                                     int paramInt) {

            }

        };
        // Uses ServiceManager's control point, which dereferences the upnp service directly, so
        // the upnp service must already be set when this is called.
        ServiceManager.getInstance().getControlPoint().execute(subscriptionCallback);
        return subscriptionCallback;
    }


    /**
     * Resets discovery so that only devices found from now on reach the given listener.
     */
    public static void searchDevices(DeviceRegistryListener deviceRegistryListener) {

        LOG.d("searchDevices()");
        ServiceManager sm = ServiceManager.getInstance();
        // Clears known remote devices first, so devices found by an earlier search are not
        // reported again to the new listener.
        sm.getRegistry().removeAllRemoteDevices();

        // Removes every listener, so only the listener passed in receives the results of this
        // search.
        if (sm.getRegistry().getListeners() != null) {
            for (RegistryListener listener : sm.getRegistry().getListeners())
                sm.getRegistry().removeListener(listener);
        }

        // The listener is registered before the search is sent, so responses that arrive quickly
        // are not missed.
        sm.getRegistry().addListener(deviceRegistryListener);
        // Broadcasts an ssdp:all search. Replies reach the listener asynchronously through the
        // registry.
        sm.searchAllDevices();
    }


    /**
     * Lets callers overwrite the cached status, for example to reset it before a new session.
     */
    public static void setPlayerState(String state) {
        mPlayerState = state;
    }

    /**
     * 向已连接设备发送 SetUrl 动作
     *
     * @param url      要设置的播放地址
     * @param callback 结果回调，可为 null
     */
    public static void setUrlAction(String url, final Callback callback) {
        LOG.d("setUrlAction()");
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        if (upnpService != null && service != null) {
            // Follows the same lookup and fallback steps as mute, but this action takes an input
            // argument.
            Action action = service.getAction("SetUrl");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                LOG.d("URL = " + url);
                // The address is passed as the action's "URL" input argument. It is set before
                // execute so that the request carries it.
                actionInvocation.setInput("URL", url);
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("setUrlAction success");
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("setUrlAction failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }


    /**
     * 向已连接设备发送 Stop 动作
     *
     * @param callback 结果回调，可为 null
     */
    public static void stopAction(final Callback callback) {

        LOG.d("stopAction()");
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        if (upnpService != null && service != null) {
            // Sends Stop with no inputs and relays the result just as the other actions do.
            Action action = service.getAction("Stop");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("stopAction success");
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("stopAction failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }

    /**
     * 向已连接设备发送 SetVolumeDown 动作
     *
     * @param callback 结果回调，可为 null
     */
    public static void volumeDown(final Callback callback) {
        LOG.d("volumeDown()");
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        if (upnpService != null && service != null) {
            // The action name SetVolumeDown must match the device's service description exactly,
            // or the synchronous failure path runs.
            Action action = service.getAction("SetVolumeDown");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("volumeDown success");
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("volumeDown failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }

    /**
     * 向已连接设备发送 SetVolumeUp 动作
     *
     * @param callback 结果回调，可为 null
     */
    public static void volumeUp(final Callback callback) {
        LOG.d("volumeUp()");
        final AndroidUpnpService upnpService = ServiceManager.getInstance().getUpnpService();
        final Service service = ServiceManager.getInstance().getRemoteService();


        if (upnpService != null && service != null) {
            // Mirrors volumeDown with the SetVolumeUp action, and its failures follow the same two
            // paths.
            Action action = service.getAction("SetVolumeUp");
            if (action != null) {
                ActionInvocation actionInvocation = new ActionInvocation(action);
                upnpService.getControlPoint().execute(new ActionCallback(actionInvocation) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        LOG.d("volumeUp success");
                        if (callback != null)
                            callback.success(invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        LOG.e("volumeUp failure: " + defaultMsg);
                        if (callback != null)
                            callback.failure(invocation, operation, defaultMsg);
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(null, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.failure(null, null, null);
            }
        }
    }

}
