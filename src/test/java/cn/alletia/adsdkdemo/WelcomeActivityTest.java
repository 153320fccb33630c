/*
 * Robolectric tests of WelcomeActivity, the splash-ad screen that leads into the game's Main.
 * setUp resets the static state and sets valid app and splash ids. start() grants the three
 * permissions and sets the network. On Wi-Fi the stub SDK adds the ad as a second child of the
 * container. On 2G or with no network, no ad is added. In every case, whether or not an ad was
 * shown, the screen starts Main and finishes. The tests also cover a denied permission, which
 * sends the user to the app's system settings, and a close that arrives while the screen is
 * paused.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lionguard.draw.animals.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The order matches the grant results passed in the denial test below, so the second entry is
     * the one that is denied there.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        AdConfig.appId = "app-1";
        AdConfig.welcomeId = "splash-1";
    }

    @Test
    public void onWifiTheAdLoadsWithAdConfigIdsThenTheGameOpens() {
        // The container already holds one view of its own, so a shown ad makes two children.
        WelcomeActivity activity = start(ConnectivityManager.TYPE_WIFI, 0);
        ViewGroup container = activity.findViewById(R.id.adp_splash_container);
        assertEquals(2, container.getChildCount());
        // The stub labels its ad view "ad <appId>/<posId>", which shows that the ids came from
        // AdConfig.
        assertEquals("ad app-1/splash-1", ((TextView) container.getChildAt(1)).getText().toString());
        assertGameOpened(activity);
    }

    @Test
    public void on2gOrWithNoNetworkTheGameOpensWithNoAd() {
        // EDGE is a 2G subtype, so no ad is loaded and the container keeps its single child.
        WelcomeActivity activity = start(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adp_splash_container)).getChildCount());
        assertGameOpened(activity);

        activity = start(-1, 0);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adp_splash_container)).getChildCount());
        assertGameOpened(activity);
    }

    @Test
    public void adErrorOrInitFailureOpensTheGame() throws Exception {
        // An empty splash id makes the stub report onErrorAd, even on LTE, and the game still
        // opens.
        AdConfig.welcomeId = "";
        WelcomeActivity activity = start(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adp_splash_container)).getChildCount());
        assertGameOpened(activity);

        // Reset so the next start inits again, this time failing on the empty app id.
        TestState.reset();
        AdConfig.appId = "";
        AdConfig.welcomeId = "splash-1";
        activity = start(ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(AdQuickHelper.isInited());
        assertGameOpened(activity);
    }

    @Test
    public void deniedPermissionsOpenTheAppSettingsAndFinish() {
        // No permissions are granted in this test, so the screen asks for them with code 1024.
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Discards any activity started during setup so the next read sees only the settings
        // screen.
        shadowOf(activity).getNextStartedActivity();

        // A single denied result is enough: the screen shows the toast, opens the app's details
        // settings for its own package and finishes without initing the SDK.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:cn.alletia.adsdkdemo", settings.getDataString());
        assertTrue(activity.isFinishing());
        assertFalse(AdQuickHelper.isInited());
    }

    @Test
    public void backKeyIsBlockedAndACloseWhilePausedWaitsForResume() {
        // The controller is kept so the test can pause and resume the activity.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        shadowOf(activity).getNextStartedActivity();
        // Back is sent as both down and up so that either handler would see it; the screen must
        // stay open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // A close while paused must not start the game yet; resume performs the deferred start.
        controller.pause();
        activity.onCloseAd();
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.resume();
        assertGameOpened(activity);
    }

    /** Starts the screen with its permissions granted on the given network; type -1 is none. */
    private WelcomeActivity start(int type, int subType) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        TestState.setActiveNetwork(type, subType);
        return Robolectric.setupActivity(WelcomeActivity.class);
    }

    /**
     * Reads and consumes the next started activity, so call it once for each opening.
     */
    private static void assertGameOpened(WelcomeActivity activity) {
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
