package tv.zalvetra.console.api;

import android.os.Bundle;

/**
 * Stand-in for the console SDK's listener base: a(Object) with the data on success, a() on any
 * failure result.
 */
public abstract class CancelIgnoringOuyaResponseListener implements IapCallback {

	public abstract void a(Object data);

	public abstract void a();

	@Override
	public void onConnected() {
	}

	@Override
	public final void onResult(int code, String message, Bundle data) {
		a();
	}

	@Override
	public final void onData(Object data) {
		a(data);
	}
}
