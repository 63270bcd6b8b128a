/*
 * Drives SDKHelper from an activity under Robolectric and never shows a real ad. VivoAdUtil logs
 * each request under the tag "VivoAd" with its id, and the tests count those lines. idle advances
 * the main looper's clock, which runs the ad timers and the posted ad answers. Each test starts
 * with new SDKHelper and FloatBtn singletons, and some replace the Params or the label values
 * before init.
 */
package game.happy.sdk;

import static game.happy.sdk.StartupTest.idle;
import static game.happy.sdk.StartupTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bratabex.android.GameActivity;
import com.qyg.afloat.FloatBtn;
import com.qyg.vivosdkhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * In-game ads, the floating menu, the reward video and the login, from the game activity. The app's
 * label set "vivo" gives the first interstitial after 20 s, the next 30 s after each, and no banner
 * close size.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

    @Before
    public void newSingletons() throws Exception {
        // Setting the static singleton fields to null by reflection makes the next getInstance
        // build a fresh object. Without this, an activity, a schedule or a flag left from an
        // earlier test would carry into this one.
        for (Field field : new Field[]{SDKHelper.class.getDeclaredField("sdkHelper"),
                FloatBtn.class.getDeclaredField("floatBtn")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void bannerShowsAtInit() {
        // GameActivity's onCreate calls initSDKHelper with no AdAdapter, so every ad goes to
        // VivoAdUtil.
        startGame();
        assertEquals(1, count("showBanner banner0001"));
    }

    @Test
    public void interstitialsComeAfterCptlsjThenEveryCpsjAfterEachCloses() {
        startGame();
        // The -1 for the banner comes from the "vivo" set. Compare the 30 30 that a set lacking
        // both keys gives in a later test.
        assertTrue(logged("VivoAd", "setCloseSize 30 -1"));
        idle(19_900);
        // At 19.9 s no interstitial has been asked for yet. The 100 ms that follow reach the set's
        // 20 s.
        assertEquals(0, count("showNativeExpressInter inter0001"));
        idle(100);
        assertEquals(1, count("showNativeExpressInter inter0001"));
        // Each interstitial comes with another banner request, which is the second one after the
        // one at init.
        assertEquals(2, count("showBanner banner0001"));
        // VivoAdUtil closes an interstitial as soon as it shows it, so the 30 s count starts at 20
        // s and the next interstitial and banner come at 50 s.
        idle(30_000);
        assertEquals(2, count("showNativeExpressInter inter0001"));
        assertEquals(3, count("showBanner banner0001"));
    }

    @Test
    public void floatIconAdComesAfter5sThenEveryRefreshTime() {
        startGame();
        // The icon ad has not been asked for at 4.9 s. It comes at 5 s, and again 30 s later.
        idle(4_900);
        assertEquals(0, count("showFloatIconAd icon0001"));
        idle(100);
        assertEquals(1, count("showFloatIconAd icon0001"));
        idle(30_000);
        assertEquals(2, count("showFloatIconAd icon0001"));
    }

    @Test
    public void floatingMenuOffersCustomerServiceAndPrivacy() {
        Activity game = startGame();
        // A ratio of 0.5 puts the button's top at half the screen height. The assert allows half a
        // pixel for rounding.
        SDKHelper.getInstance().setFloatViewPosition(0.5f);
        View button = floatButton(game);
        assertEquals(game.getResources().getDisplayMetrics().heightPixels / 2f, button.getY(), 0.5f);
        button.performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"联系客服", "隐私政策"}, menu.getItems());

        // The chosen entry's dialog is posted, so idle(0) runs it before the latest dialog is
        // read.
        menu.clickOnItem(0);
        idle(0);
        ShadowAlertDialog kefu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("联系客服", kefu.getTitle());
        assertEquals("客服邮箱：kefu@happygame.com", kefu.getMessage());

        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(0);
        // The privacy entry starts an activity. The test builds PrivacyPolicyOnlyActivity from the
        // recorded intent, because Robolectric does not launch it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyOnlyActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/web/yinsi.htm",
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        // This screen only views the policy: it has no agree button, and exit closes it without
        // storing consent.
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_agree).getVisibility());
        privacy.findViewById(R.id.btn_exit).performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(privacy.getSharedPreferences("agree", Activity.MODE_PRIVATE).getBoolean("isagree", false));
    }

    @Test
    public void rewardVideoReportsTheRewardThenTheClose() {
        startGame();
        List<String> results = new ArrayList<>();
        // VivoAdUtil answers a reward request with show, reward and then close. The close that
        // follows a reward still arrives as onRewardFailed, which gives two results in this order.
        SDKHelper.getInstance().showVideoAd(reward(results));
        idle(0);
        assertEquals(List.of("success", "failed"), results);
    }

    @Test
    public void loginIsAskedAtInit() {
        startGame();
        assertTrue(logged("VivoPay", "login"));
    }

    @Test
    public void gameAdapterTakesOverBannerAndInterstitials() {
        final List<InterCallback> inters = new ArrayList<>();
        // A plain Activity is used, and the adapter answers true for both ad kinds. The vivo calls
        // are never made, so both counts at the end stay 0.
        SDKHelper.getInstance().initSDKHelper(Robolectric.buildActivity(Activity.class).setup().get(), new AdAdapter() {
            @Override
            public boolean showBannerAd() {
                return true;
            }

            @Override
            public boolean showInterAd(InterCallback callback) {
                inters.add(callback);
                return true;
            }
        });
        idle(20_000);
        // The first interstitial comes at 20 s. The next one waits until the game calls
        // showNextInter, and it comes 30 s after that call.
        assertEquals(1, inters.size());
        inters.get(0).showNextInter();
        idle(30_000);
        assertEquals(2, inters.size());
        assertEquals(0, count("showBanner"));
        assertEquals(0, count("showNativeExpressInter"));
    }

    @Test
    public void missingLabelSetGivesDefaultsAndEmptyInterIdKeepsTheChainUntilCpIsOff() throws Exception {
        // The inter id is empty and the label set "none" does not exist, so every label read gives
        // its default. Both close sizes are 30 and the first interstitial is due at 30 s.
        MainApplication.application.params = new Params("none", "", "", "", "", "media0001", "", "", "banner0001",
                "", "", "");
        LabelUtil.getInstance().init(MainApplication.application, "none");
        SDKHelper.getInstance().initSDKHelper(Robolectric.buildActivity(Activity.class).setup().get(), null);
        assertTrue(logged("VivoAd", "setCloseSize 30 30"));
        idle(29_900);
        // The interstitial turn at 30 s asks for no interstitial, because its id is empty. It
        // still sends the banner request and schedules the next turn.
        assertEquals(1, count("showBanner"));
        idle(100);
        assertEquals(2, count("showBanner"));
        assertEquals(0, count("showNativeExpressInter"));

        // Putting cp=0 straight into LabelUtil's labels turns the switch off without an assets
        // file. After it, two more 30 s turns pass with no new banner, so the chain has stopped.
        Properties cpOff = new Properties();
        cpOff.setProperty("cp", "0");
        Field labels = LabelUtil.class.getDeclaredField("labels");
        labels.setAccessible(true);
        labels.set(LabelUtil.getInstance(), cpOff);
        idle(60_000);
        assertEquals(2, count("showBanner"));
    }

    @Test
    public void iconAtGivenPlaceMenuWithoutPrivacyAndEmptyRewardId() {
        // Only the icon id and the contact text are given. The contact text is not an email, and
        // it is shown unchanged.
        MainApplication.application.params = new Params("vivo", "", "", "", "", "media0001", "", "icon0001", "",
                "", "", "客服QQ：10000");
        SDKHelper.getInstance().setCanShowYinSi(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two extra arguments reach VivoAdUtil's positioned icon call as x 10 and y 20, which
        // the log line shows.
        SDKHelper.getInstance().initSDKHelper(activity, null, 10, 20);
        idle(5_000);
        assertEquals(1, count("showFloatIconAd icon0001 at 10,20"));

        floatButton(activity).performClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // setCanShowYinSi(false) before init leaves customer service as the only menu entry.
        assertArrayEquals(new CharSequence[]{"联系客服"}, menu.getItems());
        menu.clickOnItem(0);
        idle(0);
        assertEquals("客服QQ：10000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        List<String> results = new ArrayList<>();
        SDKHelper.getInstance().showVideoAd(reward(results));
        idle(0);
        // With an empty reward id there is no reward, so the only result is "failed".
        assertEquals(List.of("failed"), results);
    }

    @Test
    public void floatingMenuCanBeTurnedOff() {
        // setCanShowFloatIcon(false) is called before init. A plain Activity has no content
        // children of its own, so a count of 0 means no menu button was added.
        SDKHelper.getInstance().setCanShowFloatIcon(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKHelper.getInstance().initSDKHelper(activity, null);
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    private static Activity startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * The menu button is added after the activity's own views, so it is the content's last child.
     * In GameActivity the reward button stays child 0.
     */
    private static View floatButton(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static RewardAdCallback reward(final List<String> results) {
        return new RewardAdCallback() {
            @Override
            public void onRewardSuccess() {
                results.add("success");
            }

            @Override
            public void onRewardFailed() {
                results.add("failed");
            }
        };
    }

    /**
     * This is a prefix match, so "showBanner" counts requests for every id and "showBanner
     * banner0001" counts only that id.
     */
    private static long count(String start) {
        return ShadowLog.getLogsForTag("VivoAd").stream().filter(l -> l.msg.startsWith(start)).count();
    }
}
