/*
 * Unlock callbacks: start an activity, unlock, or unlock while starting one.
 */
package com.zk.engine.lk_sdk.interfaces;

import android.content.Intent;

public interface IUnlockInterface {
	
	void startActivity(Intent intent);
	
	void unLock();
	
	void unLockWithStartActivity(Intent intent);

}
