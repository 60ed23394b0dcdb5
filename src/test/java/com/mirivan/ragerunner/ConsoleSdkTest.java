/*
 * Tests the console store and input paths. Most tests launch the app through AppTest, open the
 * game screen, make a static RageRunner request and read the value the engine logged. Some tests
 * call a listener directly instead. One test drives the IapServiceStub proxy with no app running.
 */
package com.mirivan.ragerunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.hardware.input.InputManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import tv.zalvetra.console.api.CancelIgnoringOuyaResponseListener;
import tv.zalvetra.console.api.ConsoleFacade;
import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;
import tv.zalvetra.console.api.StoreService;
import tv.zalvetra.console.internal.Callback;
import tv.zalvetra.console.internal.CallbackAdapter;
import tv.zalvetra.console.internal.IapService;
import tv.zalvetra.console.internal.IapServiceStub;
import tv.zalvetra.console.internal.ProductCallbackAdapter;
import tv.zalvetra.console.internal.ProductListListener;

public class ConsoleSdkTest extends AppTest {

	@Test
	public void signInReachesTheLevelScreenAndTheEngine() {
		// Sign-in takes the gamer id from this system property, which AppTest clears before each
		// test.
		System.setProperty("console.gamerId", "gamer-7");
		final MainActivity activity = launch();
		waitFor(() -> "gamer-7".equals(activity.getGamerId()));
		// The same sign-in fills both ids that the level screen uses.
		assertEquals("gamer-7", RageRunner.userId);
		assertEquals("gamer-7", RageRunner.playerId);
		play(activity);
		RageRunner.requestGamerId();
		assertEquals("[gamer-7]", engine("receiveOuyaGamerID"));
		assertEquals("gamer-7", RageRunner.gamerId);
	}

	@Test
	public void withoutSignInTheGamerIdIsNull() {
		final MainActivity activity = launch();
		play(activity);
		RageRunner.requestGamerId();
		assertEquals("[null]", engine("receiveOuyaGamerID"));
		assertNull(activity.getGamerId());
	}

	@Test
	public void productListHandsTheEngineEachCatalogueProductAskedFor() {
		play(launch());
		RageRunner.requestProducts(new String[] { "level_pack", "unknown" });
		// "unknown" is not in the catalogue, so only one product reaches the engine and the
		// product list.
		assertEquals("[level_pack, Level pack, 99]", engine("receiveOuyaProduct"));
		assertEquals(1, RageRunner.products.size());
	}

	static long receipts() {
		return ShadowLog.getLogsForTag("S3DRenderer").stream().filter(item -> item.msg.startsWith("receiveOuyaReceipt")).count();
	}

