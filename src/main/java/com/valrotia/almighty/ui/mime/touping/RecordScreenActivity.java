/*
 * Records the screen, with or without sound, and after each finished recording offers to cast the
 * file to the DLNA device. onCreate starts the projection service and then runs initView,
 * initListener and initData in that order. onActivityResult hands the projection permission result
 * to createVirtualDisplay. The start button toggles between starting the timer and recorder and
 * stopping them, and the callback passed at start reports the file. Confirming its dialog casts
 * the file through the local media server and stores a record of type "4".
 */
package com.valrotia.almighty.ui.mime.touping;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.android.cast.dlna.dms.MediaServer;
import com.blankj.utilcode.util.ToastUtils;
import com.mask.mediaprojectionlibrary.interfaces.MediaProjectionNotificationEngine;
import com.mask.mediaprojectionlibrary.interfaces.MediaRecorderCallback;
import com.mask.mediaprojectionlibrary.utils.MediaProjectionHelper;
import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityRecordSrceenBinding;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.utils.CastObject;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import java.io.File;

import org.fourthline.cling.model.meta.Device;

public class RecordScreenActivity extends WrapperBaseActivity<ActivityRecordSrceenBinding, BasePresenter> {

    /**
     * isAudio and isVideo follow the two switches and both start on. isRecording is true while a
     * recording is running.
     */
    private boolean isAudio = true;
    private boolean isVideo = true;
    private boolean isRecording = false;
    private Device device;
    private MediaServer mMediaServer; // DMS

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission result goes straight to the helper, which sets up the virtual display the
        // recorder captures from.
        MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_record_srceen);
        doServiceStart();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The projection service is stopped before the base class finishes its teardown.
        doServiceStop();
        super.onDestroy();
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void initView() {
        initToolBar("录屏");
        getToolBar().setBackground(null);
        getImageViewLeft().setImageResource(R.mipmap.iv_back);

        // The server serves the recorded file to the renderer. It is started here and in onRestart
        // and stopped in onStop, so casting needs the activity to be visible.
        mMediaServer = new MediaServer(mContext);
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
    }

    @Override
    public void bindEvent() {
        DLNACastManager.getInstance().registerActionCallbacks(new ICastInterface.CastEventListener() {
            @Override
            public void onSuccess(String url) {
                DLNACastManager.getInstance().play();
            }

            @Override
            public void onFailed(String error) {
                ToastUtils.showShort("已断开连接");
                Log.e("error------", error);
            }
        });
    }

    private void initListener() {
        binding.swAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAudio = isChecked;
            }
        });
        binding.swScrenn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVideo = isChecked;
            }
        });
        binding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are read only when recording starts, so changing a switch during a
                // recording affects only the next one. With both off, a toast is shown and the
                // state stays idle.
                if (!isRecording) {
                    if (!isAudio && !isVideo) {
                        showToast("请任意打开一个功能");
                    } else {
                        binding.tvTime.startTimer();
                        doMediaRecorderStart();
                        isRecording = true;
                    }
                } else {
                    // Stopping does not cast anything here; any finished file arrives through the
                    // MediaRecorderCallback given in doMediaRecorderStart.
                    binding.tvTime.setText("开始录屏");
                    binding.tvTime.stopTimer();
                    doMediaRecorderStop();
                    isRecording = false;
                }
            }
        });
    }

    private void initData() {
        // The engine supplies the ongoing notification, with the service_start text, that the
        // projection service shows.
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                String startService = getString(R.string.service_start);
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(true)
                        .setTicker(startService).setContentText(startService)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
            }
        });
        // isExternalStorageLegacy exists only from API 29, hence the version check; its value is
        // only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.i("Environment.isExternalStorageLegacy: " + Environment.isExternalStorageLegacy());
        }
    }

    private void doServiceStart() {
        MediaProjectionHelper.getInstance().startService(this);
    }

    private void doServiceStop() {
        MediaProjectionHelper.getInstance().stopService(this);
    }

    private void doMediaRecorderStart() {
        // isAudio and isVideo are passed as the recorder's last two arguments and decide what is
        // captured.
        MediaProjectionHelper.getInstance().startMediaRecorder(new MediaRecorderCallback() {
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                LogUtil.i("MediaRecorder onSuccess: " + file.getAbsolutePath());
                Toast.makeText(getApplication(), getString(R.string.content_media_recorder_result, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
                DialogUtil.showConfirmRreceiptDialog(mContext, "", "点击确定开始投影", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        LogUtil.e("-----------------", file.getAbsolutePath());
                        // The device is checked when the dialog is confirmed, not when recording
                        // ended, so a device chosen in the meantime and picked up in onResume is
                        // used. With none, neither a cast nor a record happens.
                        if (device == null) {
                            showToast("请先连接设备！");
                            return;
                        }
                        // The URL is the media server's base URL followed by the file's absolute
                        // path, so the renderer fetches the recording from this phone.
                        DLNACastManager.getInstance().cast(device, CastObject.CastVideo.newInstance(mMediaServer.getBaseUrl() + file.getAbsolutePath(), "101", "TouPing"));
                        ScreenRecordEntity screenRecordEntity = new ScreenRecordEntity();
                        screenRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                        screenRecordEntity.setPath(file.getAbsolutePath());
                        // Type "4" marks screen recordings, apart from the local types 0 to 2 that
                        // LocalScreenActivity stores.
                        screenRecordEntity.setType("4");
                        DatabaseManager.getInstance(mContext).getScreenRecordDao().insert(screenRecordEntity);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
                LogUtil.e("MediaRecorder onFail");
            }
        }, isAudio, isVideo);
    }

    private void doMediaRecorderStop() {
        MediaProjectionHelper.getInstance().stopMediaRecorder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        device = ((App) getApplication()).deviceMutableLiveData.getValue();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
    }

    @Override
    protected void onStop() {
        super.onStop();
        DLNACastManager.getInstance().removeMediaServer(mMediaServer.getDevice());
        mMediaServer.stop();
    }
}
