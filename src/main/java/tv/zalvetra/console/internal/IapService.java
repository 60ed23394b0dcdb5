/*
 * Declares the five calls a client makes to the store across Binder. IapServiceProxy implements
 * them by parcelling the arguments, and answers come back through the Callback or
 * ProductListListener passed in.
 */
package tv.zalvetra.console.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.Purchasable;

/**
 * The store's binder interface, IIapServiceDefinition.
 */
public interface IapService extends IInterface
{
  void connect() throws RemoteException;

  void getProducts( String id, List<Purchasable> purchasables, ProductListListener listener ) throws RemoteException;

  void purchase( String id, Purchasable purchasable, Callback callback ) throws RemoteException;

  void getPurchases( String id, Callback callback ) throws RemoteException;

  void restorePurchases( String id, Callback callback ) throws RemoteException;
}
