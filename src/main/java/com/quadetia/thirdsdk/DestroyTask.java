/*
 * Runnable that calls doDestroy on one IAdImpl and prints any Exception it throws instead of
 * letting it propagate.
 */
package com.quadetia.thirdsdk;

import com.quadetia.thirdsdk.i.IAdImpl;

public class DestroyTask implements Runnable{
    public final IAdImpl adImpl;
    public DestroyTask(AdManager adManager,IAdImpl adImpl){
        this.adImpl = adImpl;
    }
    @Override
    public void run() {
        try {
            adImpl.doDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
