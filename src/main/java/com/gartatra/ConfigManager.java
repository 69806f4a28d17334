package com.gartatra;

import android.content.Context;

/**
 * Process-wide holder of the context the ad SDK was started with (MagAdSdkManager.init).
 */
public class ConfigManager
{
  public static ConfigManager instance;
  public Context context;

  public static synchronized ConfigManager getInstance()
  {
    if (instance == null) {
      instance = new ConfigManager();
    }
    return instance;
  }

  // The first non-null context wins.
  public void init(Context context)
  {
    if (this.context == null && context != null) {
      this.context = context;
    }
  }
}
