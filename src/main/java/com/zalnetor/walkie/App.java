/*
 * Sets up the application process on top of SdkApp. After the base initialisation, it registers
 * the handler that CoreInit calls when a screen must go back to login, then writes a text banner
 * to the debug log. That handler signs out of the PTTClient account and the SdkApp session, then
 * sets four BaseApp display flags to false. Termination only adds a log line after the base class
 * has run.
 */
package com.zalnetor.walkie;

import android.app.Activity;
import android.content.Context;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.receiver.CoreInit;
import com.zalnetor.basic_core.receiver.SimpleCallback;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.utils.L;

public class App extends SdkApp {


    /**
     * Only delegates to SdkApp, so removing this override changes nothing.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 来一波Log
     */
    @Override
    protected void init() {
        super.init();
        // The Activity passed in is ignored, so the handler acts the same whichever screen
        // triggers it.
        CoreInit.getInstance().setOnGoLoginCallback(new SimpleCallback<Activity>() {
            @Override
            public void onResult(Activity activity) {
                // Logout on the PTTClient account manager runs before the SdkApp logout, so both
                // layers end their session each time the handler fires.
                PTTClient.getInstance().accountManager().logout();
                SdkApp.getInstance().logOut();

                // All four flags end false whatever their earlier values were.
                BaseApp.setIsShowIndex(false);
                BaseApp.setIsShowScheme(false);
                BaseApp.setIsShowAllChooices(false);
                BaseApp.setIsShowSocial(false);
            }
        });
        // The banner goes through KLog at debug level, one call per row.
        KLog.d("======================================================================================================");
        KLog.d("......................................................................................................");
        KLog.d(".......TTTTTTTTTTTTTTTTTTT..............IIIIIIIIIIIIIIIIIII..............DDDDDDDDDDDD.................");
        KLog.d(".......TTTTTTTTTTTTTTTTTTT..............IIIIIIIIIIIIIIIIIII..............DDDD......DDDD...............");
        KLog.d("..............TTTT.............................IIII......................DDDD.........DDDD............");
        KLog.d("..............TTTT.............................IIII......................DDDD............DDDD.........");
        KLog.d("..............TTTT.............................IIII......................DDDD............DDDD.........");
        KLog.d("..............TTTT.............................IIII......................DDDD............DDDD.........");
        KLog.d("..............TTTT.............................IIII......................DDDD............DDDD.........");
        KLog.d("..............TTTT.............................IIII......................DDDD.........DDDD............");
        KLog.d("..............TTTT......................IIIIIIIIIIIIIIIIIII..............DDDD.......DDDD..............");
        KLog.d("..............TTTT......................IIIIIIIIIIIIIIIIIII..............DDDDDDDDDDDD.................");
        KLog.d("......................................................................................................");
        KLog.d(".........................................................................................Author：Nolan.");
        KLog.d("======================================================================================================");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Logs at error level that the app is exiting. Android calls onTerminate only in emulated
        // processes, so on devices this line normally never runs.
        L.INSTANCE.e("当前退出app");
    }

}
