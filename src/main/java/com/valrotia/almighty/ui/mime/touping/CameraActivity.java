/*
 * Shows a CameraX preview with back/front switching, a torch toggle and a shutter, and casts each
 * saved photo over DLNA to the device held in the application's live data. A local MediaServer is
 * started in initView and again in onRestart, and is removed and stopped in onStop, so photo files
 * can be served by URL while the activity is visible. onResume requests storage and camera
 * permission. Once permission is granted it selects the back lens, and startCamera binds the
 * preview and capture use cases to this lifecycle, setting the camera field the click handler
 * waits for. A successful capture plays a shutter sound, refreshes the gallery, shows a thumbnail,
 * casts the file and saves a record row.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.android.cast.dlna.dms.MediaServer;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.util.concurrent.ListenableFuture;
import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityCameraBinding;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.utils.CastObject;
import com.valrotia.almighty.utils.VTBStringUtils;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.PermissionManager;

import java.io.File;
import java.util.concurrent.ExecutionException;

import org.fourthline.cling.model.meta.Device;

public class CameraActivity extends BaseActivity<ActivityCameraBinding, BasePresenter> {

    private Preview preview;
    private ImageCapture imageCapture;
    /**
     * Lens currently requested. It is set to the back lens on each granted resume, replaced by the
     * switch button, and read by the flash button.
     */
    private CameraSelector cameraSelector;
    /**
     * Left and right channel volume for the shutter sound, at full scale.
     */
    private static final float BEEP_VOLUME = 1.0f;
    /**
     * Cast target, re-read from the application's live data on every onResume. It can be null when
     * nothing is connected.
     */
    private Device device;
    //框架自带的相机
    private Camera camera;

    /**
     * 保存图片的路径
     */
    private String savePath;

    //闪光灯状态
    private boolean isFlashlamp = false;

    /**
     * Stays null until startCamera has run once, which only happens after permission is granted.
     * onDestroy checks it for that reason.
     */
    private ProcessCameraProvider cameraProvider = null;

    /**
     * Local media server whose base URL prefixes photo paths when casting.
     */
    private MediaServer mMediaServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_camera);

    }


    @Override
    public void initView() {
        // Created once per activity instance. onStop stops it and onRestart starts the same
        // instance again.
        mMediaServer = new MediaServer(mContext);
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // A successful cast action triggers playback on the shared manager, and a failure shows a
        // disconnected toast and logs the error. DrawingActivity registers the same kind of
        // callback on this manager.
        DLNACastManager.getInstance().registerActionCallbacks(new ICastInterface.CastEventListener() {
            @Override
            public void onSuccess(String response) {
                DLNACastManager.getInstance().play();
            }

            @Override
            public void onFailed(String error) {
                ToastUtils.showShort("已断开连接");
                Log.e("error------", error);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        int flashOnIcon = R.mipmap.aa_yhk_kai;
        int i = view.getId();
        // Back is checked before the camera test, so it works even when the camera was never
        // bound.
        if (i == R.id.iv_back) {
            finish();
        } else if (camera == null) {
            // No camera until the permission is granted and a binding succeeds.
            return;
        } else if (i == R.id.iv_switch) {
            //切换摄像头
            if (cameraSelector.getLensFacing().equals(CameraSelector.LENS_FACING_BACK)) {
                cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .build();
                isFlashlamp = false;
                binding.ivFlashlamp.setImageResource(!isFlashlamp ? R.mipmap.aa_yhk_zd : flashOnIcon);
            } else {
                cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .build();
            }
            // Rebinds with the new selector, which produces a new Camera instance, so the torch is
            // not re-enabled after a switch.
            startCamera();
        } else if (i == R.id.iv_kuaimen) {
            //快门拍照
            takePhoto();
        } else if (i == R.id.iv_flashlamp) {
            //闪光灯设置
            if (cameraSelector.getLensFacing().equals(CameraSelector.LENS_FACING_FRONT)) {
                // The torch is only toggled for the back lens; on the front lens the click is
                // ignored.
                return;
            }
            // Flips the stored state and applies it through the bound camera's CameraControl, then
            // updates the icon to match.
            isFlashlamp = !isFlashlamp;
            if (isFlashlamp) {
                //Camera的实例通过bind to lifecycle返回
                camera.getCameraControl().enableTorch(true);
            } else {
                camera.getCameraControl().enableTorch(false);
            }
            binding.ivFlashlamp.setImageResource(!isFlashlamp ? R.mipmap.aa_yhk_zd : flashOnIcon);
        } else if (i == R.id.iv_album) {
            //跳转相册
            Bundle bundle = new Bundle();
            // savePath holds the last photo saved by this activity instance and is null until a
            // capture succeeds.
            bundle.putString("path",savePath);
            skipAct(PhotoActivity.class,bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 动态权限申请
        PermissionManager.requestPermissions(this, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isGranted) {
                        if (isGranted) {
                            //后置摄像头
                            cameraSelector = new CameraSelector.Builder()
                                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                                    .build();
                            startCamera();
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The cast target is refreshed here so a device connected elsewhere is picked up when the
        // user comes back.
        device = ((App) getApplication()).deviceMutableLiveData.getValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未授权时相机未启动
        if (cameraProvider != null) {
            cameraProvider.shutdown();
        }
    }


    /**
     * 启动相机
     */
    private void startCamera() {
        // 设置相机提供器
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        try {
            // get() blocks until the provider is ready. On ExecutionException or
            // InterruptedException the trace is printed and the camera field keeps its previous
            // value.
            cameraProvider = cameraProviderFuture.get();
            // 设置预览视图
            preview = new Preview.Builder().build();
            // 设置图像捕获器
            imageCapture = new ImageCapture.Builder().build();

            try {
                // 重新绑定 至少要一下
                cameraProvider.unbindAll();
                // Binding to this activity's lifecycle lets CameraX open and close the camera with
                // it. The returned Camera is what the torch control uses.
                camera = cameraProvider.bindToLifecycle(this,
                        cameraSelector, preview, imageCapture);
                // The preview surface is attached only after a successful binding; any failure in
                // this block is caught and just printed.
                if (preview != null && binding.surfacePreview != null && camera != null) {
                    preview.setSurfaceProvider(binding.surfacePreview.getSurfaceProvider());
                }
            } catch (Exception e) {
                System.out.println("Use case绑定失败");
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 快门拍照
     */
    private void takePhoto() {
        // The folder is created with mkdir, which makes only the last path level if it is missing.
        String basePath = VTBStringUtils.getBaseFilePath(mContext, "dearxy");
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // Each photo is named by the capture time in milliseconds with a .jpg extension.
        String imgName = System.currentTimeMillis() + ".jpg";
        File saveFile = new File(basePath, imgName);
        ImageCapture.OutputFileOptions outputFileOptions =
                new ImageCapture.OutputFileOptions.Builder(saveFile).build();
        // Callbacks are delivered on the main executor, so onImageSaved can update views directly.
        imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // The path is stored only on success, so the album button always opens a
                        // file that was written.
                        savePath = saveFile.getPath();
                        playerScanWav(mContext);
                        VTBStringUtils.refreshAlbumOnBitmap(mContext, savePath);
                        binding.ivAlbum.setVisibility(View.VISIBLE);
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
                        Glide.with(mContext).load(savePath).apply(options).into(binding.ivAlbum);
                        // The cast URL is the server's base URL followed by the photo's file path,
                        // sent to the device read at the last onResume.
                        DLNACastManager.getInstance().cast(device, CastObject.CastImage.newInstance(
                                mMediaServer.getBaseUrl() + savePath, "101", "TouPing"));
                        ScreenRecordEntity screenRecordEntity = new ScreenRecordEntity();
                        screenRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                        screenRecordEntity.setPath(savePath);
                        // Saved as a screen record of type "5" with the photo path and creation
                        // time.
                        screenRecordEntity.setType("5");
                        DatabaseManager.getInstance(mContext).getScreenRecordDao().insert(screenRecordEntity);

                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // Shows the numeric capture error code as a toast; nothing is stored.
                        com.viterbi.common.utils.ToastUtils.showShort(exception.getImageCaptureError());
                    }
                }
        );
    }

    /**
     * 播放音效
     */
    private void playerScanWav(Context context) {
        // A new player is created for every shot and releases itself when the sound finishes.
        MediaPlayer player = MediaPlayer.create(context, R.raw.kuaimen);
        player.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the server stopped in onStop again and re-adds its device to the cast manager.
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The server's device is removed from the manager before the server stops.
        DLNACastManager.getInstance().removeMediaServer(mMediaServer.getDevice());
        mMediaServer.stop();
    }
}
