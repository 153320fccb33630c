// Stand-in for the NGA ad SDK, the maker's ad service, which is not fetched here. It holds only
// what the app calls: its answers come from its input, and no ad is requested from anywhere.
package cn.alletia.nga;

import android.app.Application;
import android.util.Log;
import android.widget.TextView;

import cn.alletia.nga.properties.NGAWelcomeListener;
import cn.alletia.nga.properties.NGAWelcomeProperties;
import cn.alletia.nga.properties.NGAdController;

public class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    private static final String TAG = "NGASDK";

    private boolean debugMode;

    NGASDK() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(Application application, String appId, InitCallback callback) {
        log("init appId=" + appId);
        if (appId == null || appId.isEmpty()) {
            callback.fail(new IllegalArgumentException("app id is empty"));
        } else {
            callback.success();
        }
    }

    /** Shows the position's ad in the container at once and closes it. */
    public void loadAd(NGAWelcomeProperties properties) {
        NGAWelcomeListener listener = properties.getListener();
        log("loadAd posId=" + properties.getPosId());
        listener.onRequestAd();
        if (properties.getPosId() == null || properties.getPosId().isEmpty()) {
            listener.onErrorAd(1, "position id is empty");
            return;
        }
        listener.onReadyAd(new NGAdController() {
        });
        TextView ad = new TextView(properties.getActivity());
        ad.setText("ad " + properties.getAppId() + "/" + properties.getPosId());
        properties.getContainer().addView(ad);
        listener.onShowAd();
        listener.onCloseAd();
    }

    private void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
