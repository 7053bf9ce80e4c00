/*
 * Sets up the Scoreloop client singleton with this application when the application object is
 * created, and destroys it in onTerminate.
 */
package com.jalvorio.android.popies;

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
