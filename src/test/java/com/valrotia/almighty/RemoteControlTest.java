package com.valrotia.almighty;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.valrotia.almighty.common.DataProvider;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.entitys.ControlRecordEntity;
import com.valrotia.almighty.ui.mime.control.ControlRecordActivity;
import com.valrotia.almighty.ui.mime.control.brand.BrandActivity;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import com.viterbi.common.utils.VtbFileUtil;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Remote-control tab: cards, brands, control records. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    Application app = RuntimeEnvironment.getApplication();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    void grant() { shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE); }
    static String text(View v) { return ((TextView) v).getText().toString(); }
    static String read(File f) throws Exception { return f.exists() ? new String(Files.readAllBytes(f.toPath())) : ""; }
    Intent tap(int id) { idle(); main.findViewById(id).performClick(); idle(); return shadowOf(app).getNextStartedActivity(); }
    String await(File f, String a, int n) throws Exception {
        for (; n > 0 && !read(f).equals(a); n--) { Thread.sleep(100); idle(); }
        return read(f);
    }
    File copied(String key) throws Exception {
        File f = new File(VtbFileUtil.getBaseFilePath(app, "bin"), key + ".txt");
        String a = new String(app.getAssets().open("bin/" + key + ".txt").readAllBytes());
        assertEquals(a, await(f, a, 50));
        return f;
    }
    @Test
    public void cards() throws Exception {
        shadowOf(main).receiveResult(tap(R.id.con_02), 0, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        grant();
        int[] ids = {R.id.con_02, R.id.con_03, R.id.con_04, R.id.con_05, R.id.con_06, R.id.con_07}, at = {3, 1, 5, 2, 7, 4};
        for (int i = 0; i < 6; i++) {
            var e = DataProvider.getListElectric().get(at[i]);
            var in = tap(ids[i]);
            assertEquals(BrandActivity.class.getName() + e.getKey() + e.getName() + e.getName(),
                    in.getComponent().getClassName() + in.getStringExtra("key") + in.getStringExtra("name") + text(main.findViewById(ids[i])));
        }
        File f = copied("fan");
        f.delete();
        tap(R.id.con_02);
        assertEquals("", await(f, "-", 10));
    }
    @Test
    public void brands() throws Exception {
        grant();
        var in = tap(R.id.con_03);
        Files.write(copied("air").toPath(), "X\nY".getBytes());
        var b = Robolectric.buildActivity(BrandActivity.class, in).setup().get();
        var name = in.getStringExtra("name");
        ListView lv = b.findViewById(R.id.lv_brand);
        assertEquals(name + 2, text(b.findViewById(R.id.vtb_title)) + lv.getCount());
        lv.performItemClick(null, 1, 1);
        var r = DatabaseManager.getInstance(app).getControlRecordDao().queryAll().get(0);
        assertEquals(name + " Y", r.getName() + " " + r.getBrand());
        assertTrue(r.getCreateTime() > 0 && ShadowToast.getTextOfLatestToast().contains(name + " Y"));
    }
    @Test
    public void records() {
        var in = tap(R.id.con_01);
        assertEquals(ControlRecordActivity.class.getName(), in.getComponent().getClassName());
        var c = Robolectric.buildActivity(ControlRecordActivity.class, in).setup();
        View warn = c.get().findViewById(R.id.tv_warn);
        assertEquals(View.VISIBLE, warn.getVisibility());
        for (int i = 2; i > 0; i--) { var e = new ControlRecordEntity(); e.setName("n"); e.setBrand("b" + i); e.setCreateTime(i * 1000L); DatabaseManager.getInstance(app).getControlRecordDao().insert(e); }
        c.pause().resume();
        idle();
        ViewGroup rv = c.get().findViewById(R.id.recycler);
        assertEquals(View.GONE + "n b2" + 2, warn.getVisibility() + text(rv.getChildAt(0).findViewById(R.id.tv_name)) + rv.getChildCount());
    }
}
