/*
 * Lifecycle callbacks for a page when it is shown, hidden and destroyed.
 */
package com.gartatra.view.ad;

public interface Page {

    void onShow();
    void onHide();
    void onDestroy();

}
