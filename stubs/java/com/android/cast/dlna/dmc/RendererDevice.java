// Stand-in for the DLNA renderer (a TV, a device): fetches the cast URL over HTTP and "plays" it.
package com.android.cast.dlna.dmc;

import org.fourthline.cling.model.meta.Device;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class RendererDevice extends Device<Object, RendererDevice, Object> {
    private volatile String currentUri;
    private volatile byte[] lastFetched;
    private volatile boolean playing;

    RendererDevice(String friendlyName) {
        super(friendlyName);
    }

    // Blocking; returns null when the media was fetched (HTTP 200), else the reason.
    String fetch(String uri) {
        playing = false;
        try {
            URL u = new URL(uri);
            // Only the scheme, host, port and path are kept, so any query or fragment in the cast
            // URL is dropped from the request.
            String ascii = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), null, null).toASCIIString();
            HttpURLConnection c = (HttpURLConnection) new URL(ascii.replace("+", "%2B")).openConnection();
            try {
                int code = c.getResponseCode();
                if (code != 200) {
                    return "HTTP " + code + " for " + uri;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                lastFetched = out.toByteArray();
                currentUri = uri;
                return null;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    void play() {
        // This only sets a flag after a successful fetch; nothing is decoded or shown.
        playing = currentUri != null;
    }

    public String getCurrentUri() {
        return currentUri;
    }

    public byte[] getLastFetched() {
        return lastFetched;
    }

    public boolean isPlaying() {
        return playing;
    }
}
