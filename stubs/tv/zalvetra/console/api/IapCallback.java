package tv.zalvetra.console.api;

import android.os.Bundle;

/**
 * Stand-in for the console SDK's listener interface: what MainThreadDispatcher's runnables call.
 */
public interface IapCallback {

	void onConnected();

	void onResult(int code, String message, Bundle data);

	void onData(Object data);
}
