// Stand-in for the DLNA cast control point: finds the stand-in renderer and casts media to it.
package com.android.cast.dlna.dmc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.cast.dlna.core.ICast;
import com.android.cast.dlna.dmc.control.ICastInterface;

import org.fourthline.cling.model.meta.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DLNACastManager {
    private static final DLNACastManager INSTANCE = new DLNACastManager();
    private final RendererDevice renderer = new RendererDevice("Living Room TV (stand-in)");
    private final List<OnDeviceRegistryListener> deviceListeners = new CopyOnWriteArrayList<>();
    // Latest registered wins: each casting screen registers its own on creation.
    private volatile ICastInterface.CastEventListener callback;

    public static DLNACastManager getInstance() {
        return INSTANCE;
    }

    public void bindCastService(Context context) {
    }

    public void unbindCastService(Context context) {
    }

    public void registerDeviceListener(OnDeviceRegistryListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void search(String deviceType, int maxSeconds) {
        for (OnDeviceRegistryListener l : deviceListeners) {
            onMain(() -> l.onDeviceAdded(renderer));
        }
    }

    // The renderer fetches from any server by URL, so the local servers need no bookkeeping.
    public void addMediaServer(Device<?, ?, ?> device) {
    }

    public void removeMediaServer(Device<?, ?, ?> device) {
    }

    public void registerActionCallbacks(ICastInterface.CastEventListener listener) {
        callback = listener;
    }

    /**
     * No control action is sent; the URL is downloaded on a new thread and the outcome is reported
     * through the callback.
     */
    public void cast(Device<?, ?, ?> device, ICast media) {
        if (!(device instanceof RendererDevice)) {
            report(null, device == null ? "no device" : "not a renderer");
            return;
        }
        String uri = media.getUri();
        new Thread(() -> report(uri, ((RendererDevice) device).fetch(uri)), "dlna-cast").start();
    }

    public void play() {
        renderer.play();
    }

    private void report(String uri, String failure) {
        onMain(() -> {
            ICastInterface.CastEventListener l = callback;
            if (l == null) {
                return;
            }
            if (failure == null) {
                l.onSuccess(uri);
            } else {
                l.onFailed(failure);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
