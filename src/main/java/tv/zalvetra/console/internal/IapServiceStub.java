/*
 * Server side of a Binder interface. onTransact picks the action by transaction code, reads each
 * argument from the Parcel in the order the caller wrote them, and calls the matching abstract
 * service method. Callback arguments arrive as binders and are wrapped either as the local object
 * or as a proxy. asInterface does the same wrapping for the service itself, for code that holds
 * only an IBinder.
 */
package tv.zalvetra.console.internal;

public abstract class IapServiceStub extends android.os.Binder implements tv.zalvetra.console.internal.IapService
{
  /**
   * Transaction codes are offsets from FIRST_CALL_TRANSACTION. The calling side must use the same
   * values, so reordering these changes the wire protocol.
   */
  static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  static final int TRANSACTION_getProducts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  static final int TRANSACTION_purchase = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  static final int TRANSACTION_getPurchases = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  static final int TRANSACTION_restorePurchases = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

  /**
   * Returns null for a null binder. If queryLocalInterface yields an IapService, that object is
   * returned directly; otherwise the binder is wrapped in IapServiceProxy.
   */
  public static IapService asInterface(android.os.IBinder binder)
  {
    if ((binder == null)) {
      return null;
    }
    android.os.IInterface iin = binder.queryLocalInterface("tv.zalvetra.console.internal.IIapServiceDefinition");
    if (((iin != null) && (iin instanceof IapService))) {
      return ((IapService) iin);
    }
    return new IapServiceProxy(binder);
  }

  @Override
  public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
  {
    java.lang.String descriptor = "tv.zalvetra.console.internal.IIapServiceDefinition";
    switch (code)
    {
      // An interface-descriptor query replies with the descriptor string alone.
      case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      case TRANSACTION_connect:
        {
          // enforceInterface throws SecurityException when the caller's interface token differs
          // from this descriptor, so a mismatched call is rejected before any argument is read.
          data.enforceInterface(descriptor);
          this.connect();
          reply.writeNoException();
          return true;
        }
      case TRANSACTION_getProducts:
        {
          data.enforceInterface(descriptor);
          java.lang.String id;
          id = data.readString();
          java.util.ArrayList<tv.zalvetra.console.api.Purchasable> purchasables;
          // Reads a typed list written with writeTypedList. The sequence id, list, listener must
          // match the sender's write order.
          purchasables = data.createTypedArrayList(tv.zalvetra.console.api.Purchasable.CREATOR);
          tv.zalvetra.console.internal.ProductListListener listener = null;
          android.os.IBinder listenerBinder = data.readStrongBinder();
          // A null listener binder leaves listener null, and getProducts receives null.
          if ((listenerBinder != null)) {
            android.os.IInterface iin = listenerBinder.queryLocalInterface("tv.zalvetra.console.internal.IProductListListener");
            if (((iin != null) && (iin instanceof tv.zalvetra.console.internal.ProductListListener))) {
              listener = ((tv.zalvetra.console.internal.ProductListListener) iin);
            }
            else {
              listener = new tv.zalvetra.console.internal.ProductListListenerProxy(listenerBinder);
            }
          }
          this.getProducts(id, purchasables, listener);
          reply.writeNoException();
          return true;
        }
      case TRANSACTION_purchase:
        {
          data.enforceInterface(descriptor);
          java.lang.String id;
          id = data.readString();
          tv.zalvetra.console.api.Purchasable purchasable;
          // A leading int marks presence: 0 means the caller wrote null, and any other value means
          // a Purchasable follows.
          if ((0 != data.readInt())) {
            purchasable = tv.zalvetra.console.api.Purchasable.CREATOR.createFromParcel(data);
          }
          else {
            purchasable = null;
          }
          tv.zalvetra.console.internal.Callback callback;
          callback = tv.zalvetra.console.internal.CallbackStub.asInterface(data.readStrongBinder());
          this.purchase(id, purchasable, callback);
          reply.writeNoException();
          return true;
        }
      case TRANSACTION_getPurchases:
        {
          data.enforceInterface(descriptor);
          java.lang.String id;
          id = data.readString();
          tv.zalvetra.console.internal.Callback callback;
          callback = tv.zalvetra.console.internal.CallbackStub.asInterface(data.readStrongBinder());
          this.getPurchases(id, callback);
          reply.writeNoException();
          return true;
        }
      case TRANSACTION_restorePurchases:
        {
          data.enforceInterface(descriptor);
          java.lang.String id;
          id = data.readString();
          tv.zalvetra.console.internal.Callback callback;
          callback = tv.zalvetra.console.internal.CallbackStub.asInterface(data.readStrongBinder());
          this.restorePurchases(id, callback);
          reply.writeNoException();
          return true;
        }
    }
    // Unknown codes fall back to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
