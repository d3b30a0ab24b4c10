// Stand-in for the DLNA media server (DMS): a real local HTTP server (NanoHTTPD) serving files by absolute path.
package com.android.cast.dlna.dms;

import android.content.Context;
import android.util.Log;

import org.fourthline.cling.model.meta.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

public class MediaServer {
    private final Device<?, ?, ?> device = new Device<Object, Device, Object>("Local media server") {
    };
    /**
     * Binds to loopback on a system-picked port, so only this device can fetch, whereas a DLNA
     * media server serves the local network.
     */
    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            File f = new File(session.getUri());
            if (!f.isFile()) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            }
            try {
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
            }
        }
    };
    private int port = -1;

    public MediaServer(Context context) {
    }

    public void start() {
        try {
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            port = http.getListeningPort();
        } catch (IOException e) {
            Log.e("MediaServer", "start failed", e);
        }
    }

    public void stop() {
        http.stop();
    }

    public Device<?, ?, ?> getDevice() {
        return device;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }
}
