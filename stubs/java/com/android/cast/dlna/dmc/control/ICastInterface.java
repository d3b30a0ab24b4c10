// Stand-in for the DLNA cast library's control callbacks: the result of a cast action.
package com.android.cast.dlna.dmc.control;

public interface ICastInterface {
    interface CastEventListener {
        void onSuccess(String url);

        void onFailed(String reason);
    }
}
