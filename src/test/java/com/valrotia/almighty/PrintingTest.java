/*
 * Walks each card of MainActivity's printing tab into the screens it opens, seeding them with
 * database rows and MediaStore files, then checks lists, shown images and print calls. A shadow of
 * PrintManager stores the job name and adapter passed to print in static fields instead of
 * printing. assertPrinted reads and clears that name, and pdf reuses the stored adapter to check
 * the bytes it writes. openScreen pairs each tap with starting the activity the tap asked for, so
 * tests move between screens with the real intents. waitUntil polls for work that finishes after
 * the tap, such as list loading.
 */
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
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.valrotia.almighty.dao.DatabaseManager;
import com.valrotia.almighty.entitys.RecordEntity;
import com.valrotia.almighty.ui.adapter.MyPrintPdfAdapter;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import com.valrotia.almighty.ui.mime.print.card.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** Printing tab flows from MainActivity; PrintManager keeps the job it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingTest.JobKeepingPrintManager.class)
public class PrintingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Static because the shadow's print has no access to a test instance. A null name means
     * nothing has been printed since the last check.
     */
    private static String printJobName;
    private static PrintDocumentAdapter printAdapter;

    @Implements(PrintManager.class)
    public static class JobKeepingPrintManager {
        @Implementation
        protected PrintJob print(String jobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            printJobName = jobName;
            printAdapter = documentAdapter;
            // No test uses the returned job, so null is enough.
            return null;
        }
    }

    /** A card of the printing tab in a newly started MainActivity. */
    private View printingTabCard(int cardId) {
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so "f2" is
        // the fragment at position 2, the printing tab.
        View printingTab = mainActivity.getSupportFragmentManager().findFragmentByTag("f2").getView();
        return printingTab.findViewById(cardId);
    }

    /** Taps the view and starts the screen that the tap asked for. */
    private Activity openScreen(View view) throws Exception {
        view.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolves the intent's target by name so one helper can open any screen. asSubclass
        // throws if the target is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // Up to 50 rounds of 100 ms, about five seconds. The final assert fails the test if the
        // condition never became true.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private View listRow(Activity activity, int listId, int position) throws Exception {
        ViewGroup list = activity.findViewById(listId);
        // Position is zero-based, so position 2 waits for at least three rows.
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String textOf(View view, int textViewId) {
        return ((TextView) view.findViewById(textViewId)).getText().toString();
    }

    private static int shownImageHeight(Activity printDetail) {
        ImageView image = printDetail.findViewById(R.id.iv_img);
        // The drawable's intrinsic height. The 40 x 30 PNG from addMedia reports 30 when shown at
        // its own size.
        return image.getDrawable().getIntrinsicHeight();
    }

    /** Adds a row to a MediaStore table and writes a 40 x 30 PNG to the file that the row names. */
    private File addMedia(Uri table, String displayName) throws Exception {
        ContentValues values = new ContentValues();
        // Only the display name is given. The provider fills in the _data path, which is read back
        // and used to create the real file, so the listings and the file agree.
        values.put("_display_name", displayName);
        Uri mediaRow = app.getContentResolver().insert(table, values);
        Cursor cursor = app.getContentResolver().query(mediaRow, new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        File mediaFile = new File(cursor.getString(0));
        mediaFile.getParentFile().mkdirs();
        // An all-black 40 x 30 RGB image. Its height of 30 is checked later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", mediaFile);
        return mediaFile;
    }

    /** Taps print, sees a print job start and a print record of this type and path stored. */
    private void assertPrinted(Activity screen, String recordType, String recordPath) {
        screen.findViewById(R.id.tv_print).performClick();
        assertNotNull(printJobName);
        // Cleared so that the next print must set it again.
        printJobName = null;
        // Takes the first record queryAll returns. Each test prints at most once against a fresh
        // database, so it is the only record.
        RecordEntity record = DatabaseManager.getInstance(app).getRecordDao().queryAll().get(0);
        assertEquals(recordType, record.getType());
        assertEquals(recordPath, record.getPath());
    }

    @Test
    public void records() throws Exception {
        Activity recordList = openScreen(printingTabCard(R.id.con_01));
        assertEquals(View.VISIBLE, recordList.findViewById(R.id.tv_warn).getVisibility());
        // Three records with types "1" to "3" and paths /p1 to /p3, created one day, two days and
        // zero milliseconds after the epoch, inserted out of time order.
        long[] createTimes = {86400000L, 172800000L, 0L};
        for (int k = 1; k < 4; k++) {
            RecordEntity record = new RecordEntity();
            record.setType("" + k);
            record.setPath("/p" + k);
            record.setCreateTime(createTimes[k - 1]);
            DatabaseManager.getInstance(app).getRecordDao().insert(record);
        }
        recordList = openScreen(printingTabCard(R.id.con_01));
        assertEquals(View.GONE, recordList.findViewById(R.id.tv_warn).getVisibility());
        // Expected newest first: type 2 at two days, then type 1 at one day, then type 3 at zero.
        // Each row's word matches what the pdf ("2"), image ("1") and web ("3") tests store.
        String[] typeWords = {"PDF", "图片", "网页"};
        String[] paths = {"/p2", "/p1", "/p3"};
        long[] newestFirstTimes = {172800000L, 86400000L, 0L};
        for (int i = 0; i < 3; i++) {
            View row = listRow(recordList, R.id.recycler, i);
            assertEquals(typeWords[i], textOf(row, R.id.tv_type));
            assertEquals(paths[i], textOf(row, R.id.tv_name));
            // %tF then %<tR formats the same argument twice, as the date and then hours:minutes in
            // the default time zone.
            assertEquals(String.format("%tF %<tR", newestFirstTimes[i]), textOf(row, R.id.tv_time));
        }
    }

    @Test
    public void pdf() throws Exception {
        File pdf = addMedia(MediaStore.Files.getContentUri("external"), "a.pdf");
        // The output target for the adapter's write, beside the PDF with ".o" appended.
        File printed = new File(pdf + ".o");
        // Granted before the list opens, so the file listing can read storage.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        View row = listRow(openScreen(printingTabCard(R.id.con_02)), R.id.ry_flies, 0);
        assertEquals(pdf.getName(), textOf(row, R.id.tv_name));
        assertEquals(pdf.getPath(), textOf(row, R.id.tv_path));
        Activity printDetail = openScreen(row);
        // Waits until the PDFView tag logs anything, the signal used here that the viewer has
        // taken up the file.
        waitUntil(() -> !ShadowLog.getLogsForTag("PDFView").isEmpty());
        assertFalse(printDetail.isFinishing());
        assertPrinted(printDetail, "2", pdf.getPath());
        // onWrite is called directly with null ranges and no cancel signal. The callback is an
        // empty subclass, so only the written bytes are checked, and they must equal the source
        // PDF.
        int mode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        PrintDocumentAdapter.WriteResultCallback callback = new PrintDocumentAdapter.WriteResultCallback() {};
        ((MyPrintPdfAdapter) printAdapter).onWrite(null, ParcelFileDescriptor.open(printed, mode), null, callback);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }

    @Test
    public void image() throws Exception {
        File image = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.png");
        View row = listRow(openScreen(printingTabCard(R.id.con_03)), R.id.recycler, 0);
        assertEquals(image.getPath(), textOf(row, R.id.tv_path));
        Activity printDetail = openScreen(row);
        // 30 equals the source height, so the detail screen shows the picked file at its own size.
        assertEquals(30, shownImageHeight(printDetail));
        assertPrinted(printDetail, "1", image.getPath());
    }

    @Test
    public void web() throws Exception {
        Activity webActivity = openScreen(printingTabCard(R.id.con_04));
        EditText address = webActivity.findViewById(R.id.et_url);
        // Done with an empty address only shows a notice. Printing before any page is open shows
        // another notice and starts no job.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请先输入地址", textOf(ShadowToast.getLatestToast().getView(), android.R.id.message));
        webActivity.findViewById(R.id.tv_print).performClick();
        assertEquals("请先打开网址", textOf(ShadowToast.getLatestToast().getView(), android.R.id.message));
        assertNull(printJobName);
        // about:blank loads without a network, and it becomes the stored record path.
        address.setText("about:blank");
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertPrinted(webActivity, "3", "about:blank");
    }

    @Test
    public void cards() throws Exception {
        // Parallel arrays indexed by k. Bank card and license open BankCardActivity with one side,
        // while id and driving license open IdCardActivity with two sides.
        String[] cardNames = {"身份证", "银行卡", "营业执照", "驾驶证"};
        String[] cardKeys = {"id", "bank", "license", "car"};
        Class<?>[] cardScreens = {IdCardActivity.class, BankCardActivity.class, BankCardActivity.class, IdCardActivity.class};
        int[] sideSlots = {R.id.fl_front, R.id.fl_reverse};
        int[] sideCounts = {2, 1, 1, 2};
        // A file Uri of a real PNG, later handed back as the picker's result.
        Uri photo = Uri.fromFile(addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "c.png"));
        for (int k = 0; k < 4; k++) {
            printingTabCard(R.id.con_05).performClick();
            // The popup lists the card names in order, and child k is the one tapped.
            ViewGroup cardChoice = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(cardNames[k], ((TextView) cardChoice.getChildAt(k)).getText());
            Activity cardActivity = openScreen(cardChoice.getChildAt(k));
            assertEquals(cardKeys[k], cardActivity.getIntent().getStringExtra("type"));
            assertEquals(cardScreens[k], cardActivity.getClass());
            for (int side = 0; side < sideCounts[k]; side++) {
                // With two sides this check runs after the front is filled; with one side it runs
                // before any photo is added.
                if (side == sideCounts[k] - 1) {
                    // Print while the last side has no photo yet: a notice, and no print screen.
                    cardActivity.findViewById(R.id.tv_print).performClick();
                    assertEquals("请先添加证件照片", ShadowToast.getTextOfLatestToast());
                    assertNull(shadowOf(app).getNextStartedActivity());
                }
                cardActivity.findViewById(sideSlots[side]).performClick();
                // Tapping a slot starts a picker. receiveResult hands the photo back as if the
                // user had chosen it.
                Intent picker = shadowOf(app).getNextStartedActivity();
                shadowOf(cardActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
            }
            Activity printDetail = openScreen(cardActivity.findViewById(R.id.tv_print));
            assertEquals(cardNames[k], printDetail.getIntent().getStringExtra("type"));
            // The expected 1754 does not follow the 30-pixel photo, so the shown image is a
            // composed card rather than the photo itself.
            assertEquals(1754, shownImageHeight(printDetail));
        }
    }
}
