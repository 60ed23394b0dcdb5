package tv.zalvetra.console.api;

import android.os.Bundle;

/**
 * Stand-in for the console SDK's listener base: onSuccess with the data, onFailure on any failure
 * result.
 */
public abstract class CancelIgnoringOuyaResponseListener implements IapCallback {

	public abstract void onSuccess(Object data);

	public abstract void onFailure();

	@Override
	public void onConnected() {
	}

	@Override
	public final void onResult(int code, String message, Bundle data) {
		onFailure();
	}

	@Override
	public final void onData(Object data) {
		onSuccess(data);
	}
}
