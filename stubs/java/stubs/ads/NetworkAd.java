package stubs.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.quadetia.thirdsdk.i.IAdImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the third-party ad network SDKs behind com.quadetia.thirdsdk.AdManager
 * (Mintegral, AdMob, myTarget; one ad object per request). Not a network: a unit fills from the
 * creative given to it with {@link #give}, else its load fails (no-fill). Showing only marks the
 * ad shown.
 */
public class NetworkAd implements IAdImpl {

    public interface LoadListener {
        void onLoaded(NetworkAd ad);

        void onFailed(NetworkAd ad);
    }

    static final Map<String, String> creatives = new ConcurrentHashMap<>();

    /** Gives the unit a creative (its icon URL); later loads of the unit fill. */
    public static void give(String unitId, String iconUrl) {
        creatives.put(unitId, iconUrl);
    }

    final Context context;
    final int adType;
    final String unitId;
    final String key;
    final LoadListener listener;
    String iconUrl;
    boolean ready;
    boolean showed;

    public NetworkAd(Context context, int adType, String unitId, String key, LoadListener listener) {
        this.context = context;
        this.adType = adType;
        this.unitId = unitId;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void prepareAd(Context context) {
        iconUrl = creatives.get(unitId);
        ready = iconUrl != null;
        if (ready) listener.onLoaded(this);
        else listener.onFailed(this);
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        if (ready) showed = true;
    }

    @Override
    public void doDestroy() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isShowed() {
        return showed;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }
}
