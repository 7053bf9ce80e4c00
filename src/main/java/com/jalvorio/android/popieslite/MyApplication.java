/*
 * Initializes the Scoreloop manager singleton when the application is created and destroys it when
 * the application terminates.
 */
package com.jalvorio.android.popieslite;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ScoreloopManagerSingleton.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ScoreloopManagerSingleton.destroy();
    }
}
