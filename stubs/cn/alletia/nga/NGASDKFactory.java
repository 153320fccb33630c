// Stand-in for the NGA ad SDK's factory: one NGASDK per process.
package cn.alletia.nga;

public class NGASDKFactory {

    private static final NGASDK NGASDK = new NGASDK();

    public static NGASDK getNGASDK() {
        return NGASDK;
    }
}
