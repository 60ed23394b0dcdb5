/*
 * The three answers to a product list request: connected, a result code with message and bundle,
 * or the products. ProductListListenerProxy sends them and ProductCallback receives them.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The store's answer to a product list request.
 */
public interface ProductListListener extends IInterface
{
  void onConnected() throws RemoteException;

  void onResult( int code, String message, Bundle data ) throws RemoteException;

  void onProducts( List products ) throws RemoteException;
}
