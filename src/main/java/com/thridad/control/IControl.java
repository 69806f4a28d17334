/*
 * Binder plumbing for a three-call interface. A client wraps the service's IBinder with
 * Stub.asInterface and gets a Proxy, which writes each call into a Parcel and transacts it. The
 * service's Stub subclass receives the call in onTransact, reads the arguments back in the same
 * order and calls its own doCommand, doComd or registerResponse. Every call blocks the caller and
 * carries the descriptor token first, which the Stub checks before reading anything. Argument
 * order, transaction codes and descriptor must match on both sides, or calls are rejected or
 * misread.
 */
package com.thridad.control;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the third-party ad service (ThirdAdService), called by ThirdAdClient.
 * doCommand answers at once; doComd answers later through the given IResponse; registerResponse
 * sets the callback that gets the service's own messages (events).
 */
public interface IControl extends IInterface
{
  public abstract String doCommand(int cmd, String params)
    throws RemoteException;

  public abstract void doComd(int cmd, String params, IResponse rsp)
    throws RemoteException;

  public abstract void registerResponse(IResponse rsp)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IControl
  {
    public static final String DESCRIPTOR = "com.thridad.control.IControl";
    /**
     * Codes are numbered from FIRST_CALL_TRANSACTION in method order; a client built with other
     * numbers would reach the wrong method.
     */
    static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_doComd = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerResponse = IBinder.FIRST_CALL_TRANSACTION + 2;

    public Stub()
    {
      // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
      // find it when caller and service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IControl asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // In the same process this returns the local object, so calls skip parceling.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof IControl)))
        return (IControl)localInterface;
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
      case TRANSACTION_doCommand:
      {
        // enforceInterface throws SecurityException when the caller's token is not DESCRIPTOR, so
        // nothing is read from a foreign parcel.
        data.enforceInterface(DESCRIPTOR);
        int cmd = data.readInt();
        String result = doCommand(cmd, data.readString());
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_doComd:
      {
        data.enforceInterface(DESCRIPTOR);
        int cmd = data.readInt();
        String params = data.readString();
        // A null binder from the caller becomes a null IResponse here, and doComd receives it as
        // is.
        doComd(cmd, params, IResponse.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_registerResponse:
        data.enforceInterface(DESCRIPTOR);
        registerResponse(IResponse.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
      // Codes not listed fall through to Binder's own handling, which covers the framework's
      // built-in transactions.
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy
      implements IControl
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
      public String doCommand(int cmd, String params)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(cmd);
          data.writeString(params);
          // Flags 0 makes the call blocking: the thread waits until the service's doCommand
          // returns and its reply is written.
          this.mRemote.transact(TRANSACTION_doCommand, data, reply, 0);
          // readException rethrows an exception written on the service side; the string result is
          // read only after it succeeds.
          reply.readException();
          return reply.readString();
        }
        finally
        {
          // Both parcels go back to the pool even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void doComd(int cmd, String params, IResponse rsp)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(cmd);
          data.writeString(params);
          data.writeStrongBinder(rsp != null ? rsp.asBinder() : null);
          this.mRemote.transact(TRANSACTION_doComd, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void registerResponse(IResponse rsp)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder(rsp != null ? rsp.asBinder() : null);
          this.mRemote.transact(TRANSACTION_registerResponse, data, reply, 0);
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
