/*
 * Adapts CallbackStub callbacks to an IapCallback: each override hands its arguments to one
 * MainThreadDispatcher, which posts them to the main looper rather than calling the IapCallback
 * directly.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

import tv.zalvetra.console.api.IapCallback;

public final class CallbackAdapter extends CallbackStub
{
  private MainThreadDispatcher delegate;

  public CallbackAdapter( IapCallback callback )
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
  public final void onData( String data ) {
    // notifyData takes Object, so the String is passed through unchanged.
    delegate.notifyData(data);
  }
}
