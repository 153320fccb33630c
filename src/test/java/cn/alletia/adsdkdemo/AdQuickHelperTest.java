/*
 * Robolectric tests of how AdQuickHelper inits the ad SDK and how it switches debug mode. Each
 * test first calls TestState.reset(), because the helper's init status and the conf Properties are
 * static and would otherwise carry over from earlier tests. The stubbed NGASDK fails init only
 * when the app id is empty. A success is kept: a later call reports success without reading the
 * conf again. A failure returns the helper to idle, so the next call reads the conf and inits
 * again. Debug mode follows a marker file and gates both the toasts and the logs that ToastUtil
 * shows.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import cn.alletia.nga.NGASDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AdQuickHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Records what the SDK init told it. */
    private static class Callback implements NGASDK.InitCallback {
        /**
         * Stays null until the SDK calls back; a failure is stored as "fail: " plus the
         * throwable's message, for example "fail: app id is empty" from the stub.
         */
        String result;

        @Override
        public void success() {
            result = "success";
        }

        @Override
        public void fail(Throwable throwable) {
            result = "fail: " + throwable.getMessage();
        }
    }

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void secondInitAfterSuccessCallsBackAtOnceWithoutReloading() throws Exception {
        AdConfig.appId = "app-1";
        Callback first = new Callback();
        AdQuickHelper.initSdk(app, first);
        assertEquals("success", first.result);
        assertTrue(AdQuickHelper.isInited());

        // The conf now names app-2, but after a success the second call must not reread it, so
        // AdConfig.appId is still app-1 afterwards.
        TestState.writeConf(AdSettingActivity.AD_SDK_APP_ID, "app-2");
        Callback second = new Callback();
        AdQuickHelper.initSdk(app, second);
        assertEquals("success", second.result);
        assertEquals("app-1", AdConfig.appId);
    }

    @Test
    public void failedInitGoesBackToIdleAndTheNextCallInitsAgain() throws Exception {
        // An empty app id is the one input that makes the stub's init fail.
        AdConfig.appId = "";
        Callback failed = new Callback();
        AdQuickHelper.initSdk(app, failed);
        assertEquals("fail: app id is empty", failed.result);
        assertFalse(AdQuickHelper.isInited());
        assertFalse(AdQuickHelper.isInitializing());

        // The retry reads the conf's app-3 into AdConfig.appId before it inits, which is why the
        // assertions below see app-3 and success.
        TestState.writeConf(AdSettingActivity.AD_SDK_APP_ID, "app-3");
        Callback retried = new Callback();
        AdQuickHelper.initSdk(app, retried);
        assertEquals("success", retried.result);
        assertEquals("app-3", AdConfig.appId);
        assertTrue(AdQuickHelper.isInited());
    }

    @Test
    public void debugModeFollowsNGLogConf() throws Exception {
        AdConfig.appId = "app-1";
        AdQuickHelper.initSdk(app, null);
        // isDebugMode is checked again after the file is deleted below, so the helper must look
        // for NGLog.conf on each call rather than once at init.
        File logConf = new File(Environment.getExternalStorageDirectory(), "NGLog.conf");
        assertTrue(logConf.createNewFile());
        assertTrue(AdQuickHelper.isDebugMode());
        // A '%' in an SDK message is shown as it is.
        ToastUtil.show("Tag", "100% shown");
        // The toast is posted to the main looper, so it appears only once the queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100% shown", ShadowToast.getTextOfLatestToast());
        assertEquals("Tag:Tag ;; Message:100% shown", ShadowLog.getLogsForTag("AdSdkDemoLogger").get(0).msg);

        assertTrue(logConf.delete());
        assertFalse(AdQuickHelper.isDebugMode());
        // Clears the earlier toast and log so the null and empty checks below see only what the
        // "hidden" call produced.
        ShadowToast.reset();
        ShadowLog.clear();
        ToastUtil.show("Tag", "hidden");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("AdSdkDemoLogger").isEmpty());
    }
}
