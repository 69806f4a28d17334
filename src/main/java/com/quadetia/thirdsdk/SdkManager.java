/*
 * Lazily created singleton that keeps the first non-null Context given to init and starts Flurry
 * with it.
 */
package com.quadetia.thirdsdk;

import android.content.Context;

import com.quadetia.flurry.FlurryHelper;

public class SdkManager {
    public static SdkManager instance;

    public static SdkManager getInstance(){
        if(instance==null){
            instance = new SdkManager();
        }
        return instance;
    }

    public static String FLURRY_APIKEY="YOUR_FLURRY_API_KEY";


    public Context context;
    public void init(Context context){
        if(context==null) throw new NullPointerException("context is null");
        // A second init keeps the first context and does not start Flurry again.
        if(this.context!=null) return;
        this.context = context;
        FlurryHelper.init(context);
    }

}
