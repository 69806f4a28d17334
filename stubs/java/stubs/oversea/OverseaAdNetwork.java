package stubs.oversea;

import android.content.Context;

import com.ad.oversea.OverseaAdInterface;
import com.zk.lk_common.LogEx;

/**
 * Stand-in for the overseas ad network SDK behind OverseaAdInterface (not available): it takes
 * each fill request and has no ads to give, so nothing is filled.
 */
public class OverseaAdNetwork implements OverseaAdInterface {
    public int fillRequests;

    @Override
    public void fillAd(Context context) {
        fillRequests++;
        LogEx.getInstance().d("OverseaAdNetwork", "fillAd: no fill");
    }
}
