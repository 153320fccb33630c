package cn.alletia.adsdkdemo;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The tag and message are passed to Logger as arguments of a fixed format, so a '%' inside the
     * message is logged as it is.
     */
    public static void show(String tag, final String message) {
        Logger.i("Tag:%s ;; Message:%s", tag, message);
        if (AdQuickHelper.isDebugMode()) {
            // Posted to the main looper, so this can be called from SDK callback threads.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This uses the Application saved by initSdk. Before the first initSdk call it
                    // is null.
                    Toast.makeText(AdQuickHelper.getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