	@Test
	public void receiptsListWhatWasPaidThenDone() {
		play(launch());
		RageRunner.requestReceipts();
		// With nothing paid, the receipt list holds only the closing "done" entry, with time 0 and
		// price 0.
		assertEquals("[done, 0, 0]", engine("receiveOuyaReceipt"));
		assertEquals(1, receipts());
		StoreService.markPaid("level_pack");
		RageRunner.requestReceipts();
		// The second request adds two log lines, the paid product and then "done". The count goes
		// from 1 to 3, and the paid line is second from last.
		waitFor(() -> receipts() == 3);
		// Splitting "receiveOuyaReceipt [level_pack, <seconds>, 99]" on brackets, commas and
		// spaces gives the call, the id, the purchase time in seconds and the price.
		final String[] paid = ShadowLog.getLogsForTag("S3DRenderer").get(ShadowLog.getLogsForTag("S3DRenderer").size() - 2).msg.split("[\\[\\], ]+");
		assertEquals("level_pack", paid[1]);
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(paid[2])) < 60);
		assertEquals("99", paid[3]);
	}

	@Test
	public void purchaseFinishesUnsoldUntilPaid() {
		final RageRunner runner = play(launch());
		RageRunner.requestProducts(new String[] { "level_pack" });
		// requestPurchase only finds products from the last product list, so the test waits until
		// the engine has the product before buying.
		engine("receiveOuyaProduct");
		RageRunner.requestPurchase("level_pack");
		waitFor(() -> runner.purchaseFinished);
		assertFalse(runner.purchaseSucceeded);
		StoreService.markPaid("level_pack");
		// requestPurchase clears purchaseFinished first, so this wait sees the second answer and
		// not the first.
		RageRunner.requestPurchase("level_pack");
		waitFor(() -> runner.purchaseFinished);
		assertTrue(runner.purchaseSucceeded);
	}

	@Test
	public void purchaseAnsweredWithAnotherProductDoesNotSucceed() throws Exception {
		final RageRunner runner = play(launch());
		final Product asked = new Product(new JSONObject("{\"identifier\": \"level_pack\", \"name\": \"L\", \"priceInCents\": 99}"));
		// The store's answer names a different product from the one asked for, so the listener
		// finishes the purchase without success.
		new PurchaseVerifyListener(runner, asked).onData("{\"identifier\": \"extra_skins\", \"name\": \"S\", \"priceInCents\": 199}");
		assertTrue(runner.purchaseFinished);
		assertFalse(runner.purchaseSucceeded);
	}

	@Test
	public void receiptWithABadDateIsRefused() {
		// "yesterday" cannot be parsed as a purchase date, so onData throws.
		assertThrows(RuntimeException.class, () -> new ReceiptListener().onData(
				"{\"purchases\": [{\"identifier\": \"level_pack\", \"priceInCents\": 99, \"purchaseDate\": \"yesterday\"}]}"));
	}

	@Test
	public void storeResultsArriveOnTheMainThread() throws Exception {
		launch();
		final Thread[] seen = new Thread[1];
		// The request starts on a separate thread, yet the answer must arrive on the main looper's
		// thread, which waitFor runs.
		final Thread caller = new Thread(() -> ConsoleFacade.getInstance().requestReceipts(new CancelIgnoringOuyaResponseListener() {
			public void onSuccess(Object data) {
				seen[0] = Thread.currentThread();
			}

			public void onFailure() {
			}
		}));
		caller.start();
		caller.join();
		waitFor(() -> seen[0] != null);
		assertSame(Looper.getMainLooper().getThread(), seen[0]);
	}

	@Test
	public void parcelledArgumentsReachOnTransactIntact() throws Exception {
		final Object[] got = new Object[3];
		final IapServiceStub store = new IapServiceStub() {
			public IBinder asBinder() {
				return this;
			}

			public void connect() {
			}

			public void getProducts(String id, List<Purchasable> purchasables, ProductListListener listener) {
				got[0] = id;
				got[1] = purchasables;
				got[2] = listener;
			}

			public void purchase(String id, Purchasable purchasable, Callback callback) {
				got[0] = id;
				got[1] = purchasable;
				got[2] = callback;
			}

			public void getPurchases(String id, Callback callback) {
			}

			public void restorePurchases(String id, Callback callback) {
			}
		};
		// asInterface gives a proxy even for a stub in this process, so each call below goes
		// through a parcel and onTransact instead of a direct method call.
		final IapService proxy = IapServiceStub.asInterface(store);
		assertNotSame(store, proxy);
		final ProductCallbackAdapter listener = new ProductCallbackAdapter(null);
		proxy.getProducts("app", Arrays.asList(new Purchasable("a"), new Purchasable("b")), listener);
		assertEquals("app", got[0]);
		assertEquals("b", ((List<Purchasable>) got[1]).get(1).getProductId());
		// The listener binder lives in this process, so it arrives as the very same object.
		assertSame(listener, got[2]);
		final CallbackAdapter callback = new CallbackAdapter(null);
		proxy.purchase("app2", new Purchasable("c"), callback);
		assertEquals("app2", got[0]);
		assertEquals("c", ((Purchasable) got[1]).getProductId());
		assertSame(callback, got[2]);
	}

	@Test
	public void keysFromAControllerAreControllerKeysOthersKeyboardKeys() {
		final MainActivity activity = launch();
		play(activity);
		// Device 7 is registered as a gamepad, so a key event from device 7 counts as a controller
		// key.
		Shadows.shadowOf(activity.getSystemService(InputManager.class))
				.addInputDevice(new InputDevice.Builder().setId(7).setSources(InputDevice.SOURCE_GAMEPAD).build());
		RageRunner.glView.onKeyDown(KeyEvent.KEYCODE_BUTTON_A,
				new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0));
		assertEquals("[96, true]", engine("onControllerKey"));
		RageRunner.glView.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// The two-argument KeyEvent names no registered gamepad, so it takes the keyboard path. 29
		// is KEYCODE_A and 97 is the character code of "a".
		assertEquals("[29, 97, true]", engine("onKeyboardKey"));
	}
}
