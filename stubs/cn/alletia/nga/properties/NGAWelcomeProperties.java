// Stand-in for the NGA ad SDK's splash ad request: where and for whom the ad shows.
package cn.alletia.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAWelcomeProperties {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final ViewGroup container;
    private NGAWelcomeListener listener;

    public NGAWelcomeProperties(Activity activity, String appId, String posId, ViewGroup container) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.container = container;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public NGAWelcomeListener getListener() {
        return listener;
    }

    public void setListener(NGAWelcomeListener listener) {
        this.listener = listener;
    }
}
