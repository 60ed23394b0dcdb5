/*
 * Turns each IapService call into a synchronous Binder transaction on the remote binder. begin
 * starts a parcel with the interface token, each method appends its arguments, and send transacts
 * and recycles. Listeners and callbacks travel as binders, so the store answers through them
 * rather than through the reply.
 */
package tv.zalvetra.console.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.Purchasable;

/**
 * Client side of IIapServiceDefinition: writes each call's arguments in the order
 * IapServiceStub.onTransact reads them.
 */
final class IapServiceProxy implements IapService
{
  private final IBinder remote;

  IapServiceProxy( IBinder remote )
  {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  private static Parcel begin() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken("tv.zalvetra.console.internal.IIapServiceDefinition");
    return data;
  }

  /**
   * Blocks until the store replies; readException rethrows an exception the store side wrote into
   * the reply. Both parcels are recycled here, so a caller must not touch data after send returns.
   */
  private void send( int code, Parcel data ) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * A null listener or callback is written as a null binder instead of failing.
   */
  private static IBinder binderOf( android.os.IInterface callback ) {
    return callback != null ? callback.asBinder() : null;
  }

  @Override
  public final void connect() throws RemoteException {
    send(IapServiceStub.TRANSACTION_connect, begin());
  }

  @Override
  public final void getProducts( String id, List<Purchasable> purchasables, ProductListListener listener ) throws RemoteException {
    Parcel data = begin();
    data.writeString(id);
    data.writeTypedList(purchasables);
    data.writeStrongBinder(binderOf(listener));
    send(IapServiceStub.TRANSACTION_getProducts, data);
  }

  @Override
  public final void purchase( String id, Purchasable purchasable, Callback callback ) throws RemoteException {
    Parcel data = begin();
    data.writeString(id);
    // The leading 1 or 0 tells the reader whether a Purchasable follows, so a null purchasable can
    // still be parcelled.
    if (purchasable != null) {
      data.writeInt(1);
      purchasable.writeToParcel(data, 0);
    } else {
      data.writeInt(0);
    }
    data.writeStrongBinder(binderOf(callback));
    send(IapServiceStub.TRANSACTION_purchase, data);
  }

  /**
   * Shared by getPurchases and restorePurchases, whose parcels hold only the id and the callback
   * binder.
   */
  private void send( int code, String id, Callback callback ) throws RemoteException {
    Parcel data = begin();
    data.writeString(id);
    data.writeStrongBinder(binderOf(callback));
    send(code, data);
  }

  @Override
  public final void getPurchases( String id, Callback callback ) throws RemoteException {
    send(IapServiceStub.TRANSACTION_getPurchases, id, callback);
  }

  @Override
  public final void restorePurchases( String id, Callback callback ) throws RemoteException {
    send(IapServiceStub.TRANSACTION_restorePurchases, id, callback);
  }
}
