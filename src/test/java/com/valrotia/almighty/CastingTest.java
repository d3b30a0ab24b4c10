package com.valrotia.almighty;
import android.app.*;
import android.content.*;
import android.content.pm.*;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import static android.Manifest.permission.*;
import static android.provider.MediaStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
/** Issue 3: the casting tab's jobs, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CastingTest {
  App app = (App) RuntimeEnvironment.getApplication();
  Activity m;
  RecyclerView rv;
  @Before
  public void up() {
    shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, CAMERA);
    m = Robolectric.buildActivity(MainActivity.class).setup().get();
    tap(m, R.id.rb_two);
    rv = m.findViewById(R.id.rv_devices);
  }
  void idle(long ms) {
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
  void w(BooleanSupplier c) throws Exception {
    for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
      Thread.sleep(100);
      idle(20);
    }
    assertTrue(c.getAsBoolean());
  }
  void tap(View v) {
    v.performClick();
    idle(20);
  }
  void tap(Activity a, int id) {
    tap(a.findViewById(id));
  }
  String txt(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }
  Activity open(Activity a, int id) throws Exception {
    tap(a, id);
    Intent i = shadowOf(app).getNextStartedActivity();
    return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
  }
  RendererDevice dev() {
    if (app.deviceMutableLiveData.getValue() == null) tap(rv.getChildAt(0));
    return (RendererDevice) app.deviceMutableLiveData.getValue();
  }
  List<ScreenRecordEntity> recs() {
    return DatabaseManager.getInstance(app).getScreenRecordDao().queryAll();
  }
  File cast(int n, String type) throws Exception {
    w(() -> recs().size() == n);
    var r = recs().get(0);
    var f = new File(r.getPath());
    byte[] b = Files.readAllBytes(f.toPath());
    var d = dev();
    w(() -> Arrays.equals(b, d.getLastFetched()) && d.isPlaying());
    assertTrue(d.getCurrentUri().matches("http://127.0.0.1:\\d+" + f.getPath()));
    assertEquals(type, r.getType());
    return f;
  }
  String toast() {
    return ShadowToast.getTextOfLatestToast();
  }
  @Test
  public void deviceList() {
    for (int id = R.id.tv_01; id <= R.id.tv_06; id++) {
      ShadowToast.reset();
      tap(m, id);
      assertEquals("还未连接投屏设备", toast());
      assertNull(shadowOf(app).getNextStartedActivity());
    }
    String n = "Living Room TV (stand-in)";
    assertEquals(n, txt(rv.getChildAt(0), R.id.tv_device_name));
    var d = dev();
    assertEquals("✓ " + n, txt(rv.getChildAt(0), R.id.tv_device_name));
    ((DeviceRecycleAdapter) rv.getAdapter()).onDeviceRemoved(d);
    assertEquals(0, rv.getAdapter().getItemCount());
    tap(m, R.id.iv_sx);
    assertEquals(1, rv.getAdapter().getItemCount());
  }
  @Test
  public void localMedia() throws Exception {
    dev();
    var a = open(m, R.id.tv_01);
    w(() -> a.findViewById(R.id.iv_nodata).isShown());
    Uri[] u = {Video.Media.EXTERNAL_CONTENT_URI, Audio.Media.EXTERNAL_CONTENT_URI, Images.Media.EXTERNAL_CONTENT_URI};
    var cr = app.getContentResolver();
    for (int k = 0; k < 3; k++) {
      var v = new ContentValues();
      v.put(MediaColumns.DISPLAY_NAME, "m." + "mp4mp3jpg".substring(3 * k, 3 * k + 3));
      var c = cr.query(u[k] = cr.insert(u[k], v), new String[]{"_data"}, null, null, null);
      c.moveToFirst();
      var f = new File(c.getString(0));
      c.close();
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), new byte[]{(byte) k});
      RecyclerView g = open(m, R.id.tv_01 + k).findViewById(R.id.rv_local);
      w(() -> g.getChildCount() == 1);
      tap(g.getChildAt(0));
      assertEquals(f, cast(k + 1, "" + (k + 1) % 3));
      cr.delete(u[k], null, null);
    }
  }
  void stroke(View v, float y) {
    for (int a : new int[]{0, 2, 1}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == 0 ? 5 : v.getWidth() - 5, y, 0));
  }
  @Test
  public void drawing() throws Exception {
    dev();
    var a = open(m, R.id.tv_04);
    DrawingView dv = a.findViewById(R.id.m_draw);
    SeekBar sb = a.findViewById(R.id.seek_bar);
    stroke(dv, 20);
    sb.setProgress(55);
    shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
    tap(a, R.id.tv_color);
    tap(((RecyclerView) a.findViewById(R.id.ry_color)).getChildAt(2));
    stroke(dv, 100);
    var b = dv.getImageBitmap();
    int x = dv.getWidth() / 2, bg = b.getPixel(x, 200);
    assertEquals(a.getColor(R.color.color3), b.getPixel(x, 125));
    assertEquals(bg, b.getPixel(x, 135));
    tap(a, R.id.tv_back);
    b = dv.getImageBitmap();
    assertEquals(bg, b.getPixel(x, 100));
    assertEquals(a.getColor(R.color.color1), b.getPixel(x, 20));
    tap(a, R.id.tv_show);
    assertEquals("正在投屏", toast());
    assertEquals("dearxy", cast(1, "3").getParentFile().getName());
  }
  @Test
  public void recording() throws Exception {
    dev();
    var a = open(m, R.id.tv_05);
    TextView t = a.findViewById(R.id.tv_time);
    Switch v = a.findViewById(R.id.sw_screnn);
    ((Switch) a.findViewById(R.id.sw_audio)).setChecked(false);
    v.setChecked(false);
    tap(a, R.id.start);
    assertEquals("请任意打开一个功能", toast());
    v.setChecked(true);
    tap(a, R.id.start);
    idle(2000);
    assertEquals("00:02", t.getText().toString());
    tap(a, R.id.start);
    idle(2000);
    assertEquals("开始录屏", t.getText().toString());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    cast(1, "4");
  }
  int icon(Activity a) {
    return shadowOf(((ImageView) a.findViewById(R.id.iv_flashlamp)).getDrawable()).getCreatedFromResId();
  }
  @Test
  public void camera() throws Exception {
    ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://com.valrotia.almighty/" + R.raw.kuaimen), new ShadowMediaPlayer.MediaInfo());
    dev();
    var a = open(m, R.id.tv_06);
    tap(a, R.id.iv_flashlamp);
    assertEquals(R.mipmap.aa_yhk_kai, icon(a));
    tap(a, R.id.iv_switch);
    tap(a, R.id.iv_flashlamp);
    assertEquals(R.mipmap.aa_yhk_zd, icon(a));
    tap(a, R.id.iv_kuaimen);
    var f = cast(1, "5");
    assertEquals("dearxy", f.getParentFile().getName());
    ImageView al = a.findViewById(R.id.iv_album);
    w(() -> al.isShown() && al.getDrawable() != null);
    var p = open(a, R.id.iv_album);
    assertEquals(f.getPath(), p.getIntent().getStringExtra("path"));
    var ri = new ResolveInfo();
    ri.activityInfo = new ActivityInfo();
    ri.activityInfo.packageName = ri.activityInfo.name = "com.tencent.mm";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.tencent.mm"), ri);
    for (int row : new int[]{R.id.ll_qq, R.id.ll_wechat}) {
      tap(p, R.id.iv_share);
      var pw = shadowOf(app).getLatestPopupWindow();
      tap(pw.getContentView().findViewById(row));
      assertFalse(pw.isShowing());
    }
    assertEquals("未安装QQ", toast());
    var i = shadowOf(app).getNextStartedActivity();
    assertEquals("com.tencent.mm", i.getPackage());
    assertEquals(Uri.fromFile(f), i.getParcelableExtra(Intent.EXTRA_STREAM));
  }
  @Test
  public void records() {
    RecyclerView r = m.findViewById(R.id.recycler);
    for (int k = 0; k < 2; k++) {
      var e = new ScreenRecordEntity();
      long t = 1700000000000L + k * 60000;
      e.setType("" + (4 - k));
      e.setPath("/x/r" + k + ".jpg");
      e.setCreateTime(t);
      DatabaseManager.getInstance(app).getScreenRecordDao().insert(e);
      tap(m, R.id.rb_one);
      tap(m, R.id.rb_two);
      assertEquals(k + 1, r.getAdapter().getItemCount());
      var v = r.getChildAt(0);
      assertEquals(k == 0 ? "录屏" : "画板", txt(v, R.id.tv_type));
      assertEquals("r" + k + ".jpg", txt(v, R.id.tv_name));
      assertEquals(String.format("%tF %<tR", t), txt(v, R.id.tv_time));
    }
  }
}
