/*
 * Lists login records as rows of device type name and login time, in reverse of the list's order.
 * The adapter is typed on the base RecyclerView.ViewHolder, so binding casts back to
 * LoginInfoViewHolder, the only holder type onCreateViewHolder creates. The list is kept by
 * reference and must not be null.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.LoginRecord;

import java.util.List;

public class LoginRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private and not final, so code in the same package can reach or replace the list.
     */
    List<LoginRecord> loginRecords;

    public LoginRecordAdapter(List<LoginRecord> list){
        this.loginRecords = list;
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the reversed index in binding is never computed for
        // it.
        return loginRecords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Newest record first
        int realPosition = (loginRecords.size() - 1) - position;
        // Reverse mapping example: with 5 records, position 0 reads index 4 and position 4 reads
        // index 0. The cast holds because this adapter creates only LoginInfoViewHolder rows.
        LoginInfoViewHolder loginInfoViewHolder = (LoginInfoViewHolder) holder;
        LoginRecord loginRecord = loginRecords.get(realPosition);

        loginInfoViewHolder.device_tv.setText(loginRecord.getDeviceTypeName());
        loginInfoViewHolder.time_tv.setText(loginRecord.getLoginTime());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the returned row.
        View listItem= inflater.inflate(R.layout.login_info_cell, parent, false);

        LoginRecordAdapter.LoginInfoViewHolder loginInfoViewHolder = new LoginRecordAdapter.LoginInfoViewHolder(listItem);
        return loginInfoViewHolder;
    }

    /**
     * Looks up the device and time text views once per created row so binding only sets their
     * text.
     */
    public class LoginInfoViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView device_tv, time_tv;
        public LoginInfoViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            device_tv = (TextView) view.findViewById(R.id.device_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
        }
    }
}
