/*
 * List adapter that shows one row per remote device, labelled with the model name from the
 * device's details. It reads the caller's list directly, so the caller must call
 * notifyDataSetChanged after changing that list. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.galvonex.ottPlayer.upnp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvonex.ottPlayer.R;

import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Adapter for the UPnP device list view. It displays the model name of each remote device.
 *
 */
public class UPNPAdapter extends BaseAdapter {

    private Context mContext;
    private int mResId;
    /**
     * The list is kept by reference rather than copied, so the count and the rows always reflect
     * the caller's current list.
     */
    private List<RemoteDevice> mConnectDevice;

    public UPNPAdapter(Context context, List<RemoteDevice> connectDeviceList) {
        mContext = context;
        mConnectDevice = connectDeviceList;
    }

    @Override
    public int getCount() {
        return mConnectDevice.size();
    }

    @Override
    public RemoteDevice getItem(int position) {
        return mConnectDevice.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Otherwise the cached
        // TextView is taken from the tag, which avoids another findViewById call.
        if (convertView == null) {
            // Let's create view holder for this view if not available
            holder = new ViewHolder();
            // Inflated with a null parent, so layout parameters from the row's root element are
            // not applied by the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_upnp_txt, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_upnp_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Device device = getItem(position);
        // A null entry leaves the recycled row showing its previous text.
        if (device != null) {
            holder.tv.setText(device.getDetails().getModelDetails().getModelName());
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tv;
    }

}
