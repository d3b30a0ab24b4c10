// Stand-in for the DLNA cast library's media item: what is cast (id, URL, name).
package com.android.cast.dlna.core;

public interface ICast {
    String getId();

    String getUri();

    String getName();
}
