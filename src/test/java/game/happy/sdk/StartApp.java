package game.happy.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qyg.vivosdkhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Not a test: starts the app as Android would (the manifest's Application, then its launcher
 * activity), follows each screen that it opens, taps 同意 on the privacy screen, lets the game run
 * for a minute, taps its reward button and prints the app's log. The user allows both permissions when asked. Run it with
 * the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Runs AsyncTask bodies on the calling thread, so the startup steps finish within the
        // looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the permission step goes on as if the user allowed both.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Follows started activities until a screen starts none. The last screen is the game.
        while (intent != null) {
            System.out.println("== screen: " + intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // This idle counts seconds, unlike StartupTest.idle, which counts milliseconds.
            idle(3);
            View agree = screen.findViewById(R.id.btn_agree);
            // After consent the agree button is gone, so it is tapped only on a screen that still
            // asks.
            if (agree != null && agree.isShown()) {
                System.out.println("== tap 同意");
                agree.performClick();
                idle(3);
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("== playing for 60 s, then tap 看视频领奖励");
        idle(60);
        ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(1);
        System.out.println("== toast 获得奖励 shown: " + ShadowToast.showedToast("获得奖励")
                + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
