/*
 * Binder plumbing for a one-method callback. The receiving side extends Stub and gets onResponse
 * through onTransact. The sending side wraps the IBinder it received with asInterface and calls
 * onResponse on the returned Proxy, which parcels the code first and then the message.
 */
package com.thridad.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from the third-party ad service to its client: a code (ThirdAdCommand) and a
 * string. Both sides must use the same descriptor and transaction code.
 */
public interface IResponse extends IInterface
{
  public abstract void onResponse(int code, String msg)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IResponse
  {
    public static final String DESCRIPTOR = "com.thridad.control.IResponse";
    /**
     * Sender and receiver must agree on this value, which is the first user code Binder allows.
     */
    static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IResponse asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // In the same process this returns the local object, so calls skip parceling.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IResponse)))
        return (IResponse)localInterface;
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onResponse:
        // A parcel whose interface token is not DESCRIPTOR is rejected with a SecurityException
        // before any argument is read.
        data.enforceInterface(DESCRIPTOR);
        // The int is read before the string, matching the order in which Proxy.onResponse writes
        // them.
        int retCode = data.readInt();
        onResponse(retCode, data.readString());
        reply.writeNoException();
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy
      implements IResponse
    {
      public IBinder mRemote;

      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      @Override
      public void onResponse(int code, String msg)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(code);
          data.writeString(msg);
          // Flags 0 waits for the receiver's onResponse to return, so the sender is held up for
          // its whole run.
          this.mRemote.transact(TRANSACTION_onResponse, data, reply, 0);
          // Rethrows an exception the remote side wrote into the reply.
          reply.readException();
        }
        finally
        {
          // The parcels are recycled on every path, including a thrown RemoteException.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
