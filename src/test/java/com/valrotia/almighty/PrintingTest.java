package com.valrotia.almighty;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.print.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.ui.adapter.MyPrintPdfAdapter;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import java.io.*;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Printing tab flows from MainActivity; PrintManager keeps the job it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingTest.Pm.class)
public class PrintingTest {
    Application app = RuntimeEnvironment.getApplication();
    static String job;
    static PrintDocumentAdapter ad;
    @Implements(PrintManager.class)
    public static class Pm {
        @Implementation protected PrintJob print(String n, PrintDocumentAdapter d, PrintAttributes a) {
            job = n; ad = d; return null;
        }
    }
    View tab(int card) {
        return Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(card);
    }
    Activity click(View v) throws Exception {
        v.performClick();
        ShadowLooper.idleMainLooper();
        Intent i = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }
    static void until(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(c.getAsBoolean());
    }
    View row(Activity a, int id, int n) throws Exception {
        ViewGroup r = a.findViewById(id);
        until(() -> r.getChildCount() > n);
        return r.getChildAt(n);
    }
    static String t(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }
    static String toast() { return t(ShadowToast.getLatestToast().getView(), android.R.id.message); }
    static int shown(Activity d) { return ((ImageView) d.findViewById(R.id.iv_img)).getDrawable().getIntrinsicHeight(); }
    File media(Uri table, String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        Cursor c = app.getContentResolver().query(app.getContentResolver().insert(table, v), new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        File f = new File(c.getString(0));
        f.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", f);
        return f;
    }
    void printed(Activity a, String type, String path) {
        a.findViewById(R.id.tv_print).performClick();
        assertNotNull(job);
        job = null;
        RecordEntity e = DatabaseManager.getInstance(app).getRecordDao().queryAll().get(0);
        assertEquals(type + path, e.getType() + e.getPath());
    }
    @Test public void records() throws Exception {
        Activity a = click(tab(R.id.con_01));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_warn).getVisibility());
        for (int k = 1; k < 4; k++) {
            RecordEntity e = new RecordEntity();
            e.setType("" + k);
            e.setPath("/p" + k);
            e.setCreateTime(k % 3 * 86400000L);
            DatabaseManager.getInstance(app).getRecordDao().insert(e);
        }
        a = click(tab(R.id.con_01));
        assertEquals(View.GONE, a.findViewById(R.id.tv_warn).getVisibility());
        for (int i = 0; i < 3; i++) {
            View r = row(a, R.id.recycler, i);
            int k = "213".charAt(i) - '0';
            assertEquals(new String[]{"图片", "PDF", "网页"}[k - 1] + "/p" + k + String.format("%tF %<tR", k % 3 * 86400000L),
                    t(r, R.id.tv_type) + t(r, R.id.tv_name) + t(r, R.id.tv_time));
        }
    }
    @Test public void pdf() throws Exception {
        File f = media(MediaStore.Files.getContentUri("external"), "a.pdf"), out = new File(f + ".o");
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        View r = row(click(tab(R.id.con_02)), R.id.ry_flies, 0);
        assertEquals(f.getName() + f, t(r, R.id.tv_name) + t(r, R.id.tv_path));
        Activity d = click(r);
        until(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertFalse(d.isFinishing());
        printed(d, "2", f.getPath());
        ((MyPrintPdfAdapter) ad).onWrite(null, ParcelFileDescriptor.open(out, 0x38000000), null, new PrintDocumentAdapter.WriteResultCallback() {});
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(out.toPath()));
    }
    @Test public void image() throws Exception {
        File f = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.png");
        View r = row(click(tab(R.id.con_03)), R.id.recycler, 0);
        assertEquals(f.getPath(), t(r, R.id.tv_path));
        Activity d = click(r);
        assertEquals(30, shown(d));
        printed(d, "1", f.getPath());
    }
    @Test public void web() throws Exception {
        Activity w = click(tab(R.id.con_04));
        EditText e = w.findViewById(R.id.et_url);
        e.onEditorAction(6);
        assertEquals("请先输入地址", toast());
        w.findViewById(R.id.tv_print).performClick();
        assertEquals("请先打开网址", toast());
        assertNull(job);
        e.setText("about:blank");
        e.onEditorAction(6);
        printed(w, "3", "about:blank");
    }
    @Test public void cards() throws Exception {
        String[] names = {"身份证", "银行卡", "营业执照", "驾驶证"}, keys = {"id", "bank", "license", "car"};
        Uri u = Uri.fromFile(media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.png"));
        for (int k = 0; k < 4; k++) {
            tab(R.id.con_05).performClick();
            ViewGroup box = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(names[k], ((TextView) box.getChildAt(k)).getText());
            Activity c = click(box.getChildAt(k));
            int n = k % 3 == 0 ? 2 : 1;
            assertEquals(keys[k] + (n == 1 ? "Bank" : "Id") + "CardActivity", c.getIntent().getStringExtra("type") + c.getClass().getSimpleName());
            for (int s = 0; s < n; s++) {
                if (s == n - 1) {
                    c.findViewById(R.id.tv_print).performClick();
                    assertEquals("请先添加证件照片", ShadowToast.getTextOfLatestToast());
                    assertNull(shadowOf(app).getNextStartedActivity());
                }
                c.findViewById(s == 0 ? R.id.fl_front : R.id.fl_reverse).performClick();
                shadowOf(c).receiveResult(shadowOf(app).getNextStartedActivity(), -1, new Intent().setData(u));
            }
            Activity d = click(c.findViewById(R.id.tv_print));
            assertEquals(names[k] + 1754, d.getIntent().getStringExtra("type") + shown(d));
        }
    }
}
