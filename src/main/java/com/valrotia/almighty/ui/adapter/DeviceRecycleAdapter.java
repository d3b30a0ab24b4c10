/*
 * Receives found and lost events from the cast registry and keeps the devices in arrival order as
 * the list's rows, each showing its friendly name. At most one device is chosen at a time and
 * marked with a check. Every tap reports the device and its new state to the listener.
 */
package com.valrotia.almighty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.OnDeviceRegistryListener;
import com.valrotia.almighty.R;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

/** The cast devices found so far; a tap chooses one, a second tap on it lets it go. */
public class DeviceRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDeviceRegistryListener {
    public interface OnItemSelectedListener {
        void onItemSelected(Device<?, ?, ?> castDevice, boolean selected);
    }

    private final Context context;
    private final OnItemSelectedListener listener;
    private final List<Device<?, ?, ?>> devices = new ArrayList<>();
    /**
     * Compared by identity, not equals; null means no device is chosen.
     */
    private Device<?, ?, ?> chosen;

    public DeviceRecycleAdapter(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Device<?, ?, ?> device = devices.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_device_name);
        name.setText((device == chosen ? "✓ " : "") + device.getDetails().getFriendlyName());
        holder.itemView.setOnClickListener(v -> {
            // Tapping the chosen device clears the choice, and tapping another one moves it. With
            // A chosen, a tap on B reports only (B, true), and A's row loses its check on the full
            // redraw.
            boolean selected = device != chosen;
            chosen = selected ? device : null;
            notifyDataSetChanged();
            listener.onItemSelected(device, selected);
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onDeviceAdded(Device<?, ?, ?> device) {
        // A device already listed by equals is skipped, so a repeated found event adds no row. The
        // new row's index is size minus one, for example 2 for a third device.
        if (!devices.contains(device)) {
            devices.add(device);
            notifyItemInserted(devices.size() - 1);
        }
    }

    @Override
    public void onDeviceRemoved(Device<?, ?, ?> device) {
        int index = devices.indexOf(device);
        if (index >= 0) {
            devices.remove(index);
            // The choice is dropped along with the row, so later taps and binds never compare
            // against a device that is no longer listed.
            if (device == chosen) {
                chosen = null;
            }
            notifyItemRemoved(index);
        }
    }
}
