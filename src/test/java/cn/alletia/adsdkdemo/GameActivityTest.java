/*
 * Robolectric tests of GameActivity's start-up permission check and its navigation. With all seven
 * listed permissions granted it requests nothing. With even one denied it requests with code 1,
 * and the request names all seven permissions again, not just the missing one. The welcome button
 * opens WelcomeActivity and the settings menu item opens AdSettingActivity.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The count of seven is checked below against the length of the request, so this list and
     * GameActivity's list must stay the same size.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void asksForPermissionsOnlyWhenOneIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Nothing was requested, so getLastRequestedPermission gives null.
        assertNull(shadowOf(Robolectric.setupActivity(GameActivity.class)).getLastRequestedPermission());

        // Denying just fine location is enough to trigger a request for the whole set.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.PermissionsRequest request =
                shadowOf(Robolectric.setupActivity(GameActivity.class)).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(7, request.requestedPermissions.length);
    }

    @Test
    public void welcomeButtonAndSettingsItemOpenTheirScreens() {
        // Permissions are granted first so that no permission request is raised when the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        activity.findViewById(R.id.adp_welcome).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.adp_action_settings);
        assertEquals(AdSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
