/*
 * Shared helpers for the tests: they reset static state, fake the active network, and read and
 * write the adsdkdemo.conf file in external storage.
 */
package cn.alletia.adsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;

/** AdQuickHelper's state and the conf's Properties are static and live on across tests. */
final class TestState {

    /**
     * Call this before each test, and again between parts of a test, so the init status, the
     * cached conf and the file start from nothing.
     */
    static void reset() throws ReflectiveOperationException {
        // Both fields are private and static, so they are reached by reflection with a null
        // target; renaming either field in the app breaks every test.
        Field status = AdQuickHelper.class.getDeclaredField("sSdkInitStatus");
        status.setAccessible(true);
        status.setInt(null, 0);
        Field properties = AdSettingActivity.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(null)).clear();
        // The boolean result is ignored, so a conf that does not exist is not an error.
        conf().delete();
    }

    /** Makes the given network the active one; type -1 is none. */
    static void setActiveNetwork(int type, int subType) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A type below 0 sets the active network to null; any other type becomes a connected
        // network of that type and subtype.
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
    }

    static File conf() {
        return new File(Environment.getExternalStorageDirectory(), "adsdkdemo.conf");
    }

    /**
     * Takes alternating keys and values, for example ("k1", "a", "k2", "b") gives k1=a and k2=b.
     * An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static void writeConf(String... keysAndValues) throws IOException {
        Properties file = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            file.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (FileOutputStream out = new FileOutputStream(conf())) {
            file.store(out, null);
        }
    }

    static Properties readConf() throws IOException {
        Properties file = new Properties();
        // Throws FileNotFoundException if the conf does not exist, for example right after
        // reset().
        try (FileInputStream in = new FileInputStream(conf())) {
            file.load(in);
        }
        return file;
    }
}
