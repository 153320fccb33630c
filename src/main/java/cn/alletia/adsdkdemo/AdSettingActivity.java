/*
 * Keeps ad identifiers in a properties file at the external storage root and lets the user edit
 * them. The static initializer loads the file into the shared Properties and copies the known keys
 * into AdConfig. The screen shows the AdConfig values; saving copies the edited fields back into
 * AdConfig, writes every key to the file and restarts the app with an alarm, so the new values are
 * read at start-up. getProperty and setProperty give other code access to the same Properties.
 */
package cn.alletia.adsdkdemo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AdSettingActivity extends BaseActivity {

    public static final String AD_SDK_APP_ID = "ad_sdk_app_id";

    public static final String AD_SDK_VIDEO_POS_ID = "ad_sdk_video_pos_id";
    public static final String AD_SDK_BANNER_POS_ID = "ad_sdk_banner_pos_id";
    public static final String AD_SDK_INSERT_POS_ID = "ad_sdk_insert_pos_id";

    public static final String AD_SDK_WELCOME_ID = "ad_sdk_welcome_id";

    private static final String AD_SDK_DEMO_CONF_FILE_NAME = "adsdkdemo.conf";

    /**
     * Holds every key loaded from the file, including keys not mapped to AdConfig, and store
     * writes all of them back.
     */
    private static Properties properties = new Properties();

    static {
        initProperties();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_ad_setting);

        final EditText etAppId = findViewById(R.id.adp_et_appid);
        final EditText etBannerId = findViewById(R.id.adp_et_bannerid);
        final EditText etInsertId = findViewById(R.id.adp_et_insertid);
        final EditText etVideoId = findViewById(R.id.adp_et_videoid);
        final EditText etSplashId = findViewById(R.id.adp_et_splashid);

        // 赋值
        etAppId.setText(AdConfig.appId);
        etBannerId.setText(AdConfig.bannerPosId);
        etInsertId.setText(AdConfig.insertPosId);
        etVideoId.setText(AdConfig.videoPosId);
        etSplashId.setText(AdConfig.welcomeId);

        findViewById(R.id.adp_btn_ad_config_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdConfig is updated first so that writeAdProperties below saves the new values;
                // an empty field is saved as an empty string, not as a missing key.
                AdConfig.appId = etAppId.getText().toString();
                AdConfig.bannerPosId = etBannerId.getText().toString();
                AdConfig.insertPosId = etInsertId.getText().toString();
                AdConfig.videoPosId = etVideoId.getText().toString();
                AdConfig.welcomeId = etSplashId.getText().toString();

                writeAdProperties();
                // 重启应用
                restartApp();
            }
        });
    }

    private void restartApp() {
        // The alarm starts WelcomeActivity about 100 ms later, after System.exit has ended this
        // process, so the new process starts fresh and reads the saved settings again.
        Intent mStartActivity = new Intent(this, WelcomeActivity.class);
        int mPendingIntentId = 147147;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private static void readAdProperties() {
        // Each key falls back to the current AdConfig value, so an empty or partial file leaves
        // the missing IDs as AdConfig's static block set them.
        AdConfig.appId = properties.getProperty(AD_SDK_APP_ID, AdConfig.appId);
        AdConfig.bannerPosId = properties.getProperty(AD_SDK_BANNER_POS_ID, AdConfig.bannerPosId);
        AdConfig.insertPosId = properties.getProperty(AD_SDK_INSERT_POS_ID, AdConfig.insertPosId);
        AdConfig.videoPosId = properties.getProperty(AD_SDK_VIDEO_POS_ID, AdConfig.videoPosId);
        AdConfig.welcomeId = properties.getProperty(AD_SDK_WELCOME_ID, AdConfig.welcomeId);
    }

    private static void writeAdProperties() {
        properties.setProperty(AD_SDK_APP_ID, AdConfig.appId);
        properties.setProperty(AD_SDK_BANNER_POS_ID, AdConfig.bannerPosId);
        properties.setProperty(AD_SDK_INSERT_POS_ID, AdConfig.insertPosId);
        properties.setProperty(AD_SDK_VIDEO_POS_ID, AdConfig.videoPosId);
        properties.setProperty(AD_SDK_WELCOME_ID, AdConfig.welcomeId);
        flushProperties();
    }

    /**
     * Reads memory only; the file is read only by initProperties.
     */
    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * Each call rewrites the whole file with all current keys.
     */
    public static void setProperty(String key, String value) {
        properties.setProperty(key, value);
        flushProperties();
    }

    private static void flushProperties() {
        File file = new File(Environment.getExternalStorageDirectory(), AD_SDK_DEMO_CONF_FILE_NAME);
        // Any failure is only printed, so the in-memory values may differ from the file.
        try (FileOutputStream output = new FileOutputStream(file)) {
            properties.store(output, "ngad-sdk-conf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initProperties() {
        InputStream input = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory(), AD_SDK_DEMO_CONF_FILE_NAME);
            // A missing file is first created empty, so load then adds nothing. Any IOException,
            // such as failing to create or open the file, is swallowed and readAdProperties is
            // skipped.
            if (!file.exists()) {
                file.createNewFile();
            }
            input = new FileInputStream(file);
            // load adds to the existing Properties without clearing it. Both the static block and
            // AdQuickHelper.initSdk call this method, so a repeat call overwrites only the keys
            // present in the file.
            properties.load(input);
            readAdProperties();
        } catch (IOException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
