/*
 * getInstance gives null until init runs. init builds the single instance, whose billing calls go
 * through IapServiceStub to a StoreService, and connects it. A binder failure in a billing call
 * reaches the listener as result 500 with the error's message.
 */
package tv.zalvetra.console.api;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.internal.CallbackAdapter;
import tv.zalvetra.console.internal.IapService;
import tv.zalvetra.console.internal.IapServiceStub;
import tv.zalvetra.console.internal.MainThreadDispatcher;
import tv.zalvetra.console.internal.ProductCallbackAdapter;

/**
 * Stand-in for the console SDK's facade. Sign-in answers the gamer id in the system property
 * console.gamerId and fails while it is unset or empty; billing goes to StoreService through the
 * SDK's binder code. Every result reaches the listener on the main thread.
 */
public final class ConsoleFacade {
	private static ConsoleFacade instance;
	private final String appId;
	private final IapService store;

	private ConsoleFacade(Context context) {
		appId = context.getPackageName();
		store = IapServiceStub.asInterface(new StoreService());
	}

	public static void init(Context context) {
		instance = new ConsoleFacade(context);
		try {
			instance.store.connect();
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ConsoleFacade getInstance() {
		return instance;
	}

	public void requestGamerUuid(IapCallback listener) {
		final String gamerId = System.getProperty("console.gamerId");
		if (gamerId == null || gamerId.isEmpty()) {
			new MainThreadDispatcher(listener).notifyResult(401, "No gamer is signed in", Bundle.EMPTY);
		} else {
			new MainThreadDispatcher(listener).notifyData(gamerId);
		}
	}

	public void requestProductList(List<Purchasable> purchasables, IapCallback listener) {
		try {
			store.getProducts(appId, purchasables, new ProductCallbackAdapter(listener));
		} catch (RemoteException e) {
			new MainThreadDispatcher(listener).notifyResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}

	public void requestPurchase(Purchasable purchasable, IapCallback listener) {
		try {
			store.purchase(appId, purchasable, new CallbackAdapter(listener));
		} catch (RemoteException e) {
			new MainThreadDispatcher(listener).notifyResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}

	public void requestReceipts(IapCallback listener) {
		try {
			store.getPurchases(appId, new CallbackAdapter(listener));
		} catch (RemoteException e) {
			new MainThreadDispatcher(listener).notifyResult(500, e.getMessage(), Bundle.EMPTY);
		}
	}
}
