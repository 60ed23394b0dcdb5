package tv.zalvetra.console.api;

import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the console's controller device: game controllers get player numbers in the order
 * they are first seen; any other input device gives -1.
 */
public final class OuyaController {
	private static final List<Integer> players = new ArrayList<Integer>();

	public static int getPlayerNumByDeviceId(int deviceId) {
		final InputDevice device = InputDevice.getDevice(deviceId);
		if (device == null || !device.supportsSource(InputDevice.SOURCE_GAMEPAD)) {
			return -1;
		}
		synchronized (players) {
			if (!players.contains(deviceId)) {
				players.add(deviceId);
			}
			return players.indexOf(deviceId);
		}
	}
}
