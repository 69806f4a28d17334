/*
 * Parses one ad size group from JSON into a list of MyAdInfo entries and picks among them by
 * weight. readFromJSON sets the size, an optional ad type, a width-to-height ratio rounded to two
 * decimals, and the list. findAdInfo then draws entries without replacement, marking each chosen
 * one, until resumeSelectedAd clears the marks. The ranges that findAdInfo writes into each entry
 * are read back by canSelected in the same call.
 */
package com.gartatra.modelad;

import android.text.TextUtils;

import com.zk.lk_common.json.BaseJSONable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SameSizeAdsInfo extends BaseJSONable
{
  public int adType = 0;
  public String size;
  public float ratioWH;
  /**
   * Entries stay in JSON order, and findAdInfo lays out its ranges in this order.
   */
  public ArrayList<AdInfo> adInfoList = new ArrayList();

  @Override
  public void writeToJSON(JSONObject json) throws JSONException
  {
  }

  @Override
  public void readFromJSON(JSONObject json)
    throws JSONException
  {
    try
    {
      this.size = json.getString("adsize");
      // An empty size returns early with no ratio and an empty list.
      if (TextUtils.isEmpty(this.size)) return;
      if (json.has("adtype")) {
        this.adType = json.getInt("adtype");
      }

      // The size is read as width x height: "1280x720" gives 1.7777, times 100 is 177.77, rounded
      // to 178 and divided back to 1.78; a size without 'x' throws, the throw is swallowed, and
      // the list stays empty.
      String[] dimensions = this.size.split("x");
      this.ratioWH = (Math.round(Integer.parseInt(dimensions[0]) * 1.0F / Integer.parseInt(dimensions[1]) * 100.0F) / 100.0F);

      // A missing ads object throws and is swallowed; the adtype and ratio already set remain.
      JSONObject ads = json.getJSONObject("ads");
      if ((ads != null) && (ads.length() > 0)) {
        if (ads.has("myad")) {
          JSONArray myAds;
          if (ads.get("myad") != null) {
            myAds = ads.getJSONArray("myad");
            // If an entry fails partway, the entries added before it remain in the list.
            for (int i = 0; i < myAds.length(); i++) {
              JSONObject adJson = myAds.getJSONObject(i);
              // Entries with weight 0 or less are skipped. An entry without weight keeps
              // AdInfo's default.
              if (!adJson.has("weight") || adJson.getInt("weight") > 0) {
                MyAdInfo myAd = new MyAdInfo("myad");
                myAd.readFromJSON(adJson);
                this.adInfoList.add(myAd);
              }
            }
          }
        }
      }
    }
    catch (Throwable e)
    {
    }
  }

  public ArrayList<AdInfo> getAdInfoList()
  {
    return this.adInfoList;
  }

  // Picks a not yet selected ad at random, weighted by its weight, and marks it as selected.
  public AdInfo findAdInfo() {
    try {
      if (this.adInfoList.size() > 0) {
        ArrayList<AdInfo> candidates = new ArrayList<AdInfo>();
        // Only unselected entries count toward the total and take part in the draw.
        int totalWeight = 0;
        for (int i = 0; i < this.adInfoList.size(); i++)
        {
          AdInfo adinfo = this.adInfoList.get(i);
          if (!adinfo.selected)
          {
            totalWeight += adinfo.weight;
            candidates.add(adinfo);
          }
        }
        // Null when every entry is already selected; an empty list also ends in null below.
        if (totalWeight == 0) {
          return null;
        }
        // Each candidate gets a consecutive range sized by its share of the weight: weights 100
        // and 300 give [0, 0.25) and [0.25, 1.0).
        float bound = 0.0F;
        int k = 0;
        float nextBound;
        while (k < candidates.size())
        {
          AdInfo candidate = candidates.get(k);
          candidate.selectedMin = bound;
          nextBound = bound + candidate.weight * 1.0F / totalWeight;
          bound = nextBound;

          candidate.selectedMax = nextBound;
          k++;
        }
        // Math.random lies in [0, 1); with the ranges above, a draw of 0.3 picks the second entry
        // and marks it as selected.
        float random = (float)Math.random();
        for (int i = 0; i < candidates.size(); i++) {
          AdInfo candidate = candidates.get(i);
          if (candidate.canSelected(random)) {
            candidate.selected = true;
            return candidate;
          }

        }

      }
    }
    catch (Throwable e)
    {
    }

    return null;
  }

  public void resumeSelectedAd() {
    try {
      // Clears every selection mark, so all entries take part in the next draw.
      if ((this.adInfoList != null) && (this.adInfoList.size() >= 0))
        for (int i = 0; i < this.adInfoList.size(); i++) {
          this.adInfoList.get(i).selected = false;
        }
    } catch (Throwable e) {
    }
  }
}
