/*
 * Checks the remote-control tab of MainActivity: which appliance each card opens, the copy of
 * brand lists from the assets, picking a brand, and the list of control records. tapOnMain idles
 * around each tap and pops the intent that tap started. Brand lists are files under a bin folder
 * that a copy fills from the assets once storage is granted. copiedBrandList and waitForContent
 * poll until a file matches, because the copy finishes after the tap returns.
 */
package com.valrotia.almighty;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.VtbFileUtil;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Remote-control tab: cards, brands, control records. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test method, so every test gets its own freshly set-up
     * MainActivity.
     */
    private final MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private static String textOf(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /**
     * A missing file reads as an empty string, so the wait loop can compare without throwing.
     */
    private static String contentOrEmpty(File file) throws Exception {
        if (!file.exists()) {
            return "";
        }
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Taps a view of the main screen and returns the screen that the tap asked for, if any. */
    private Intent tapOnMain(int viewId) {
        idle();
        mainActivity.findViewById(viewId).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits, at most tries tenths of a second, for the file to hold the expected text; returns what it holds. */
    private String waitForContent(File file, String expected, int tries) throws Exception {
        // Up to tries rounds of 100 ms. It returns the last content instead of failing, so the
        // caller decides what counts as a pass.
        for (int i = 0; i < tries && !contentOrEmpty(file).equals(expected); i++) {
            Thread.sleep(100);
            idle();
        }
        return contentOrEmpty(file);
    }

    /** The brand list of this appliance type, once the bin folder has been copied from the assets. */
    private File copiedBrandList(String key) throws Exception {
        File brandList = new File(VtbFileUtil.getBaseFilePath(app, "bin"), key + ".txt");
        // The asset itself serves as the reference, and the copied file must hold the same text.
        String asset = new String(app.getAssets().open("bin/" + key + ".txt").readAllBytes());
        assertEquals(asset, waitForContent(brandList, asset, 50));
        return brandList;
    }

    @Test
    public void cards() throws Exception {
        // Without storage permission the tap starts a permission request. Cancelling it must start
        // nothing.
        Intent permissionRequest = tapOnMain(R.id.con_02);
        shadowOf(mainActivity).receiveResult(permissionRequest, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(app).getNextStartedActivity());
        grantStorage();
        int[] cards = {R.id.con_02, R.id.con_03, R.id.con_04, R.id.con_05, R.id.con_06, R.id.con_07};
        // Each card's position in DataProvider.getListElectric; for example, con_02 maps to item
        // 3. The key and name extras, and the card's own label, must come from that item.
        int[] applianceIndexes = {3, 1, 5, 2, 7, 4};
        for (int i = 0; i < 6; i++) {
            SingleSelectedEntity appliance = DataProvider.getListElectric().get(applianceIndexes[i]);
            Intent brandScreen = tapOnMain(cards[i]);
            assertEquals(BrandActivity.class.getName(), brandScreen.getComponent().getClassName());
            assertEquals(appliance.getKey(), brandScreen.getStringExtra("key"));
            assertEquals(appliance.getName(), brandScreen.getStringExtra("name"));
            assertEquals(appliance.getName(), textOf(mainActivity.findViewById(cards[i])));
        }
        // Checked only after the loop, since the copy may still be running during the taps.
        File fanBrands = copiedBrandList("fan");
        fanBrands.delete();
        tapOnMain(R.id.con_02);
        // The bin folder exists, so the copy does not run again: the file stays gone.
        assertEquals("", waitForContent(fanBrands, "-", 10));
    }

    @Test
    public void brands() throws Exception {
        grantStorage();
        Intent brandScreen = tapOnMain(R.id.con_03);
        // Overwrites the copied air list with two lines before BrandActivity reads it, so the list
        // has two rows and row 1 is "Y".
        Files.write(copiedBrandList("air").toPath(), "X\nY".getBytes());
        BrandActivity brandActivity = Robolectric.buildActivity(BrandActivity.class, brandScreen).setup().get();
        String applianceName = brandScreen.getStringExtra("name");
        ListView brands = brandActivity.findViewById(R.id.lv_brand);
        assertEquals(applianceName, textOf(brandActivity.findViewById(R.id.vtb_title)));
        assertEquals(2, brands.getCount());
        // Tapping row 1 stores a control record with the appliance name and brand "Y", and shows a
        // toast holding the name, a space and the brand.
        brands.performItemClick(null, 1, 1);
        ControlRecordEntity record = DatabaseManager.getInstance(app).getControlRecordDao().queryAll().get(0);
        assertEquals(applianceName, record.getName());
        assertEquals("Y", record.getBrand());
        assertTrue(record.getCreateTime() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(applianceName + " Y"));
    }

    @Test
    public void records() {
        Intent recordScreen = tapOnMain(R.id.con_01);
        assertEquals(ControlRecordActivity.class.getName(), recordScreen.getComponent().getClassName());
        ActivityController<ControlRecordActivity> recordList = Robolectric.buildActivity(ControlRecordActivity.class, recordScreen).setup();
        View emptyNotice = recordList.get().findViewById(R.id.tv_warn);
        assertEquals(View.VISIBLE, emptyNotice.getVisibility());
        // Inserts b2 at 2000 ms and then b1 at 1000 ms. Because b2 is still first in the list, the
        // order does not simply follow insertion.
        for (int i = 2; i > 0; i--) {
            ControlRecordEntity record = new ControlRecordEntity();
            record.setName("n");
            record.setBrand("b" + i);
            record.setCreateTime(i * 1000L);
            DatabaseManager.getInstance(app).getControlRecordDao().insert(record);
        }
        // Pausing and resuming makes the screen load the records again. emptyNotice is the same
        // view taken before, now hidden.
        recordList.pause().resume();
        idle();
        ViewGroup records = recordList.get().findViewById(R.id.recycler);
        assertEquals(View.GONE, emptyNotice.getVisibility());
        // The row joins the name and the brand with a space.
        assertEquals("n b2", textOf(records.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals(2, records.getChildCount());
    }
}
