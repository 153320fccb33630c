/*
 * Robolectric tests of AdSettingActivity, which shows the ad ids from the conf file in its text
 * fields and writes edits back. FIELDS and KEYS are parallel arrays, so field i shows and saves
 * conf key i. Saving updates AdConfig and the file, schedules an alarm that restarts
 * WelcomeActivity, and then calls System.exit(0). The test catches that exit with a
 * SecurityManager so the test JVM keeps running. Further tests cover the static get/set helpers,
 * how initProperties merges the file into AdConfig, and the back and orientation buttons.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AdSettingActivityTest {

    /**
     * The order must match KEYS: index 0 is the app id field and key, and index 4 is the splash
     * field and welcome key.
     */
    private static final int[] FIELDS = {R.id.adp_et_appid, R.id.adp_et_bannerid, R.id.adp_et_insertid,
            R.id.adp_et_videoid, R.id.adp_et_splashid};
    private static final String[] KEYS = {AdSettingActivity.AD_SDK_APP_ID, AdSettingActivity.AD_SDK_BANNER_POS_ID,
            AdSettingActivity.AD_SDK_INSERT_POS_ID, AdSettingActivity.AD_SDK_VIDEO_POS_ID,
            AdSettingActivity.AD_SDK_WELCOME_ID};

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void fieldsShowConfAndSaveStoresThemAndRestarts() throws Exception {
        // The arguments are key, value pairs, which TestState.writeConf stores two at a time.
        TestState.writeConf(KEYS[0], "app-1", KEYS[1], "banner-1", KEYS[2], "insert-1", KEYS[3], "video-1",
                KEYS[4], "splash-1");
        // The static properties are loaded before the activity is created, so the fields are
        // filled from the file that was just written.
        AdSettingActivity.initProperties();
        AdSettingActivity activity = Robolectric.setupActivity(AdSettingActivity.class);
        Properties conf = TestState.readConf();
        // The empty video id checks that an empty field is saved as an empty string and not
        // dropped.
        String[] saved = {"app-2", "banner-2", "insert-2", "", "splash-2"};
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = activity.findViewById(FIELDS[i]);
            assertEquals(conf.getProperty(KEYS[i]), field.getText().toString());
            field.setText(saved[i]);
        }

        long before = System.currentTimeMillis();
        SecurityManager previous = System.getSecurityManager();
        // Save ends the process with System.exit. checkExit turns that into a SecurityException
        // the test can catch. checkPermission is overridden to allow every other check, so only
        // the exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.adp_btn_ad_config_save).performClick();
            fail("the process should end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the earlier manager even if the assertion fails, so later tests can exit or
            // change permissions as usual.
            System.setSecurityManager(previous);
        }

        assertArrayEquals(saved, new String[]{AdConfig.appId, AdConfig.bannerPosId, AdConfig.insertPosId,
                AdConfig.videoPosId, AdConfig.welcomeId});
        conf = TestState.readConf();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(saved[i], conf.getProperty(KEYS[i]));
        }
        // Save schedules an RTC alarm to relaunch WelcomeActivity. The bounds below accept a
        // trigger time 100 ms after any moment between just before the click and just after it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(
                Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 100 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 100);
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void confKeysGoThroughTheFileAndMissingKeysKeepAdConfig() throws Exception {
        // setProperty writes through to the file, as readConf confirms below. A key that is
        // missing falls back to the given default.
        AdSettingActivity.setProperty("some_key", "some value");
        assertEquals("some value", AdSettingActivity.getProperty("some_key", "default"));
        assertEquals("default", AdSettingActivity.getProperty("other_key", "default"));
        assertEquals("some value", TestState.readConf().getProperty("some_key"));

        // The reset clears the properties and the file so the second part starts with only the
        // welcome id in the conf.
        TestState.reset();
        AdConfig.appId = "kept-app";
        // The file has no app id key, so initProperties must leave the app id already set in
        // AdConfig untouched.
        TestState.writeConf(AdSettingActivity.AD_SDK_WELCOME_ID, "from-file");
        AdSettingActivity.initProperties();
        assertEquals("kept-app", AdConfig.appId);
        assertEquals("from-file", AdConfig.welcomeId);
    }

    @Test
    public void backAndOrientationButtons() {
        AdSettingActivity activity = Robolectric.setupActivity(AdSettingActivity.class);
        // Each click toggles the orientation, landscape first and then back to portrait.
        activity.findViewById(R.id.adp_btn_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.adp_btn_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.findViewById(R.id.adp_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
