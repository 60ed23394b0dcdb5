package tv.zalvetra.console.internal;

import android.os.Binder;
import android.os.IBinder;

/**
 * The Binder behind a Callback. Callbacks stay in this process: asInterface finds the local
 * object, and a binder without one gives null.
 */
public abstract class CallbackStub extends Binder implements Callback
{
  static final String DESCRIPTOR = "tv.zalvetra.console.internal.ICallback";

  public CallbackStub()
  {
    attachInterface(this, DESCRIPTOR);
  }

  public static Callback asInterface( IBinder binder )
  {
    if (binder == null) {
      return null;
    }
    return (Callback) binder.queryLocalInterface(DESCRIPTOR);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }
}
