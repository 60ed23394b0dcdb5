/*
 * Delivers IapCallback events on the main thread: each notify method wraps its arguments in a
 * Runnable that holds this dispatcher and posts it to a Handler on the main looper.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import tv.zalvetra.console.api.IapCallback;

public final class MainThreadDispatcher
{
  /**
   * Package-private so the Runnables can read it.
   */
  IapCallback callback;

  public MainThreadDispatcher( IapCallback callback )
  {
    this.callback = callback;
  }

  public final void notifyConnected() {
    new Handler(Looper.getMainLooper()).post(new ConnectedRunnable(this));
  }

  public final void notifyResult( int code, String message, Bundle data ) {
    new Handler(Looper.getMainLooper()).post(new ResultRunnable(this, code, message, data));
  }

  public final void notifyData( Object data ) {
    new Handler(Looper.getMainLooper()).post(new DataRunnable(this, data));
  }
}
