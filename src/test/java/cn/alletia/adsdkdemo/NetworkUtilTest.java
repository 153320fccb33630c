package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        assertEquals("unavailable", typeOf(null));
        assertFalse(NetworkUtil.isNetworkAvailable(app));
        assertEquals("wifi", typeOf(network(ConnectivityManager.TYPE_WIFI, 0)));
        assertTrue(NetworkUtil.isNetworkAvailable(app));
        assertEquals("4g", typeOf(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE)));
        assertEquals("3g", typeOf(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP)));
        assertEquals("2g", typeOf(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS)));
        assertEquals("unknown", typeOf(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR)));
        assertEquals("unavailable", typeOf(network(ConnectivityManager.TYPE_ETHERNET, 0)));
    }

    private static NetworkInfo network(int type, int subType) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                NetworkInfo.State.CONNECTED);
    }

    private String typeOf(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return NetworkUtil.getNetworkType(app).getName();
    }
}
