package tv.zalvetra.console.internal;

/**
 * Posted by notifyData; hands the value to the callback on the main thread.
 */
final class DataRunnable implements Runnable
{
  final MainThreadDispatcher dispatcher;
  final Object data;

  DataRunnable( MainThreadDispatcher dispatcher, Object data )
  {
    this.dispatcher = dispatcher;
    this.data = data;
  }

  @Override
  public final void run()
  {
    dispatcher.callback.onData(data);
  }
}
