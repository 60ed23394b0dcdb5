/*
 * Parcels each ProductListListener call under the ProductCallback descriptor and sends it without
 * waiting. begin writes the token, each method adds its arguments, and send transacts and recycles
 * the parcel.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of IProductListListener, for a listener binder from another process: each call goes
 * one way to ProductCallback.onTransact.
 */
final class ProductListListenerProxy implements ProductListListener
{
  private final IBinder remote;

  ProductListListenerProxy( IBinder remote )
  {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  private void send( int code, Parcel data ) throws RemoteException {
    try {
      // FLAG_ONEWAY means there is no reply parcel, so the call returns at once and an exception
      // in the listener never comes back to this side.
      remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  private static Parcel begin() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(ProductCallback.DESCRIPTOR);
    return data;
  }

  @Override
  public final void onConnected() throws RemoteException {
    send(ProductCallback.TRANSACTION_onConnected, begin());
  }

  @Override
  public final void onResult( int code, String message, Bundle bundle ) throws RemoteException {
    Parcel data = begin();
    // The values are written as int, string, bundle, which is the order ProductCallback reads them
    // in.
    data.writeInt(code);
    data.writeString(message);
    data.writeBundle(bundle);
    send(ProductCallback.TRANSACTION_onResult, data);
  }

  @Override
  public final void onProducts( List products ) throws RemoteException {
    Parcel data = begin();
    data.writeList(products);
    send(ProductCallback.TRANSACTION_onProducts, data);
  }
}
