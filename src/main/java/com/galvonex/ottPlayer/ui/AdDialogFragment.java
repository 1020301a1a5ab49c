package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

/**
 * The full-cover ad of a menu: the picture of the first child ad meant for that menu (or for all
 * menus), which opens the ad's link when tapped. Showing it stamps the ad and that child with the
 * time and saves the ad under "latest_full_cover_ad_data", so its show-once rules see it.
 */
public class AdDialogFragment extends DialogFragment {

    private static final String AD = "ad";
    private static final String RELATE_ID = "relate_id";
    /**
     * True from showDialog until the dialog is destroyed, so only one full-cover ad is up at a
     * time.
     */
    public static boolean bExist = false;

    /**
     * The same Ad object as the caller's while this instance lives, so the stamps reach it.
     */
    private Ad mAd;

    public static AdDialogFragment newInstance(Ad ad, String relateId) {
        AdDialogFragment mInstance = new AdDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(AD, ad);
        args.putString(RELATE_ID, relateId);
        mInstance.setArguments(args);
        mInstance.mAd = ad;
        return mInstance;
    }

    public void showDialog(FragmentManager manager, String tag) {
        bExist = true;
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mAd == null) {
            mAd = getArguments().getParcelable(AD);
        }
        String relateId = getArguments().getString(RELATE_ID, "");
        Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.ad_dialog_fragment, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ad_image);
        view.findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Ads ads = null;
        if (mAd != null && mAd.getAdsList() != null) {
            for (Ads child : mAd.getAdsList()) {
                if (TextUtils.isEmpty(child.getMenuId()) || child.getMenuId().equals(relateId)) {
                    ads = child;
                    break;
                }
            }
        }
        if (ads != null) {
            final Ads shown = ads;
            if (!TextUtils.isEmpty(shown.getImage())) {
                String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                Picasso.get().load(OttService.getHamiVideoImage(getContext(), deviceType, shown.getImage())).into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", mAd.getType(), "廣告點擊", shown.getTitle());
                    ElementHandler.handle(getContext(), shown.getActionType(), shown.getLink(), shown.getCategoryStyle());
                    dismiss();
                }
            });
            DateTime now = new DateTime();
            shown.setShowDate(now);
            mAd.setShowDate(now);
            mAd.save(getContext(), "latest_full_cover_ad_data");
        } else {
            imageView.setOnClickListener(null);
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDestroy() {
        bExist = false;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
