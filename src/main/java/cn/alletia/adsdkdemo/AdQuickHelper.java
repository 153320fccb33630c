/*
 * Starts the ad SDK once per process and passes the outcome to the latest caller. initSdk stores
 * the application and callback, then answers at once if the SDK is already up, starts nothing new
 * while a start is running, or else loads the settings file, sets debug mode and calls the SDK's
 * init. The SDK's callbacks move the status and hand success or failure to whichever callback is
 * stored at that moment, clearing it so it fires once.
 */
package cn.alletia.adsdkdemo;

import android.app.Application;
import android.os.Environment;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;

import java.io.File;

public class AdQuickHelper {

    private static final String AD_SDK_LOG_CONF_FILE_NAME = "NGLog.conf";

    private static final int SDK_INIT_STATUS_IDLE = 0;
    private static final int SDK_INIT_STATUS_INITIALIZING = 1;
    private static final int SDK_INIT_STATUS_INITED = 2;

    private static NGASDK.InitCallback sInitCallback;

    private static Application sApplication = null;
    /**
     * Goes from IDLE to INITIALIZING when init starts, then to INITED on success or back to IDLE
     * on failure, so a later initSdk call retries.
     */
    private static int sSdkInitStatus = SDK_INIT_STATUS_IDLE;

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isDebugMode() {
        // Debug mode depends only on whether the log conf file exists at the external storage
        // root; its contents are never read.
        File file = new File(Environment.getExternalStorageDirectory(), AD_SDK_LOG_CONF_FILE_NAME);
        return file.exists();
    }

    public static boolean isInitializing() {
        return sSdkInitStatus == SDK_INIT_STATUS_INITIALIZING;
    }

    public static boolean isInited() {
        return sSdkInitStatus == SDK_INIT_STATUS_INITED;
    }

    public static void initSdk(Application application, NGASDK.InitCallback callback) {
        sApplication = application;
        // A second call made while initialization runs replaces the first caller's callback, so
        // only the latest caller hears the result.
        sInitCallback = callback;
        if (isInited()) {
            if (sInitCallback != null) {
                sInitCallback.success();
                sInitCallback = null;
            }
        } else if (!isInitializing()) {
            AdSettingActivity.initProperties();
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            ngasdk.setDebugMode(isDebugMode());
            // Set before calling init so a re-entrant initSdk sees INITIALIZING and does not start
            // a second init.
            sSdkInitStatus = SDK_INIT_STATUS_INITIALIZING;
            ngasdk.init(application, AdConfig.appId, new NGASDK.InitCallback() {
                @Override
                public void success() {
                    sSdkInitStatus = SDK_INIT_STATUS_INITED;
                    if (sInitCallback != null) {
                        sInitCallback.success();
                        sInitCallback = null;
                    }
                }

                @Override
                public void fail(Throwable throwable) {
                    sSdkInitStatus = SDK_INIT_STATUS_IDLE;
                    if (sInitCallback != null) {
                        sInitCallback.fail(throwable);
                        sInitCallback = null;
                    }
                }
            });
        }
    }
}
