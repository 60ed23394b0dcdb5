/*
 * Runnable that captures one result's code, message and Bundle, and passes them to the
 * dispatcher's IapCallback.onResult when the main looper runs it.
 */
package tv.zalvetra.console.internal;

import android.os.Bundle;

final class ResultRunnable implements Runnable {
  final MainThreadDispatcher dispatcher;
  final int code;
  final String message;
  final Bundle data;

  ResultRunnable( MainThreadDispatcher dispatcher, int code, String message, Bundle data)
  {
    this.dispatcher = dispatcher;
    this.code = code;
    this.message = message;
    this.data = data;
  }

  @Override
  public final void run()
  {
    dispatcher.callback.onResult(code, message, data);
  }
}
