/*
 * Receives the VOD info fetched for a tapped resume card and chooses how the parental check is
 * done. When a current user profile exists, its parental PIN is non-empty and Utils.isLevelAllowed
 * returns true for the profile's rating against the first content item's rating, a four-digit PIN
 * dialog opens and reports to ResumeParentalPinListener. In every other case
 * CheckParentalPinProcedure runs and reports to ResumeParentalPassListener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;

class ResumeVodSubscriber implements OnNextListener {

    final ResumeItemClickListener outer;
    final PlayingRecord record;

    ResumeVodSubscriber(ResumeItemClickListener resumeItemClickListener, PlayingRecord r) {
        this.outer = resumeItemClickListener;
        this.record = r;
    }

    @Override
    public void onNext(Object result) {

        // The result must be a Vod whose product has at least one content info, and the first
        // one's metadata must be a VodMetaData.
        Vod vod = (Vod) result;
        if (Utils.getCurrentUserProfile() != null
                && !Utils.getCurrentUserProfile().parentalPin.equals("")
                && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) vod.getProduct().getContentInfo().get(0).getMetaDataObject()).getRating())
          ) {

            // The title uses the activity-aware getRating(Activity), while the check above uses
            // getRating(); the expected length 4 matches the four-digit prompt.
            UserProfileEnterPinDialogFragment_parental pinDialog = UserProfileEnterPinDialogFragment_parental.newInstance(
                    "本片為" + ((VodMetaData) vod.getProduct().getContentInfo().get(0).getMetaDataObject()).getRating(outer.outer.outer.fragment.getActivity()) + "影片",
                    "請輸入4位數「分級密碼」進行收視",
                    "請輸入4位數字",
                    Utils.getCurrentUserProfile(),
                    false,
                    4,
                    new ResumeParentalPinListener(this));
            // With cancelable false, a back press or a touch outside the dialog does not dismiss
            // it.
            pinDialog.setCancelable(false);
            pinDialog.showDialog(outer.outer.outer.fragment.getActivity().getSupportFragmentManager(), "mUserProfileEnterPinDialog5");
        } else {
            // The record's product must be non-null, since its product id decides the parental
            // flag passed here.
            UserProfileEditUserActivity.CheckParentalPinProcedure(
                    outer.outer.outer.fragment.getContext(),
                    Utils.isParentalProductId(record.getProduct().getProductId()),
                    new ResumeParentalPassListener(this));
        }
    }
}
