/*
 * Contract for an engine driven by Android Message objects and lifecycle calls. init supplies a
 * Context, two strings, a Handler and an int. onWrapperMsg answers a message with a boolean, and
 * onWrapperCall answers one with any Object. The other methods pass on gestures, unlock requests,
 * app launches and ad-click unlocks tied to a SceneView, and getPreLoadRunnable returns work for
 * the caller to run.
 */
package com.gartatra;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.gartatra.view.SceneView;

public abstract interface InnerEngineInterface
{
  public abstract boolean onWrapperMsg(Message message);

  public abstract Object onWrapperCall(Message message);

  public abstract void init(Context context, String first, Handler handler, int value, String second);

  public abstract void notifyShowAdWallpaper(String first, String second);

  public abstract void onDestroy();

  public abstract void onLongClick(ViewGroup viewGroup);

  public abstract void onFiling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

  public abstract boolean doUnlock(Context context);

  public abstract Runnable getPreLoadRunnable(SceneView sceneView);

  public abstract void openAppBySystem(Intent intent, Context context);

  public abstract void unLockByAdClick(SceneView sceneView, String value);
}
