/*
 * Lets the user draw over a background image with a chosen pen color and size, then saves the
 * drawing as a JPEG and casts it over DLNA to the device held in the application's live data.
 * initView starts the local MediaServer and the ViewModel, prepares the pen, loads the background,
 * configures the size bar and builds the color list. bindEvent attaches a listener to the adapter
 * that initColor creates, so it needs initView to have run first. The MediaServer is started again
 * in onRestart and stopped in onStop. Casting needs storage permission and a connected device, and
 * each successful save also inserts a record row.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.android.cast.dlna.dms.MediaServer;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityDrawingBinding;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.ui.adapter.ColorAdapter;
import com.valrotia.almighty.utils.CastObject;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class DrawingActivity extends BaseActivity<ActivityDrawingBinding, BasePresenter> {

    /**
     * Color list adapter, created in initColor and null before it runs.
     */
    private ColorAdapter adapter;
    /**
     * Cast target, re-read from the application's live data on every onResume; null when nothing
     * is connected.
     */
    private Device device;
    private MediaServer mMediaServer;
    private LocalScreenViewModel localScreenViewModel;
    /**
     * Provider scoped to this activity, created lazily in initScreen.
     */
    private ViewModelProvider viewModelProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_drawing);
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        initScreen();
        initDrawView();
        loadImage();
        initBar();
        initColor();
    }

    private void initScreen() {
        mMediaServer = new MediaServer(mContext);
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
        // ObjectUtils.isEmpty is true for null, so the provider is built only on the first call.
        if (ObjectUtils.isEmpty(viewModelProvider)) {
            viewModelProvider = new ViewModelProvider(DrawingActivity.this);
        }
        // The ViewModel comes from an activity-scoped provider, so the same instance is returned
        // across configuration changes.
        localScreenViewModel = viewModelProvider.get(LocalScreenViewModel.class);
        localScreenViewModel.initPictureData();
    }

    private void initColor() {
        // Seven color resource ids. List positions match the adapter's item positions, and the
        // first entry matches the initial pen color set in initDrawView.
        List<Integer> list = new ArrayList<>();
        list.add(R.color.color1);
        list.add(R.color.color2);
        list.add(R.color.color3);
        list.add(R.color.color4);
        list.add(R.color.color5);
        list.add(R.color.color6);
        list.add(R.color.color7);
        adapter = new ColorAdapter(mContext, list, R.layout.item_color);
        binding.ryColor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        binding.ryColor.setAdapter(adapter);
        // Adds 16 of spacing between color swatches in the horizontal list.
        binding.ryColor.addItemDecoration(new ItemDecorationPading(16));
    }

    private void initDrawView() {
        // The pen is initialised before its size (10) and color are set.
        binding.mDraw.initializePen();
        binding.mDraw.setPenSize(10);
        binding.mDraw.setPenColor(getColor(R.color.color1));
    }

    /**
     * 事件处理
     */
    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<Integer>() {
            @Override
            public void onItemClick(View view, int position, Integer bean) {
                // The selected swatch is highlighted, and its resource id is resolved to an actual
                // color before it is passed to the pen.
                adapter.updateSelect(position);
                binding.mDraw.setPenColor(ContextCompat.getColor(mContext, bean));
            }
        });
        // Same callback as in CameraActivity: a success starts playback, and a failure toasts and
        // logs.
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
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_size) {
            // The size and color panels replace each other. INVISIBLE keeps the hidden panel's
            // space in the layout.
            binding.llSizeContainer.setVisibility(View.VISIBLE);
            binding.llColorContainer.setVisibility(View.INVISIBLE);
        } else if (i == R.id.tv_color) {
            binding.llSizeContainer.setVisibility(View.INVISIBLE);
            binding.llColorContainer.setVisibility(View.VISIBLE);
        } else if (i == R.id.tv_back) {
            // Reverts the last stroke on the drawing view.
            binding.mDraw.undo();
        } else if (i == R.id.tv_show) {
            // Saving needs storage permission, so playScreen runs only after the request is
            // granted; a refusal does nothing.
            PermissionManager.requestPermissions(DrawingActivity.this, new PermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isGranted) {
                            if (isGranted) {
                                playScreen();
                            }
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * Path of the most recent saved drawing, or null if the last save failed.
     */
    private String savePath;

    private void playScreen() {
        //投屏
        if (device != null) {
            // The current bitmap is written as a JPEG under "dearxy", named by the current time.
            // The call returns its path, or null when saving fails.
            savePath = VtbFileUtil.saveImageToGalleryJPG(mContext, binding.mDraw.getImageBitmap(), "dearxy",
                    VTBTimeUtils.currentDateParserLong() + ".jpg", true);
            if (savePath != null) {
                showToast("正在投屏");
                LogUtil.e("-----------------", savePath);
                DLNACastManager.getInstance().cast(device, CastObject.CastImage.newInstance(
                        mMediaServer.getBaseUrl() + savePath, "101", "TouPing"));
                ScreenRecordEntity screenRecordEntity = new ScreenRecordEntity();
                screenRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
                screenRecordEntity.setPath(savePath);
                // Recorded as a screen record of type "3" with the file path and creation time.
                screenRecordEntity.setType("3");
                DatabaseManager.getInstance(mContext).getScreenRecordDao().insert(screenRecordEntity);
            } else {
                // A null path means the save failed, so nothing is cast or recorded.
                showToast("加载画本");
            }
        } else {
            showToast("请先连接设备！");
        }
    }

    /**
     * 加载背景 横版
     */
    public void loadImage() {
        // The resource is decoded once and handed to the draw view as its canvas.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.white);
        binding.mDraw.loadImage(bitmap);
    }

    private void initBar() {
        // The bar runs from 5 to 100 in ten sections, with section and thumb labels shown.
        binding.seekBar.getConfigBuilder()
                .min(5)
                .max(100)
                .progress(1)
                .sectionCount(10)
                .secondTrackColor(ContextCompat.getColor(mContext, R.color.mainTab3))
                .showSectionText()
                .showThumbText()
                .build();
        binding.seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                LogUtil.e("---------------", progressFloat + "getProgressOnActionUp");
                // Pen size changes only when the finger lifts; the in-drag and final callbacks are
                // left empty.
                binding.mDraw.setPenSize(progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so a device connected on another screen is used for the next
        // cast.
        device = ((App) getApplication()).deviceMutableLiveData.getValue();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Starts the server stopped in onStop again and registers its device with the manager once
        // more.
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The device is removed from the manager before the server stops.
        DLNACastManager.getInstance().removeMediaServer(mMediaServer.getDevice());
        mMediaServer.stop();
    }
}
