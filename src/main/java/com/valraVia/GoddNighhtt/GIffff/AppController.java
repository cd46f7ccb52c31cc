/*
 * Application subclass that stores the running instance in a static field as soon as the process
 * creates it.
 */
package com.valraVia.GoddNighhtt.GIffff;

import android.app.Application;

public class AppController extends Application {

	 private static AppController instance;

	    @Override
	    public void onCreate() {
	        super.onCreate();
	        instance = this;
	    }

}
