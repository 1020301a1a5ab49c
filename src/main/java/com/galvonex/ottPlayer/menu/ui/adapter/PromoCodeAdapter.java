/*
 * Lists redeemed promo codes, one row per RedeemInfo, showing the event name, the code and the
 * redemption time when one is available. Tapping a row's detail view opens a dialog that
 * addRedeemDetailView fills with one entry per ProductAuthorization, each giving the product name,
 * description and authorization period.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.ProductAuthorization;
import com.galvonex.ottPlayer.menu.model.RedeemInfo;

import java.util.List;

import org.joda.time.base.AbstractDateTime;

public class PromoCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The Activity supplies string resources, the layout inflater and the context for the
     * AlertDialog builder.
     */
    Activity activity;
    /**
     * Stored by reference, so the caller's later changes to the list show up only after a notify
     * call.
     */
    List<RedeemInfo> redeeminfos;
    ViewGroup viewGroup;

    public PromoCodeAdapter(Activity activity, List<RedeemInfo> redeeminfos) {
        this.redeeminfos = redeeminfos;
        this.activity = activity;
    }

    public class PromoCodeViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView title_text;
        public TextView used_tv;
        public TextView detail_tv;
        public TextView promo_code_tv;
        public TextView exchanged_time_tv;


        public PromoCodeViewHolder(View view) {
            super(view);
            this.view = view;
            title_text = (TextView) view.findViewById(R.id.title_text);
            used_tv = (TextView) this.view.findViewById(R.id.used_tv);
            detail_tv = (TextView) this.view.findViewById(R.id.detail_tv);
            promo_code_tv = (TextView) this.view.findViewById(R.id.promo_code_tv);
            exchanged_time_tv = (TextView) this.view.findViewById(R.id.exchanged_time_tv);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_code_cell, parent, false);
        return new PromoCodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return redeeminfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast relies on onCreateViewHolder building nothing but PromoCodeViewHolder.
        final PromoCodeViewHolder promoCodeViewHolder = (PromoCodeViewHolder) holder;
        final RedeemInfo redeeminfo = redeeminfos.get(position);

        promoCodeViewHolder.title_text.setText(redeeminfo.getEventName());
        promoCodeViewHolder.promo_code_tv.setText(redeeminfo.getRedeemCode());

        // The redeem-time label is set only when a date value comes back; otherwise this bind
        // clears that view.
        AbstractDateTime time = redeeminfo.getRedeemTimeAsDateTime();
        if (time != null) {
            // The redeem_pattern format receives year, month and day as Joda integers, where the
            // month runs from 1 to 12, plus the time separately formatted as HH:mm.
            promoCodeViewHolder.exchanged_time_tv.setText(String.format(activity.getString(R.string.redeem_pattern), time.getYear(), time.getMonthOfYear(), time.getDayOfMonth(), redeeminfo.getRedeemTime("HH:mm")));
        } else {
            promoCodeViewHolder.exchanged_time_tv.setText("");
        }

        // The handler captures the final redeeminfo from this bind, so a recycled row shows the
        // detail of whichever item it is currently bound to.
        promoCodeViewHolder.detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.CustomDialog);

                // Each tap inflates a new dialog layout, so detail rows from earlier taps do not
                // pile up. The parent is null because the dialog supplies it once setView is
                // called.
                LinearLayout v2 = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.redeem_detail_dialog, null);

                addRedeemDetailView(v2, redeeminfo.getProductAuthorization());

                dialog.setView(v2);
                // The positive button's handler is empty, and AlertDialog dismisses itself after
                // the button is pressed.
                dialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Appends one inflated row per authorization to the dialog's inner LinearLayout. An empty list
     * leaves the container with no rows.
     */
    private void addRedeemDetailView(LinearLayout v, List<ProductAuthorization> productAuthorizations) {

        LinearLayout redeem_detail_dialog_linealayout = (LinearLayout) v.findViewById(R.id.redeem_detail_dialog_linealayout);

        for (ProductAuthorization productAuthorization : productAuthorizations) {
            View view2 = activity.getLayoutInflater().inflate(R.layout.list_item_redeem_detail, null);
            TextView product_name_textview = (TextView) view2.findViewById(R.id.product_name_textview);
            // Each product name is prefixed with an asterisk.
            product_name_textview.setText("*" + productAuthorization.getProductInfo().getName());
            TextView product_description_textview = (TextView) view2.findViewById(R.id.product_description_textview);
            product_description_textview.setText(productAuthorization.getProductInfo().getDescription());

            TextView start_end_time_textview = (TextView) view2.findViewById(R.id.start_end_time_textview);

            String start_time = productAuthorization.getAuthStartTime("yyyy/MM/dd HH:mm");
            String end_time = productAuthorization.getAuthEndTime("yyyy/MM/dd HH:mm");

            // Both ends use the pattern yyyy/MM/dd HH:mm. The period is shown only when both
            // strings are non-empty; otherwise the label is blanked.
            if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
                start_end_time_textview.setText(String.format(activity.getString(R.string.auth_time_pattern), start_time, end_time));
            } else {
                start_end_time_textview.setText("");
            }

            redeem_detail_dialog_linealayout.addView(view2);
        }
    }
}
