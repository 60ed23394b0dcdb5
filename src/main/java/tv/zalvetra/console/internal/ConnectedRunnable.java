/*
 * Runnable that calls onConnected on the dispatcher's IapCallback when the main looper runs it.
 */
package tv.zalvetra.console.internal;

final class ConnectedRunnable
  implements Runnable
{
  final MainThreadDispatcher dispatcher;

  ConnectedRunnable( MainThreadDispatcher dispatcher )
  {
    this.dispatcher = dispatcher;
  }

  @Override
  public final void run()
  {
    dispatcher.callback.onConnected();
  }
}
