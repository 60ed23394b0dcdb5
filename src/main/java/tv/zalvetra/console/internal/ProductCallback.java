/*
 * Receives product list answers as Binder transactions and turns each one into a call on the
 * subclass's ProductListListener methods. The three transaction codes count up from
 * FIRST_CALL_TRANSACTION in the order ProductListListenerProxy uses, and each case reads its
 * arguments in the order the proxy wrote them.
 */
package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Binder behind a ProductListListener, under the descriptor IProductListListener. Calls from a
 * ProductListListenerProxy arrive through onTransact.
 */
public abstract class ProductCallback extends Binder implements ProductListListener
{
  static final String DESCRIPTOR = "tv.zalvetra.console.internal.IProductListListener";
  static final int TRANSACTION_onConnected = (IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 1);
  static final int TRANSACTION_onProducts = (IBinder.FIRST_CALL_TRANSACTION + 2);

  public ProductCallback()
  {
    attachInterface(this, DESCRIPTOR);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  protected boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
  {
    switch (code)
    {
      case TRANSACTION_onConnected:
        // enforceInterface throws when the parcel's token is not this descriptor, so a parcel
        // meant for another interface is never read.
        data.enforceInterface(DESCRIPTOR);
        onConnected();
        return true;
      case TRANSACTION_onResult:
        data.enforceInterface(DESCRIPTOR);
        onResult(data.readInt(), data.readString(), data.readBundle());
        return true;
      case TRANSACTION_onProducts:
        data.enforceInterface(DESCRIPTOR);
        // The list elements are recreated with this class's class loader.
        onProducts(data.readArrayList(getClass().getClassLoader()));
        return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
