/*
 * Handles the HTTP reply of a device-list query by parsing the JSON body into a
 * HollywoodDeviceResponse. It picks one of three dialogs by comparing the number of listed devices
 * with maxDeviceNumber. The first two dialogs request the current content's URL when they finish;
 * the third closes the activity.
 */
package com.galvonex.ottPlayer.ui.dual;

import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.ui.VideoDetailActivity;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.google.gson.Gson;

class PlayerDualActivity$38$12 implements HttpClient.HttpResponse {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$12(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onError(String error)
    {
        // A failed request is only logged; no dialog is shown and no retry is made.
        LOG.d("onError");
    }

    public void onSuccess(String body)
    {
        LOG.d("success_phase1");
        try
        {
            HollywoodDeviceResponse response = new Gson().fromJson(body, HollywoodDeviceResponse.class);
            // Pick the dialog by how many devices are registered against the allowed maximum
            if (response.HollywoodDeviceList.size() < Integer.parseInt(response.maxDeviceNumber)) {
                // Fewer devices than the maximum, e.g. 2 listed with maxDeviceNumber "3", gives
                // the type1 dialog.
                VideoDetailActivity.ShowHollywoodDialog_type1_phase1(PlayerDualActivity.getContext(parent.activity), PlayerDualActivity.getVod(parent.activity), response, new OnNextListener()
                {
                    public void onNext(Object obj)
                    {
                        parent.activity.getContentURL(PlayerDualActivity.getContent(parent.activity));
                    }
                });
            }else if (response.HollywoodDeviceList.size() == Integer.parseInt(response.maxDeviceNumber) && Integer.parseInt(response.revocationAvailable) != 0) {
                // At the maximum with revocationAvailable nonzero, e.g. 3 of "3" and "1", gives
                // the type2 dialog.
                VideoDetailActivity.ShowHollywoodDialog_type2_phase1(PlayerDualActivity.getContext(parent.activity), PlayerDualActivity.getVod(parent.activity), response, new OnNextListener()
                {
                    public void onNext(Object obj)
                    {
                        parent.activity.getContentURL(PlayerDualActivity.getContent(parent.activity));
                    }
                });
            }else if (response.HollywoodDeviceList.size() == Integer.parseInt(response.maxDeviceNumber) && Integer.parseInt(response.revocationAvailable) == 0) {
                // At the maximum with revocationAvailable "0", the type3 dialog closes the
                // activity instead of requesting the URL.
                VideoDetailActivity.ShowHollywoodDialog_type3_phase1(PlayerDualActivity.getContext(parent.activity), PlayerDualActivity.getVod(parent.activity), response, new OnNextListener()
                {
                    public void onNext(Object obj)
                    {
                        parent.activity.finish();
                    }
                });
            }
            // If more devices are listed than the maximum, no branch matches and nothing is shown.
            return;
        }
        catch (Exception e)
        {
            // A body that fails to parse, a null list, or a non-numeric count string throws here
            // and is only printed, so no dialog appears.
            e.printStackTrace();
        }
    }
}
