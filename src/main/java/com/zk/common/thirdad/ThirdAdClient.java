/*
 * Links the app to an ad service in its own package through Android service binding and passes
 * commands to it. bindAdService notes whether the current process is the package's main process
 * and then binds. On connect, setControl stores the remote IControl and registers mResponse, which
 * passes every remote onResponse to all registered Listeners. On disconnect the control is
 * cleared, and until a connection exists doCommand returns null and doComd does nothing.
 */
package com.zk.common.thirdad;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.thridad.control.IControl;
import com.thridad.control.IResponse;
import com.zk.lk_common.LogEx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThirdAdClient {
	
	public static final String TAG = "ThirdAcClient";
	
	public static ThirdAdClient mInstance;
	
	public IControl mControl;
	
	public ServiceConnection mConn;
	
	/**
	 * A copy-on-write list lets listeners be added or removed while mResponse is looping over them
	 * on another thread.
	 */
	public List<Listener> mListeners = new CopyOnWriteArrayList<ThirdAdClient.Listener>();
	
	public boolean mIsFunitAppProcess;

	/**
	 * Matches this process's pid against the running processes and returns that process's name. It
	 * returns "" when there is no match or when the lookup throws.
	 */
	public static String getCurrentProcessName(Context ctx) {
		try
        {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        catch (Exception e) { 
        	e.printStackTrace();
        }
        return "";
	}
	
	/**
	 * The try wraps the whole loop, so an exception from one listener skips the remaining
	 * listeners for that response.
	 */
	public IResponse mResponse = new IResponse.Stub() {
		
		@Override
		public void onResponse(int retCode, String retStr) throws RemoteException {
			try {
				for (Listener listener : mListeners) {
					if (listener != null) {
						listener.onResponse(retCode, retStr);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	
	public static ThirdAdClient getInstance() {
		if (mInstance == null) {
			mInstance = new ThirdAdClient();
		}
		return mInstance;
	}
	
	public IControl getControl() {
		return mControl;
	}
	
	
	public boolean isFunitAppProcess() {
		return mIsFunitAppProcess;
	}



	/**
	 * Removing first keeps each listener in the list at most once; adding a listener again moves
	 * it to the end.
	 */
	public void addOnResponseListener(Listener l) {
		this.removeOnResponseListener(l);
		mListeners.add(l);
	}
	
	public void removeOnResponseListener(Listener l) {
		mListeners.remove(l);
	}


	public void bindAdService(final Context context) {
		try {
			String processName = getCurrentProcessName(context);
			LogEx.getInstance().d(TAG, "bindAdService  currentProcessName = " + processName);
			
			// True only when the process name equals the package name, which is the app's default
			// process. The "" returned on a failed lookup makes it false.
			if(context.getPackageName().equals(processName)) {
				mIsFunitAppProcess = true;
			} else{
				mIsFunitAppProcess = false;
			}
			
			mConn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					// Clears the control first, then unbinds whatever connection mConn holds at
					// that moment, so commands stop reaching the service until bindAdService runs
					// again.
					try {
						LogEx.getInstance().d(TAG, "onServiceDisconnected");
						ThirdAdClient.getInstance().onServiceDisconnected();
						context.unbindService(mConn);
					} catch (Throwable e) {
					    e.printStackTrace();
					}
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					try {
						LogEx.getInstance().d(TAG, "onServiceConnected");
						ThirdAdClient.getInstance().setControl(IControl.Stub.asInterface(binder));
					} catch (Throwable e) {
					    e.printStackTrace();
					}
				}
			};
			Intent intent = new Intent();
			// The target service class is named by a fixed string inside the app's own package.
			intent.setClassName(context.getPackageName(), "com.quadetia.thirdsdk.remote.ThirdAdService");
			boolean bindResult = context.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
			
			LogEx.getInstance().d(TAG, "init bindResult =" + bindResult);
			
		} catch (Throwable e) {
		    e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the service's reply string, or null when not connected or when the remote call
	 * throws.
	 */
	public String doCommand(int cmd, String params) {
		if (mControl == null) {
			return null;
		}
		try {
			return mControl.doCommand(cmd, params) ;
		} catch (Throwable e) {
		    e.printStackTrace();
		}
		return null;
	}
	
	public void doDestroy() {
	}
	
	/**
	 * The reply comes back through rsp; when not connected the command is dropped and rsp is never
	 * called.
	 */
	public void doComd(int cmd, String params,IResponse rsp) {
		if (mControl == null) {
			return ;
		}
		try {
			LogEx.getInstance().d(TAG, "doComd  rsp =" + rsp);
			mControl.doComd(cmd, params,rsp);
		} catch (Throwable e) {
		    e.printStackTrace();
		}
	}

	public void setControl(IControl control){
		// A null control is ignored and the previous one is kept. If registration fails, the
		// control is still set, but listeners will not receive responses.
		if(control!=null){
			mControl = control;
			try {
				mControl.registerResponse(mResponse);
			} catch (Throwable e) {
			}
		}
	}
	
	public void onServiceDisconnected() {
		this.mControl = null;
	}
	
	
	public interface Listener{
		public void onResponse(int retCode, String strResult);
	}
}
