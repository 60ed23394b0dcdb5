/*
 * Forwards ProductCallback events to an IapCallback: each override passes its arguments to a
 * MainThreadDispatcher, so the IapCallback is invoked later on the main thread.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

import java.util.List;

import tv.zalvetra.console.api.IapCallback;

public final class ProductCallbackAdapter extends ProductCallback
{
  private MainThreadDispatcher delegate;

  public ProductCallbackAdapter( IapCallback callback )
  {
    delegate = new MainThreadDispatcher(callback);
  }

  @Override
  public final void onConnected() {
    delegate.notifyConnected();
  }

  @Override
  public final void onResult( int code, String message, Bundle data ) {
    delegate.notifyResult(code, message, data);
  }

  @Override
  public final void onProducts( List products ) {
    // The product list goes through notifyData untyped.
    delegate.notifyData(products);
  }
}
