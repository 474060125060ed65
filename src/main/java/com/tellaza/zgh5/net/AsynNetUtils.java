/*
 * Runs a blocking NetUtils request on a new background thread for each call, then hands the
 * response string to the Callback on the thread that made the call.
 */
package com.tellaza.zgh5.net;

import android.os.Handler;

public class AsynNetUtils {
    public static void get(final String url, final Callback callback) {
 
    	// This Handler is built before the worker thread starts, so it binds to the caller's
    	// Looper; calling get or post from a thread with no prepared Looper makes this constructor
    	// throw.
    	final Handler handler = new Handler();
    	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				final String response = NetUtils.get(url);
				// deliver the result on the calling thread's looper
				 handler.post(new Runnable() {
             	@Override
                 public void run() {
						callback.onResponse(response);
                  }
             });
			}
		}).start();
       
    }
    
    public static void post(final String url, final String content, final Callback callback) {
         
  
    	final Handler handler = new Handler();
    	
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				final String response = NetUtils.post(url,content);
				 handler.post(new Runnable() {
             	@Override
                 public void run() {
						callback.onResponse(response);
                  }
             });
			}
		}).start();
    }
	
    public interface Callback {    
        void onResponse(final String body);    
    }  
}
