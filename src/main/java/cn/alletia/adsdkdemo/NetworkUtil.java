/*
 * Classifies the current connection for callers such as WelcomeActivity.showAd. getNetworkType
 * reads the active network from ConnectivityManager and maps Wi-Fi to WIFI and mobile to a
 * generation by its subtype. isNetworkAvailable only checks that the active network is connected.
 * Both catch every exception, print it and return the negative answer.
 */
package cn.alletia.adsdkdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public enum NetworkState {
        WIFI("wifi"),
        NET_2G("2g"),
        NET_3G("3g"),
        NET_4G("4g"),
        UNAVAILABLE("unavailable"), // 断网
        UNKNOWN("unknown"); // 未知

        /**
         * The lowercase label returned by both getName and toString; WelcomeActivity compares
         * these strings rather than the constants.
         */
        private String name;

        private NetworkState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context act) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            // A null active network means no connection; a network that is still connecting, or in
            // any other state, also gives false.
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static NetworkState getNetworkType(Context context) {
        // Starting from UNAVAILABLE means that a null manager, no active network, an exception or
        // a network type that is neither Wi-Fi nor mobile, such as Ethernet, all return
        // UNAVAILABLE.
        NetworkState state = NetworkState.UNAVAILABLE;
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo info = mgr.getActiveNetworkInfo();
                if (info != null) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        state = NetworkState.WIFI;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        //连接的是移动网络
                        int subType = info.getSubtype();
                        // Subtypes not listed, such as NR or NETWORK_TYPE_UNKNOWN, fall to
                        // UNKNOWN, which showAd does not accept.
                        switch (subType) {
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_GPRS:     //  2g
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: //  2G
                                state = NetworkState.NET_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:   //  3g
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:     //  3G
                            case TelephonyManager.NETWORK_TYPE_HSPAP:    //    3G
                                state = NetworkState.NET_3G;
                                break;
                            // LTE is the only subtype mapped to NET_4G.
                            case TelephonyManager.NETWORK_TYPE_LTE:     // 4G
                                state = NetworkState.NET_4G;
                                break;
                            default:
                                state = NetworkState.UNKNOWN;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

}
