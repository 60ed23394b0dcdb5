package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The store's answer to one call: connected, a result code, or the data asked for.
 */
public interface Callback extends IInterface
{
  void onConnected() throws RemoteException;

  void onResult( int code, String message, Bundle data ) throws RemoteException;

  void onData( String data ) throws RemoteException;
}
