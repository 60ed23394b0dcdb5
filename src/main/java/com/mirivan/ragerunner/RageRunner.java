package com.mirivan.ragerunner;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.loopj.android.http.AsyncHttpClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

import tv.zalvetra.console.api.ConsoleFacade;
import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;

/**
 * The game screen around the engine's view. The engine calls the static entry points from its own
 * thread; each is posted to the UI thread, and values go back to the engine on the GL thread.
 */
public final class RageRunner extends Fragment {
	static RageRunner instance;
	static GameSurfaceView glView;
	static AsyncHttpClient httpClient = LevelsFragment.apiClient;
	// The signed-in gamer's id: userId lists levels, playerId rates them (GamerUuidListener).
	static String userId;
	static String playerId;
	static String gamerId;
	static ArrayList products = new ArrayList();
	static final Map pendingPurchases = new HashMap();
	private static FrameLayout layout;
	private static VideoView movieView;
	// The store's key for encrypted answers; not among these sources, so it stays unset.
	PublicKey publicKey;
	volatile boolean purchaseFinished;
	volatile boolean purchaseSucceeded;
	RunnerMessageHandler messageHandler;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		messageHandler = new RunnerMessageHandler(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final String files = getActivity().getFilesDir().getAbsolutePath();
		// The engine's data pack is not among these sources: no descriptor is passed.
		glView = new GameSurfaceView(this, "/sdcard/" + AppConfig.folderName, files, files, null, 0, 0, true,
				getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		layout = new FrameLayout(getActivity());
		layout.addView(glView);
		return layout;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		messageHandler.sendEmptyMessage(0);
	}

	@Override
	public final void onResume() {
		super.onResume();
		messageHandler.sendEmptyMessage(1);
	}

	@Override
	public final void onPause() {
		messageHandler.sendEmptyMessage(2);
		super.onPause();
	}

	@Override
	public final void onStop() {
		glView.stopRenderer();
		super.onStop();
	}

	@Override
	public final void onDestroyView() {
		glView.releaseRenderer();
		glView.destroyRenderer();
		// The GL thread ends when the view leaves the window: let it run the tasks first.
		final CountDownLatch done = new CountDownLatch(1);
		glView.queueEvent(done::countDown);
		try {
			done.await(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		super.onDestroyView();
	}

	static void onPlayOverlayMovie(String path) {
		onStopOverlayMovie();
		movieView = new VideoView(instance.getActivity());
		layout.addView(movieView);
		movieView.setVideoPath(path);
		movieView.start();
	}

	static void onStopOverlayMovie() {
		if (movieView != null) {
			movieView.stopPlayback();
			layout.removeView(movieView);
			movieView = null;
		}
	}

	// Values to the engine, on the GL thread.

	final void onSendInput(final String text) {
		glView.queueEvent(() -> glView.renderer.onSendInput(text));
	}

	final void receiveOuyaGamerID(final String id) {
		glView.queueEvent(() -> glView.renderer.receiveOuyaGamerID(id));
	}

	final void receiveOuyaProduct(final String id, final String name, final int priceInCents) {
		glView.queueEvent(() -> glView.renderer.receiveOuyaProduct(id, name, priceInCents));
	}

	final void receiveOuyaReceipt(final String id, final long purchaseTime, final int priceInCents) {
		glView.queueEvent(() -> glView.renderer.receiveOuyaReceipt(id, purchaseTime, priceInCents));
	}

	// Engine requests, from the engine's thread.

	static void showVoteDialog(String levelFileName) {
		instance.getActivity().runOnUiThread(new VoteDialogRunner(levelFileName));
	}

	static void showSaveDialog() {
		instance.getActivity().runOnUiThread(new SaveLevelDialogRunnable());
	}

	static void showExitDialog() {
		instance.getActivity().runOnUiThread(() -> new AlertDialog.Builder(instance.getActivity())
				.setTitle("Exit").setMessage("Quit the game?")
				.setPositiveButton("OK", new ExitClickListener(instance))
				.setNegativeButton("Cancel", null).show());
	}

	static void showMessage(String text) {
		instance.getActivity().runOnUiThread(new SendMessageRunnable(text));
	}

	static void backToLevels() {
		instance.getActivity().runOnUiThread(new MainActivityRunnable());
	}

	static void hideSplash() {
		instance.messageHandler.sendEmptyMessage(3);
	}

	static void playOverlayMovie(String path) {
		instance.messageHandler.obtainMessage(4, path).sendToTarget();
	}

	static void stopOverlayMovie() {
		instance.messageHandler.sendEmptyMessage(5);
	}

	static void requestGamerId() {
		ConsoleFacade.getInstance().requestGamerUuid(new GamerIdListener());
	}

	static void requestProducts(String[] productIds) {
		final List<Purchasable> purchasables = new ArrayList<Purchasable>();
		for (String id : productIds) {
			purchasables.add(new Purchasable(id));
		}
		ConsoleFacade.getInstance().requestProductList(purchasables, new ProductListener());
	}

	static void requestReceipts() {
		ConsoleFacade.getInstance().requestReceipts(new ReceiptListener());
	}

	/** Buys a product of the last product list; one that is not there finishes unsold. */
	static void requestPurchase(String productId) {
		instance.purchaseFinished = false;
		instance.purchaseSucceeded = false;
		for (Object listed : products) {
			final Product product = (Product) listed;
			if (product.getIdentifier().equals(productId)) {
				synchronized (pendingPurchases) {
					pendingPurchases.put(UUID.randomUUID().toString(), product);
				}
				ConsoleFacade.getInstance().requestPurchase(new Purchasable(productId),
						new PurchaseVerifyListener(instance, product));
				return;
			}
		}
		instance.purchaseFinished = true;
	}

	/** Stores the MD5 hex of an own level's file under its file name, as LevelsFragment checks it. */
	static void levelValidated(String fileName) {
		try (FileInputStream in = new FileInputStream("/sdcard/" + AppConfig.folderName + "/Mine/" + fileName)) {
			final byte[] bytes = IOUtils.toByteArray(in);
			instance.getActivity().getPreferences(Context.MODE_PRIVATE).edit()
					.putString(fileName, DigestUtils.md5Hex(bytes)).apply();
		} catch (IOException e) {
			Log.w(AppConfig.folderName, "Could not read validated level " + fileName, e);
		}
	}
}
