/*
 * Starts the app through FirstActivity, PrivacyPolicyActivity and GameActivity under Robolectric.
 * Each test first stores the consent and permission flags it needs in SharedPreferences. It then
 * advances the main looper's clock and reads the intent each screen starts. The SDK start-up and
 * the splash ad are checked through the log lines of VivoPay and VivoAd. idle and logged are
 * package-level so that SDKHelperTest can use them too.
 */
package game.happy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bratabex.android.GameActivity;
import com.qyg.vivosdkhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Launch, privacy consent, the one-time permission step, SDK start-up and the splash ad, started
 * from the launcher with the manifest's Application.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes any AsyncTask the app starts run at once on the calling thread, so its work is
        // done before the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launchShowsHealthAdviceThenPrivacyScreen() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // FirstActivity's first content view is an ImageView built from the health-advice drawable
        // that GameApplication returns.
        ImageView image = (ImageView) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.jiankang, shadowOf(image.getDrawable()).getCreatedFromResId());
        // At 1.9 s nothing has started yet. The privacy screen starts at 2 s, and FirstActivity
        // finishes.
        idle(1900);
        assertNull(shadowOf(first).getNextStartedActivity());
        idle(100);
        assertEquals(PrivacyPolicyActivity.class.getName(), started(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
    }

    @Test
    public void agreeSavesConsentAndGoesOnToTheGame() {
        // Granting both permissions in advance means the permission step finishes without a
        // prompt, so only the consent flow is being tested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = privacy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/web/yinsi.htm", shadowOf(page).getLastLoadedUrl());

        // Agreeing stores agree/isagree, hides both buttons and also sets permission/first. The
        // game starts 2 s later.
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(prefs("agree", "isagree"));
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_agree).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_exit).getVisibility());
        assertTrue(prefs("permission", "first"));
        idle(2000);
        assertEquals(GameActivity.class.getName(), started(privacy).getComponent().getClassName());
    }

    @Test
    public void exitButtonAsksAgainBeforeConsentAndOnlyClosesAfterIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrivacyPolicyActivity quitting = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        quitting.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(quitting.isFinishing());
        assertFalse(prefs("agree", "isagree"));

        PrivacyPolicyActivity agreeing = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        agreeing.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs("agree", "isagree"));
        assertEquals(View.GONE, agreeing.findViewById(R.id.btn_exit).getVisibility());

        // Consent is already stored, so this screen opens with agree hidden. Exit then finishes it
        // at once without a new dialog, which the unchanged latest dialog shows.
        PrivacyPolicyActivity viewer = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_agree).getVisibility());
        Dialog asked = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.btn_exit).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionIsAskedOnceAfterConsentAndBothOutcomesGoOnToTheGame() {
        // Consent is stored but no permission is granted, and the rationale flag is set.
        // permission/first is set by 2 s, and the game follows 1 s later whatever the answer.
        save("agree", "isagree");
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.READ_PHONE_STATE, true);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(2000);
        assertTrue(prefs("permission", "first"));
        idle(1000);
        assertEquals(GameActivity.class.getName(), started(first).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing permission/first makes the step run again, now with both permissions granted.
        // The game still starts within 3 s.
        app.getSharedPreferences("permission", Context.MODE_PRIVATE).edit().clear().commit();
        FirstActivity granted = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(3000);
        assertEquals(GameActivity.class.getName(), started(granted).getComponent().getClassName());
    }

    @Test
    public void secondLaunchSkipsThePromptStartsTheSdksAndShowsTheSplash() {
        // With both flags stored there is no prompt. By 2 s the pay and ad SDKs have started with
        // the vivo app, cp and media ids.
        save("agree", "isagree");
        save("permission", "first");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(2000);
        assertTrue(logged("VivoPay", "onApplication 105600001 20200001"));
        assertTrue(logged("VivoAd", "initOnApplication media0001"));
        assertNull(shadowOf(first).getNextStartedActivity());
        idle(1000);
        // The splash is shown at 3 s. Its listener's toNextActivity then starts GameActivity.
        assertTrue(logged("VivoAd", "showSplash splash0001"));
        assertEquals(GameActivity.class.getName(), started(first).getComponent().getClassName());
    }

    @Test
    public void emptyIdsSkipTheirSdksAndTheSplash() {
        save("agree", "isagree");
        save("permission", "first");
        // With every id empty, no SDK starts and no splash is shown. The game starts by 2 s
        // instead of 3 s.
        MainApplication.application.params = new Params("vivo", "", "", "", "", "", "", "", "", "", "", "");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(2000);
        assertEquals(GameActivity.class.getName(), started(first).getComponent().getClassName());
        assertFalse(logged("VivoAd", "initOnApplication"));
        assertFalse(logged("VivoAd", "showSplash"));
        assertFalse(logged("VivoPay", "onApplication"));
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean logged(String tag, String start) {
        // This is a prefix match over the lines logged under the tag, so a longer line that starts
        // with the given text also counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    private static Intent started(Activity from) {
        // Each call takes the next recorded intent off the queue. A second call gives a later
        // intent, or null when there is none.
        return shadowOf(from).getNextStartedActivity();
    }

    private boolean prefs(String name, String key) {
        // A key that was never stored reads as false.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private void save(String name, String key) {
        app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }
}
