// Stand-in for the NGA ad SDK's splash ad listener, with the callbacks the app implements.
package cn.alletia.nga.properties;

public interface NGAWelcomeListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T adController);

    void onErrorAd(int errorCode, String message);

    void onShowAd();

    void onClickAd();

    void onTimeTickAd(long millisUntilFinished);

    void onCloseAd();
}
