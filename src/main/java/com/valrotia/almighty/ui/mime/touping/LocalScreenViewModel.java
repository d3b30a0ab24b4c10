/*
 * Holds the media list for the casting screens. Each init method queries one MediaStore table for
 * file paths, newest first, and posts the resulting FileEntity list to localFiles. localType is
 * not touched by this class.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valrotia.almighty.entitys.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

/** The chosen media type and the device's files of that type, newest first. */
public class LocalScreenViewModel extends AndroidViewModel {
    public MutableLiveData<Integer> localType = new MutableLiveData<>();
    public MutableLiveData<List<FileEntity>> localFiles = new MutableLiveData<>();

    public LocalScreenViewModel(@NonNull Application application) {
        super(application);
    }

    public void initPictureData() {
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public void initVideoData() {
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public void initAudioData() {
        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    // One worker thread, so results arrive in the order they were asked for.
    private void query(Uri uri) {
        // Runs off the main thread. postValue hands the list to observers on the main thread, and
        // if two lists are posted before it runs, only the later one is delivered.
        Schedulers.single().scheduleDirect(() -> {
            List<FileEntity> files = new ArrayList<>();
            try (Cursor c = getApplication().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // A null cursor still posts, as an empty list.
                while (c != null && c.moveToNext()) {
                    files.add(new FileEntity(new File(c.getString(0))));
                }
            }
            localFiles.postValue(files);
        });
    }
}
