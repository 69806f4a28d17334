/*
 * Delivers text-link ad callbacks across processes through Binder. A caller passes a string to
 * showViews or requestAdSuccess, or calls onDestroy, and the Proxy packs the call into a Parcel
 * that Stub.onTransact on the other side unpacks and runs. Stub.asInterface picks the side a
 * caller talks to: the object itself when the binder is local, or a new Proxy wrapping the remote
 * binder. One process-wide default implementation, set once, receives calls that the remote binder
 * reports as unhandled.
 */
package com.control.IControl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITextLinkResponse extends IInterface
{
  public abstract void showViews(String message)
    throws RemoteException;

  public abstract void requestAdSuccess(String message)
    throws RemoteException;

  public abstract void onDestroy()
    throws RemoteException;

  /**
   * Base class for the implementing side: a subclass supplies the three methods, and this class
   * routes incoming transactions to them.
   */
  public static abstract class Stub extends Binder
    implements ITextLinkResponse
  {
    public static final String DESCRIPTOR = "com.control.IControl.ITextLinkResponse";

    public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface returns it
      // directly to callers in the same process.
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    // Receiving side of the Proxy's calls: 1 requestAdSuccess, 3 showViews, 4 onDestroy.
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // Standard Binder query for the interface name, answered with DESCRIPTOR without checking
      // any token.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case 1:
        // Throws SecurityException unless the caller wrote this same interface token first, as the
        // Proxy does with writeInterfaceToken.
        data.enforceInterface(DESCRIPTOR);
        requestAdSuccess(data.readString());
        // Writes an empty exception header, which the Proxy's readException consumes on the caller
        // side.
        reply.writeNoException();
        return true;
      case 3:
        data.enforceInterface(DESCRIPTOR);
        showViews(data.readString());
        reply.writeNoException();
        return true;
      case 4:
        data.enforceInterface(DESCRIPTOR);
        onDestroy();
        reply.writeNoException();
        return true;
      }
      // Other codes go to Binder's own handling; a false result makes the Proxy try the default
      // implementation.
      return super.onTransact(code, data, reply, flags);
    }

    public static ITextLinkResponse asInterface(IBinder binder)
    {
      // A null binder yields null rather than a Proxy.
      if (binder == null)
        return null;
      // A same-process binder is returned as itself, so its calls skip parceling entirely.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ITextLinkResponse)))
        return (ITextLinkResponse)localInterface;
      return new Proxy(binder);
    }

    public static ITextLinkResponse getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * A second call after a successful one throws; a null argument sets nothing and returns false,
     * so a later call is still allowed.
     */
    public static boolean setDefaultImpl(ITextLinkResponse impl)
    {
      if (Proxy.sDefaultImpl != null)
        throw new IllegalStateException("setDefaultImpl() called twice");
      if (impl != null)
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static class Proxy
      implements ITextLinkResponse
    {
      /**
       * Shared by all Proxy instances and read through Stub.getDefaultImpl.
       */
      public static ITextLinkResponse sDefaultImpl;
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

      // Each call falls back to the default implementation when the remote side does not handle it.
      @Override
      public void showViews(String message)
        throws RemoteException
      {
        // Both parcels come from the pool and go back in the finally block, including on the
        // fallback return.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must come first so that enforceInterface on the receiving side accepts the
          // call.
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          // Flags 0 make this a blocking call that waits for the reply.
          if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null)
          {
            Stub.getDefaultImpl().showViews(message);
            return;
          }
          // Rethrows any exception that the remote side wrote into the reply.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void requestAdSuccess(String message)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(message);
          if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null)
          {
            Stub.getDefaultImpl().requestAdSuccess(message);
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void onDestroy()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // No payload follows the token; code 4 maps to onDestroy in onTransact.
          if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null)
          {
            Stub.getDefaultImpl().onDestroy();
            return;
          }
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
