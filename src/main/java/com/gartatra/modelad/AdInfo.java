/*
 * Parsed ad entry with a weight and a selection range. readFromJSON fills the weight, app id and
 * place id. SameSizeAdsInfo.findAdInfo writes selectedMin and selectedMax, and canSelected tests a
 * random draw against them. fillAd builds an action through AdActionFactory and fills it.
 */
package com.gartatra.modelad;

import android.content.Context;

import com.gartatra.action.AdActionFactory;
import com.zk.common.bean.UIInfoForRequestAd;
import com.zk.lk_common.json.BaseJSONable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo extends BaseJSONable
{
  /**
   * Kept when the JSON has no weight key.
   */
  public int weight = 100;
  public boolean selected = false;
  public float selectedMin = 0.0F;
  public float selectedMax = 0.0F;
  public String appId;
  public String adPlaceId;
  public String wallpaperId;
  public String type;

  public boolean canSelected(float value)
  {
    // The range is half-open: with min 0.5 and max 0.75, a value of 0.5 matches and 0.75 does not,
    // so adjacent ranges never both match.
    if ((value >= this.selectedMin) && (value < this.selectedMax))
      return true;
    return false;
  }

  public AdInfo(String type) {
    this.type = type;
  }

  public void fillAd(Context context, UIInfoForRequestAd requestInfo) {
    AdActionFactory.getAdAction(requestInfo, this).fillAd(context, false);
  }

  @Override
  public void writeToJSON(JSONObject json)
    throws JSONException
  {
  }

  @Override
  public void readFromJSON(JSONObject json)
    throws JSONException
  {
    // A missing appid or adplaceid throws and is swallowed, leaving later fields unset; a weight
    // read before the failure is kept.
    try
    {
      if (json.has("weight")) {
        this.weight = json.getInt("weight");
      }
      this.appId = json.getString("appid");
      this.adPlaceId = json.getString("adplaceid");
    } catch (Throwable e) {
    }
  }
}
