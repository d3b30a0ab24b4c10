/*
 * Lists local pictures, videos or audio in a three-column grid and casts the tapped file to a DLNA
 * renderer, serving it from a media server run inside this activity. The type comes from the
 * intent extra and goes into the view model's localType LiveData. Its observer sets the hint and
 * asks the view model to load files of that kind, and the localFiles observer then switches
 * between the grid and the empty views and fills the adapter. A tap casts only when a device was
 * read from the App's LiveData in onResume, and each such cast is also stored as a
 * ScreenRecordEntity.
 */
package com.valrotia.almighty.ui.mime.touping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.DLNACastManager;
import com.android.cast.dlna.dmc.control.ICastInterface;
import com.android.cast.dlna.dms.MediaServer;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valrotia.almighty.R;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.databinding.ActivityLocalScreenBinding;
import com.valrotia.almighty.entitys.FileEntity;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.ui.adapter.BaseRecyclerAdapter;
import com.valrotia.almighty.ui.adapter.FileRecycleAdapter;
import com.valrotia.almighty.utils.CastObject;
import com.valrotia.almighty.utils.VTBTimeUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class LocalScreenActivity extends WrapperBaseActivity<ActivityLocalScreenBinding, BasePresenter>
        implements BaseRecyclerAdapter.OnItemClickListener<FileEntity> {
    private LocalScreenViewModel localScreenViewModel;
    private ViewModelProvider viewModelProvider;
    private FileRecycleAdapter fileRecycleAdapter;
    /**
     * The type codes pick the hint and loader in the localType observer and the cast object kind
     * in onItemClick. They are also saved as text ("0", "1" or "2") in the record's type field.
     */
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    /**
     * The renderer to cast to. It is re-read on every onResume, so a device chosen on another
     * screen is used after returning here; while it is null, taps only move the selection.
     */
    private Device device;
    private static final String INTENT_LOCAL_TYPE = "INTENT_LOCAL_TYPE";
    private MediaServer mMediaServer; // DMS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_local_screen);
        // initData writes to localScreenViewModel, so it must run only after initView has assigned
        // that field.
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes initData read the new type extra, not the one from the first
        // launch.
        this.setIntent(intent);
        initData();
    }

    @Override
    public void initView() {
        initToolBar("投屏中");
        getToolBar().setBackground(null);
        getImageViewLeft().setImageResource(R.mipmap.iv_back);
        // The server is created and started once per creation. onStop stops it and onRestart
        // starts it again, so it is registered only while the activity is visible.
        mMediaServer = new MediaServer(mContext);
        mMediaServer.start();
        DLNACastManager.getInstance().addMediaServer(mMediaServer.getDevice());
        if (ObjectUtils.isEmpty(viewModelProvider)) {
            viewModelProvider = new ViewModelProvider(this);
        }
        localScreenViewModel = viewModelProvider.get(LocalScreenViewModel.class);
        binding.setOnClickListener(this::onClickCallback);

        binding.rvLocal.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        binding.rvLocal.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position modulo 3 gives the column. Column 0 gets 16dp left and 0 right, column
                // 1 gets 8dp on both sides, and column 2 gets 0 left and 16dp right. Top and
                // bottom are 4dp each, which makes an 8dp gap between rows.
                int itemDecoration = ConvertUtils.dp2px(8);
                int listDecoration = ConvertUtils.dp2px(16);
                outRect.top = itemDecoration / 2;
                outRect.bottom = itemDecoration / 2;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = listDecoration;
                    outRect.right = 0;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = itemDecoration;
                    outRect.right = itemDecoration;
                } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
                    outRect.left = 0;
                    outRect.right = listDecoration;
                }

            }
        });
        fileRecycleAdapter = new FileRecycleAdapter(mContext);
        fileRecycleAdapter.setOnItemClickListener(this);
        binding.rvLocal.setAdapter(fileRecycleAdapter);
        localScreenViewModel.localType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value outside the three codes matches no case, so the hint stays as it is and
                // nothing is loaded.
                switch (integer) {
                    case TYPE_PICTURE:
                        binding.tvHint.setText("点击图片可切换");
                        localScreenViewModel.initPictureData();
                        break;
                    case TYPE_VIDEO:
                        binding.tvHint.setText("点击视频可切换");
                        localScreenViewModel.initVideoData();
                        break;
                    case TYPE_AUDIO:
                        binding.tvHint.setText("点击音频可切换");
                        localScreenViewModel.initAudioData();
                        break;
                    default:
                        break;
                }
            }
        });
        localScreenViewModel.localFiles.observe(this, new Observer<List<FileEntity>>() {
            @Override
            public void onChanged(List<FileEntity> fileEntities) {
                // The list is handed to the adapter even when it is empty, so items left over from
                // the previous type are replaced while the no-data views are shown.
                if (fileEntities.size() == 0) {
                    binding.rvLocal.setVisibility(View.GONE);
                    binding.ivNodata.setVisibility(View.VISIBLE);
                    binding.tvNodata.setVisibility(View.VISIBLE);
                } else {
                    binding.rvLocal.setVisibility(View.VISIBLE);
                    binding.ivNodata.setVisibility(View.GONE);
                    binding.tvNodata.setVisibility(View.GONE);
                }
                fileRecycleAdapter.addAllAndClear(fileEntities);
            }
        });

        // Playback is started only from the success callback, after the renderer has accepted the
        // URL. A failure shows a disconnect toast and logs the error.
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

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
    }

    private void initData() {
        // A missing extra falls back to TYPE_PICTURE.
        int localType = getIntent().getIntExtra(INTENT_LOCAL_TYPE, TYPE_PICTURE);
        localScreenViewModel.localType.setValue(localType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        device = ((App) getApplication()).deviceMutableLiveData.getValue();
    }

    @Override
    public void onClickCallback(View view) {
    }

    @Override
    public void onItemClick(View v, int position, FileEntity data) {
        // The selection changes before the device check, so the tapped item is highlighted even
        // when nothing is cast.
        fileRecycleAdapter.setSelectIndex(position);
        if (device != null) {
            switch (localScreenViewModel.localType.getValue()) {
                case TYPE_PICTURE:
                    // The cast URL is the media server's base URL followed by the file path, so
                    // the renderer fetches the file from this phone. It works only while the
                    // server started in initView or onRestart is running.
                    DLNACastManager.getInstance().cast(device, CastObject.CastImage.newInstance(mMediaServer.getBaseUrl() + data.getFile().getPath(), "101", "TouPing"));
                    break;
                case TYPE_VIDEO:
                    DLNACastManager.getInstance().cast(device, CastObject.CastVideo.newInstance(mMediaServer.getBaseUrl()
                            + data.getFile().getPath(), "101", "TouPing"));
                    break;
                case TYPE_AUDIO:
                    DLNACastManager.getInstance().cast(device, CastObject.CastAudio.newInstance(mMediaServer.getBaseUrl()
                            + data.getFile().getPath(), "101", "TouPing"));
                    break;
                default:
                    break;
            }
            // The history record is written straight after the cast call, not from the success
            // callback, so it is saved even when the renderer later fails.
            ScreenRecordEntity screenRecordEntity = new ScreenRecordEntity();
            screenRecordEntity.setCreateTime(VTBTimeUtils.currentDateParserLong());
            screenRecordEntity.setPath(data.getFile().getPath());
            screenRecordEntity.setType(localScreenViewModel.localType.getValue() + "");
            DatabaseManager.getInstance(mContext).getScreenRecordDao().insert(screenRecordEntity);
        }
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

    /**
     * type should be one of TYPE_PICTURE, TYPE_VIDEO or TYPE_AUDIO.
     */
    public static void goLocalScreenActivity(Context context, int type) {
        // The type is read back by initData, through onCreate or, when an existing instance gets
        // the intent, through onNewIntent.
        Intent starter = new Intent(context, LocalScreenActivity.class);
        starter.putExtra(INTENT_LOCAL_TYPE, type);
        context.startActivity(starter);
    }

}
