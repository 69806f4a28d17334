/*
 * Receives counts of missed calls and unread messages through two setters.
 */
package com.zk.engine.lk_interfaces;

public interface ICallAndMms {


    void setMissedCall(int call);

    void setUnreadMms(int mms);

}
