/*
 * Drives the launcher and main screens under Robolectric and checks them through the intents they
 * start and the preferences they store. launch builds the launcher and polls until it either
 * finishes or shows a dialog, keeping that dialog in the shared field d for the test to click
 * into. Each click idles the main looper so that work posted by the tap runs before the checks.
 * open pops the next intent the given activity started, checks its target and extras, and then
 * starts it. App.viterbi_app_channel is static and outlives a single test, so mineTab sets it back
 * itself.
 */
package com.valrotia.almighty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import androidx.viewpager2.widget.ViewPager2;
import com.valrotia.almighty.common.App;
import com.valrotia.almighty.ui.mime.launcher.LauncherActivity;
import com.valrotia.almighty.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static android.os.Looper.getMainLooper;
import static com.viterbi.common.utils.SharedPreferencesUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launcher consent dialog, the main tabs and the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMainTest {
    /**
     * Written by launch only while the launcher has not finished, so it can still hold null or a
     * dialog from an earlier call; tests that click into it start from the consent case.
     */
    private Dialog d;

    private Activity launch() throws Exception {
        Activity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Stops at whichever comes first: the launcher finishing, a dialog showing, or 50 rounds
        // of 100 ms, about five seconds. The sleep lets real-time delays elapse so that idle then
        // runs what they posted. Because of short-circuiting, d is reassigned only while the
        // launcher is not finishing.
        for (int i = 0; i < 50 && !a.isFinishing() && ((d = ShadowDialog.getLatestDialog()) == null || !d.isShowing()); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        return a;
    }

    private void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private MainActivity main() {
        // Idling after setup lets work the main screen posted during creation finish before any
        // view is looked up.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return m;
    }

    private void open(Activity from, Class<? extends Activity> c, String type, String ch) {
        // getNextStartedActivity removes the intent it returns, so each call to open checks the
        // next screen in the order the taps started them.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // A null type skips the extra checks for targets that take no extras. A null ch asserts
        // that the channel extra is absent, as for the agreement link.
        if (type != null) {
            assertEquals(type, i.getStringExtra("type"));
            assertEquals("Example Co., Ltd.", i.getStringExtra("replayCompanyName"));
            assertEquals("全能连接工具", i.getStringExtra("replayAppName"));
            assertEquals(ch, i.getStringExtra("channelType"));
        }
        // Starting the target with this very intent shows the extras are enough for it to open
        // without finishing at once.
        assertFalse(Robolectric.buildActivity(c, i).setup().get().isFinishing());
    }

    @Test
    public void consentLinksAgreeThenSkip() throws Exception {
        Activity a = launch();
        click(d.findViewById(R.id.tv_privacy));
        open(a, UserPrivacyOrAgreementActivity.class, "privacy", "vtb");
        click(d.findViewById(R.id.tv_terms));
        open(a, UserPrivacyOrAgreementActivity.class, "agreement", null);
        click(d.findViewById(R.id.tv_agree));
        // Agreeing must both store the consent flag and finish the launcher.
        assertTrue(getArgeePrivacy(a) && a.isFinishing());
        open(a, MainActivity.class, null, null);
        // The second launch finds consent stored, so it goes straight to the main screen and no
        // dialog is showing.
        a = launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        open(a, MainActivity.class, null, null);
    }

    @Test
    public void leavingBeforeTheCountdownEndsShowsNoDialog() throws Exception {
        // Destroyed right after setup. Sleeping 3 s and then idling lets any pending delayed step
        // run, and that step must not show a dialog on the gone launcher.
        Robolectric.buildActivity(LauncherActivity.class).setup().destroy();
        Thread.sleep(3000);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineExits() throws Exception {
        Activity a = launch();
        click(d.findViewById(R.id.tv_disagree));
        assertTrue(a.isFinishing());
        // A decline must finish the launcher without starting any screen and without storing
        // consent.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(getArgeePrivacy(a));
    }

    @Test
    public void tabsFollowButtonsAndPager() {
        MainActivity m = main();
        ViewPager2 p = m.findViewById(R.id.main_page);
        int[] rb = {R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_my};
        // Goes downward from 3 to 0 so every click moves the pager. Starting at 0 would click the
        // page that is already current.
        for (int k = 3; k >= 0; k--) {
            click(m.findViewById(rb[k]));
            assertEquals(k, p.getCurrentItem());
        }
        // The reverse direction: the pager drives the buttons. It starts at 1 because the first
        // loop left the pager on page 0, so every setCurrentItem is a real change.
        for (int k = 1; k < 4; k++) {
            p.setCurrentItem(k);
            shadowOf(getMainLooper()).idle();
            assertTrue(((CompoundButton) m.findViewById(rb[k])).isChecked());
        }
    }

    @Test
    public void mineTab() {
        MainActivity m = main();
        click(m.findViewById(R.id.st_gxh));
        // The switch writes gxhAd to preferences, and a freshly built MainActivity must read it
        // back into its switch.
        assertTrue(getBoolean(m, "gxhAd"));
        assertTrue(((CompoundButton) main().findViewById(R.id.st_gxh)).isChecked());
        click(m.findViewById(R.id.ll_mine_about_us));
        open(m, AboutActivity.class, null, null);
        click(m.findViewById(R.id.ll_mine_message));
        open(m, FeedbackActivity.class, null, null);
        click(m.findViewById(R.id.ll_mine_tiaokuan));
        open(m, UserPrivacyOrAgreementActivity.class, "agreement", null);
        // Under another channel the ll_gxh row is hidden and the privacy intent carries that
        // channel. The finally block restores "vtb" so later tests see the default.
        App.viterbi_app_channel = "huawei";
        try {
            m = main();
            assertEquals(View.GONE, m.findViewById(R.id.ll_gxh).getVisibility());
            click(m.findViewById(R.id.ll_mine_yinsi));
            open(m, UserPrivacyOrAgreementActivity.class, "privacy", "huawei");
        } finally {
            App.viterbi_app_channel = "vtb";
        }
    }
}
