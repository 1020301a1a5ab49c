/*
 * Receives the device-list response requested from ContentUrlObserver.onError. It picks one of
 * three dialogs by comparing the registered device count with the maximum. The first two dialogs
 * go on to request the content URL again, and the third finishes the player.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.google.gson.Gson;

class PlayerActivity$33$11 implements HttpClient.HttpResponse {
    final ContentUrlObserver observer;

    public PlayerActivity$33$11(ContentUrlObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onError(String str) {
        // A failed request is only logged, and no dialog is shown.
        LOG.d("onError");
    }

    @Override
    public void onSuccess(String str) {
        LOG.d("success_phase1");
        try {
            HollywoodDeviceResponse hollywoodDeviceResponse = new Gson().fromJson(str, HollywoodDeviceResponse.class);
            // maxDeviceNumber is parsed from text. A non-numeric value throws, and the catch below
            // logs it. Example: 2 devices with a maximum of 3 picks the first dialog.
            if (hollywoodDeviceResponse.HollywoodDeviceList.size() < Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber)) {
                VideoDetailActivity.ShowHollywoodDialog_type1_phase1(PlayerActivity.getContext(this.observer.playerActivity), PlayerActivity.getVod(this.observer.playerActivity), hollywoodDeviceResponse, new PlayerActivity$33$11$1(this));
            } else if (hollywoodDeviceResponse.HollywoodDeviceList.size() == Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber) && Integer.parseInt(hollywoodDeviceResponse.revocationAvailable) != 0) {
                VideoDetailActivity.ShowHollywoodDialog_type2_phase1(PlayerActivity.getContext(this.observer.playerActivity), PlayerActivity.getVod(this.observer.playerActivity), hollywoodDeviceResponse, new PlayerActivity$33$11$2(this));
            } else if (hollywoodDeviceResponse.HollywoodDeviceList.size() == Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber) && Integer.parseInt(hollywoodDeviceResponse.revocationAvailable) == 0) {
                VideoDetailActivity.ShowHollywoodDialog_type3_phase1(PlayerActivity.getContext(this.observer.playerActivity), PlayerActivity.getVod(this.observer.playerActivity), hollywoodDeviceResponse, new PlayerActivity$33$11$3(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
