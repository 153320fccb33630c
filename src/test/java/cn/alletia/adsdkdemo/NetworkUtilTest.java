/*
 * Robolectric tests of how NetworkUtil names the active network and whether it reports one as
 * available. typeOf sets an active network through TestState and reads the name back. The cases
 * show that no network gives "unavailable". Wi-Fi gives "wifi". Mobile is named by subtype: LTE
 * gives "4g", HSPAP gives "3g", GPRS gives "2g", and NR gives "unknown". Ethernet, which is
 * neither Wi-Fi nor mobile, gives "unavailable".
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkTypeFollowsTheActiveNetwork() {
        // Type -1 means no active network, so the network is reported unavailable and
        // isNetworkAvailable is false.
        assertEquals("unavailable", typeOf(-1, 0));
        assertFalse(NetworkUtil.isNetworkAvailable(app));
        assertEquals("wifi", typeOf(ConnectivityManager.TYPE_WIFI, 0));
        assertTrue(NetworkUtil.isNetworkAvailable(app));
        assertEquals("4g", typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("3g", typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP));
        assertEquals("2g", typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS));
        assertEquals("unknown", typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("unavailable", typeOf(ConnectivityManager.TYPE_ETHERNET, 0));
    }

    /**
     * The subtype only matters for TYPE_MOBILE; the other calls pass 0.
     */
    private String typeOf(int type, int subType) {
        TestState.setActiveNetwork(type, subType);
        return NetworkUtil.getNetworkType(app).getName();
    }
}
