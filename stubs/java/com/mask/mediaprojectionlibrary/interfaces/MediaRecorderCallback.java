// Stand-in for the screen-capture library's recording callback: the app overrides both.
package com.mask.mediaprojectionlibrary.interfaces;

import java.io.File;

public class MediaRecorderCallback {
    public void onSuccess(File file) {
    }

    public void onFail() {
    }
}
