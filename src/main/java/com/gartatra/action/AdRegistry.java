/*
 * Process-wide holder, reached through getInstance, that maps ads and their callbacks by key.
 * String keys index ad actions, pending ad actions, ad responses, text-link responses and
 * text-link ads. Integer keys index event trackers by the hash the caller passes to putAd.
 * removeAd ties the maps together: it clears one key from the string maps, stops polling on that
 * key's trackers and removes each one under its hashCode. Single listeners, handlers and view
 * responses sit in plain fields with getters and setters.
 */
package com.gartatra.action;

import com.ad.ads.charge.ChargeListener;
import com.ad.ads.download.DownloadRequest;
import com.ad.ads.magadsdk.AdEventTracker;
import com.ad.text.link.TextLinkAd;
import com.ad.text.link.TextLinkHandler;
import com.ad.text.link.TextLinkListener;
import com.control.IControl.IAdResponse;
import com.control.IControl.IBottomViewResponse;
import com.control.IControl.IChargeAdResponse;
import com.control.IControl.IDetailViewResponse;
import com.control.IControl.IFloatBottomViewResponse;
import com.control.IControl.ITextLinkResponse;
import com.gartatra.modelad.MyAdAction;

import java.util.HashMap;

public class AdRegistry
{
  public Runnable pendingRunnable;
  /**
   * removeAd looks entries up by AdEventTracker.hashCode(), so only trackers stored under that
   * value are removed with their ad.
   */
  public HashMap<Integer, AdEventTracker> adsByHash = new HashMap<Integer, AdEventTracker>();
  public HashMap<String, MyAdAction> adActions = new HashMap<String, MyAdAction>();
  /**
   * removeAd clears a key here as well as in adActions.
   */
  public HashMap<String, MyAdAction> pendingAdActions = new HashMap<String, MyAdAction>();
  public HashMap<String, IAdResponse> adResponses = new HashMap<String, IAdResponse>();
  public HashMap<String, ITextLinkResponse> textLinkResponses = new HashMap<String, ITextLinkResponse>();
  public HashMap<String, TextLinkAd> textLinks = new HashMap<String, TextLinkAd>();
  public TextLinkListener textLinkCallback = null;
  public TextLinkHandler textLinkHandler = null;
  public IBottomViewResponse bottomViewResponse;
  public IDetailViewResponse detailViewResponse;
  public IFloatBottomViewResponse floatBottomViewResponse;
  public IChargeAdResponse chargeAdResponse;
  public HashMap<Integer, AdEventTracker> chargeAds = new HashMap<Integer, AdEventTracker>();
  public ChargeListener chargeListener = null;
  public DownloadRequest downloadRequest = null;
  public static AdRegistry instance;

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static AdRegistry getInstance()
  {
    if (instance == null) {
      instance = new AdRegistry();
    }
    return instance;
  }

  public void putTextLink(String key, TextLinkAd textLink) {
    this.textLinks.put(key, textLink);
  }

  public TextLinkAd getTextLink(String key) {
    return this.textLinks.get(key);
  }

  public void setTextLinkListener(TextLinkListener listener) {
    this.textLinkCallback = listener;
  }

  public void setTextLinkHandler(TextLinkHandler handler) {
    this.textLinkHandler = handler;
  }

  /**
   * The int hash is boxed, so getAd with the same value finds the tracker.
   */
  public void putAd(int hash, AdEventTracker tracker) {
    this.adsByHash.put(Integer.valueOf(hash), tracker);
  }

  public MyAdAction getAdAction(String key) {
    return this.adActions.get(key);
  }

  public ITextLinkResponse getTextLinkResponse(String key) {
    return this.textLinkResponses.get(key);
  }

  public AdEventTracker getAd(int hash) {
    return this.adsByHash.get(Integer.valueOf(hash));
  }

  public IAdResponse getAdResponse(String key) {
    return this.adResponses.get(key);
  }

  // Drops everything registered under the key and stops the trackers of its ad action.
  public void removeAd(String key) {
    // Any throwable inside is caught and dropped, so a removal that fails partway returns quietly
    // with the rest undone.
    try {
      // The response is removed before the action is looked up, so it goes even when no action is
      // registered for the key.
      this.adResponses.remove(key);
      MyAdAction myAdAction = this.adActions.get(key);
      if (null != myAdAction && null != myAdAction.trackers) {
        for(int i = 0; i < myAdAction.trackers.size(); i++){
          AdEventTracker adEventTracker = myAdAction.trackers.get(i);
          // Null entries in the tracker list are skipped.
          if (null != adEventTracker)
          {
            // Polling stops before the tracker leaves adsByHash, so a removed ad's tracker is no
            // longer found by getAd.
            adEventTracker.stopPolling();
            this.adsByHash.remove(Integer.valueOf(adEventTracker.hashCode()));
          }
        }
      }

      // The action is removed only after its trackers are handled, because the loop above reads it
      // from this map.
      this.adActions.remove(key);

      this.pendingAdActions.remove(key); } catch (Throwable e) {
    }
  }

  public IBottomViewResponse getBottomViewResponse() {
    return this.bottomViewResponse;
  }

  public IDetailViewResponse getDetailViewResponse() {
    return this.detailViewResponse;
  }

  public IFloatBottomViewResponse getFloatBottomViewResponse() {
    return this.floatBottomViewResponse;
  }

  public IChargeAdResponse getChargeAdResponse() {
    return this.chargeAdResponse;
  }

  public void setChargeListener(ChargeListener listener) {
    this.chargeListener = listener;
  }
}
