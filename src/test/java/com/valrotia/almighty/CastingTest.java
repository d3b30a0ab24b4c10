/*
 * Robolectric tests of the casting tab, driven from MainActivity with the media permissions
 * granted. Each test taps views, advances the main looper and builds the activities the app asks
 * to start, since Robolectric only records those requests. assertCast ties the pieces together: it
 * waits for a new screen record in the database, then for the chosen renderer to have fetched
 * exactly that file's bytes from a loopback HTTP URL and to be playing.
 */
package com.valrotia.almighty;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.android.cast.dlna.dmc.RendererDevice;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.entitys.ScreenRecordEntity;
import com.valrotia.almighty.ui.adapter.DeviceRecycleAdapter;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import com.valrotia.almighty.widget.DrawingView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import static android.Manifest.permission.*;
import static android.provider.MediaStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The casting tab's jobs, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastingTest {
    /**
     * Cast to App to reach deviceMutableLiveData, the chosen renderer shared across screens.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    private Activity mainActivity;
    private RecyclerView devices;
    /**
     * Controller for the screen that openScreen built last; leaveAndReturn and the camera test
     * drive its lifecycle.
     */
    private ActivityController<? extends Activity> lastScreen;

    @Before
    public void openCastingTab() {
        // Granted before the activity is built, so its startup already sees them.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, CAMERA);
        mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_two selects the casting tab, whose device list the tests use.
        tap(mainActivity, R.id.rb_two);
        devices = mainActivity.findViewById(R.id.rv_devices);
    }

    private void idle(long milliseconds) {
        // Moves the paused main looper's clock forward, running every task due in that span, such
        // as TimerTextView ticks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    private void waitUntil(BooleanSupplier condition) throws Exception {
        // Polls up to 50 times. The real 100 ms sleep lets background threads finish and the 20 ms
        // idle delivers what they posted, so about five seconds pass before the final assert
        // fails.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void tap(View view) {
        // The short idle runs work the click posted.
        view.performClick();
        idle(20);
    }

    private void tap(Activity activity, int viewId) {
        tap(activity.findViewById(viewId));
    }

    private String textOf(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** Taps the view and starts the screen that the tap asked for. */
    private Activity openScreen(Activity from, int viewId) throws Exception {
        tap(from, viewId);
        // Throws a NullPointerException when the tap started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, as if the system had launched the screen
        // from this intent.
        lastScreen = Robolectric.buildActivity(screen, intent).setup();
        return lastScreen.get();
    }

    /** The user leaves the screen opened last and comes back to it. */
    private void leaveAndReturn() {
        // Pause and then resume again, so any work done on resume is repeated.
        lastScreen.pause().stop().restart().start().resume();
    }

    /** The renderer chosen in the device list; chooses the first one found if none is chosen yet. */
    private RendererDevice chosenRenderer() {
        if (app.deviceMutableLiveData.getValue() == null) {
            // Tapping the first row is expected to set the shared value. With an empty list
            // getChildAt returns null and the tap throws.
            tap(devices.getChildAt(0));
        }
        return (RendererDevice) app.deviceMutableLiveData.getValue();
    }

    private List<ScreenRecordEntity> screenRecords() {
        return DatabaseManager.getInstance(app).getScreenRecordDao().queryAll();
    }

    /** Waits for the newest record's file to reach the renderer and play; returns that file. */
    private File assertCast(int recordCount, String recordType) throws Exception {
        waitUntil(() -> screenRecords().size() == recordCount);
        // Element 0 is taken as the newest record.
        ScreenRecordEntity record = screenRecords().get(0);
        File castFile = new File(record.getPath());
        byte[] castBytes = Files.readAllBytes(castFile.toPath());
        RendererDevice renderer = chosenRenderer();
        // Bytes are compared so that each test's file is told apart from earlier ones.
        waitUntil(() -> Arrays.equals(castBytes, renderer.getLastFetched()) && renderer.isPlaying());
        // The URL must be a loopback address with some port, followed by the file's absolute path.
        assertTrue(renderer.getCurrentUri().matches("http://127.0.0.1:\\d+" + castFile.getPath()));
        // recordType is an index into ScreenRecordAdapter's word table.
        assertEquals(recordType, record.getType());
        return castFile;
    }

    @Test
    public void deviceList() {
        int[] castCards = {R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_06};
        for (int castCard : castCards) {
            ShadowToast.reset();
            tap(mainActivity, castCard);
            // With no renderer chosen, every card shows this toast and starts nothing.
            assertEquals("还未连接投屏设备", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        String rendererName = "Living Room TV (stand-in)";
        assertEquals(rendererName, textOf(devices.getChildAt(0), R.id.tv_device_name));
        RendererDevice renderer = chosenRenderer();
        // Choosing a renderer marks its row with a check prefix.
        assertEquals("✓ " + rendererName, textOf(devices.getChildAt(0), R.id.tv_device_name));
        ((DeviceRecycleAdapter) devices.getAdapter()).onDeviceRemoved(renderer);
        assertEquals(0, devices.getAdapter().getItemCount());
        // iv_sx refreshes the device list, bringing the renderer back as the only row.
        tap(mainActivity, R.id.iv_sx);
        assertEquals(1, devices.getAdapter().getItemCount());
    }

    @Test
    public void localMedia() throws Exception {
        chosenRenderer();
        Activity emptyList = openScreen(mainActivity, R.id.tv_01);
        // No media rows exist yet, so the first list shows its no-data view.
        waitUntil(() -> emptyList.findViewById(R.id.iv_nodata).isShown());
        int[] mediaCards = {R.id.tv_01, R.id.tv_02, R.id.tv_03};
        Uri[] mediaTables = {Video.Media.EXTERNAL_CONTENT_URI, Audio.Media.EXTERNAL_CONTENT_URI, Images.Media.EXTERNAL_CONTENT_URI};
        String[] fileNames = {"m.mp4", "m.mp3", "m.jpg"};
        // Video, audio and image casts record types 1, 2 and 0.
        String[] recordTypes = {"1", "2", "0"};
        ContentResolver resolver = app.getContentResolver();
        for (int k = 0; k < 3; k++) {
            ContentValues values = new ContentValues();
            values.put(MediaColumns.DISPLAY_NAME, fileNames[k]);
            Uri mediaRow = resolver.insert(mediaTables[k], values);
            // The inserted row's _data column gives the path the app will read; the file is then
            // created at that path.
            Cursor cursor = resolver.query(mediaRow, new String[]{"_data"}, null, null, null);
            cursor.moveToFirst();
            File mediaFile = new File(cursor.getString(0));
            cursor.close();
            mediaFile.getParentFile().mkdirs();
            // One byte equal to k makes each file's content distinct for assertCast.
            Files.write(mediaFile.toPath(), new byte[]{(byte) k});
            RecyclerView localFiles = openScreen(mainActivity, mediaCards[k]).findViewById(R.id.rv_local);
            // After a pause and resume, the list must settle on exactly one row: the file just
            // written.
            leaveAndReturn();
            waitUntil(() -> localFiles.getChildCount() == 1);
            tap(localFiles.getChildAt(0));
            // Record counts grow 1, 2, 3 across the loop.
            assertEquals(mediaFile, assertCast(k + 1, recordTypes[k]));
            // Deleting the row keeps the next list to its own file.
            resolver.delete(mediaRow, null, null);
        }
    }

    @Test
    public void drawing() throws Exception {
        chosenRenderer();
        Activity drawingActivity = openScreen(mainActivity, R.id.tv_04);
        leaveAndReturn();
        DrawingView drawingView = drawingActivity.findViewById(R.id.m_draw);
        SeekBar strokeWidth = drawingActivity.findViewById(R.id.seek_bar);
        int[] strokeActions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : strokeActions) {
            float x = action == MotionEvent.ACTION_DOWN ? 5 : drawingView.getWidth() - 5;
            // A horizontal stroke at y = 20, from x = 5 to 5 short of the right edge, drawn with
            // the starting pen.
            drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
        }
        strokeWidth.setProgress(55);
        // setProgress does not fire onStopTrackingTouch, so the test calls it itself.
        shadowOf(strokeWidth).getOnSeekBarChangeListener().onStopTrackingTouch(strokeWidth);
        tap(drawingActivity, R.id.tv_color);
        // The third color row, expected to give color3.
        tap(((RecyclerView) drawingActivity.findViewById(R.id.ry_color)).getChildAt(2));
        for (int action : strokeActions) {
            float x = action == MotionEvent.ACTION_DOWN ? 5 : drawingView.getWidth() - 5;
            drawingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
        }
        Bitmap drawing = drawingView.getImageBitmap();
        int middle = drawingView.getWidth() / 2;
        int background = drawing.getPixel(middle, 200);
        // The wider second stroke at y = 100 reaches y = 125 but not y = 135, and y = 200 gives
        // the untouched background.
        assertEquals(drawingActivity.getColor(R.color.color3), drawing.getPixel(middle, 125));
        assertEquals(background, drawing.getPixel(middle, 135));
        // tv_back undoes the last stroke. y = 100 shows the background again, while the first
        // stroke keeps color1 because its pen is a copy.
        tap(drawingActivity, R.id.tv_back);
        drawing = drawingView.getImageBitmap();
        assertEquals(background, drawing.getPixel(middle, 100));
        assertEquals(drawingActivity.getColor(R.color.color1), drawing.getPixel(middle, 20));
        tap(drawingActivity, R.id.tv_show);
        assertEquals("正在投屏", ShadowToast.getTextOfLatestToast());
        // Casting the drawing stores a record of type 3 whose file lies in a folder named dearxy.
        assertEquals("dearxy", assertCast(1, "3").getParentFile().getName());
    }

    @Test
    public void recording() throws Exception {
        chosenRenderer();
        Activity recordActivity = openScreen(mainActivity, R.id.tv_05);
        // Cleared after opening, so this screen resumes with no renderer chosen.
        app.deviceMutableLiveData.setValue(null);
        leaveAndReturn();
        TextView time = recordActivity.findViewById(R.id.tv_time);
        Switch screenSwitch = recordActivity.findViewById(R.id.sw_screnn);
        Switch audioSwitch = recordActivity.findViewById(R.id.sw_audio);
        audioSwitch.setChecked(false);
        screenSwitch.setChecked(false);
        tap(recordActivity, R.id.start);
        // With both switches off, start only shows a toast.
        assertEquals("请任意打开一个功能", ShadowToast.getTextOfLatestToast());
        screenSwitch.setChecked(true);
        tap(recordActivity, R.id.start);
        idle(2000);
        // Two seconds of looper time later the timer reads 00:02.
        assertEquals("00:02", time.getText().toString());
        // The second tap stops recording, and the cast dialog is read next.
        tap(recordActivity, R.id.start);
        idle(2000);
        assertEquals("开始录屏", time.getText().toString());
        AlertDialog castDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(castDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming with no renderer shows a toast and saves no record.
        assertEquals("请先连接设备！", ShadowToast.getTextOfLatestToast());
        assertTrue(screenRecords().isEmpty());
        chosenRenderer();
        leaveAndReturn();
        tap(recordActivity, R.id.start);
        tap(recordActivity, R.id.start);
        castDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No idle here; assertCast waits for the record and for playback.
        castDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertCast(1, "4");
    }

    @Test
    public void camera() throws Exception {
        DataSource shutterSound = DataSource.toDataSource("android.resource://com.valrotia.almighty/" + R.raw.kuaimen);
        // ShadowMediaPlayer needs media info for every data source it is given, here the shutter
        // sound.
        ShadowMediaPlayer.addMediaInfo(shutterSound, new ShadowMediaPlayer.MediaInfo());
        chosenRenderer();
        Activity cameraActivity = openScreen(mainActivity, R.id.tv_06);
        shadowOf(app).denyPermissions(CAMERA);
        // Recreated so the screen starts with the camera denied; the buttons tapped next must not
        // throw in that state.
        cameraActivity = lastScreen.recreate().get();
        int[] cameraButtons = {R.id.iv_switch, R.id.iv_flashlamp, R.id.iv_kuaimen};
        for (int cameraButton : cameraButtons) {
            tap(cameraActivity, cameraButton);
        }
        shadowOf(app).grantPermissions(CAMERA);
        // Drops the activity starts queued so far, so the share intent is the next one read.
        shadowOf(app).clearNextStartedActivities();
        leaveAndReturn();
        ImageView flashLamp = cameraActivity.findViewById(R.id.iv_flashlamp);
        tap(flashLamp);
        // The first flash tap shows aa_yhk_kai; after switching camera, the next tap shows
        // aa_yhk_zd.
        assertEquals(R.mipmap.aa_yhk_kai, shadowOf(flashLamp.getDrawable()).getCreatedFromResId());
        tap(cameraActivity, R.id.iv_switch);
        tap(flashLamp);
        assertEquals(R.mipmap.aa_yhk_zd, shadowOf(flashLamp.getDrawable()).getCreatedFromResId());
        tap(cameraActivity, R.id.iv_kuaimen);
        // The shutter stores a photo record of type 5 in dearxy and casts it.
        File photo = assertCast(1, "5");
        assertEquals("dearxy", photo.getParentFile().getName());
        ImageView album = cameraActivity.findViewById(R.id.iv_album);
        waitUntil(() -> album.isShown() && album.getDrawable() != null);
        Activity photoActivity = openScreen(cameraActivity, R.id.iv_album);
        assertEquals(photo.getPath(), photoActivity.getIntent().getStringExtra("path"));
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm";
        Intent shareToWeChat = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.tencent.mm");
        // Only the second package gets a resolver, so the first share row shows a toast and the
        // second starts an intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(shareToWeChat, weChat);
        int[] shareRows = {R.id.ll_qq, R.id.ll_wechat};
        for (int shareRow : shareRows) {
            tap(photoActivity, R.id.iv_share);
            PopupWindow sharePopup = shadowOf(app).getLatestPopupWindow();
            tap(sharePopup.getContentView().findViewById(shareRow));
            // Each row closes the popup whether or not a share starts.
            assertFalse(sharePopup.isShowing());
        }
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getPackage());
        // The photo is shared as a file Uri.
        assertEquals(Uri.fromFile(photo), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void records() {
        RecyclerView records = mainActivity.findViewById(R.id.recycler);
        String[] recordTypes = {"4", "3"};
        String[] typeWords = {"录屏", "画板"};
        String[] fileNames = {"r0.jpg", "r1.jpg"};
        for (int k = 0; k < 2; k++) {
            // Times are one minute apart: 1700000000000 and 1700000060000.
            long createTime = 1700000000000L + k * 60000;
            ScreenRecordEntity record = new ScreenRecordEntity();
            record.setType(recordTypes[k]);
            record.setPath("/x/" + fileNames[k]);
            record.setCreateTime(createTime);
            DatabaseManager.getInstance(app).getScreenRecordDao().insert(record);
            tap(mainActivity, R.id.rb_one);
            // Leaving and re-entering the tab reloads the list.
            tap(mainActivity, R.id.rb_two);
            assertEquals(k + 1, records.getAdapter().getItemCount());
            // The newest record is expected in the first row.
            View newestRow = records.getChildAt(0);
            assertEquals(typeWords[k], textOf(newestRow, R.id.tv_type));
            // Only the file name is shown, since ScreenRecordAdapter passes File.getName.
            assertEquals(fileNames[k], textOf(newestRow, R.id.tv_name));
            // %tF %<tR gives yyyy-MM-dd HH:mm in the default zone, matching bindRow.
            assertEquals(String.format("%tF %<tR", createTime), textOf(newestRow, R.id.tv_time));
        }
    }
}
