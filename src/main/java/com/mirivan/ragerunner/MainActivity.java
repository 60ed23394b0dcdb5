package com.mirivan.ragerunner;

import android.app.Activity;
import android.os.Bundle;

import tv.zalvetra.console.api.ConsoleFacade;

/**
 * The launcher: holds the level screen or the game screen, and signs the gamer in through the
 * console SDK.
 */
public final class MainActivity extends Activity {
	String gamerUuid;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConsoleFacade.init(this);
		setContentView(R.layout.main);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new LevelsFragment()).commit();
		}
	}

	/** Puts the game screen in place of the level screen. */
	final void startGame() {
		getFragmentManager().beginTransaction().replace(R.id.container, new RageRunner()).commit();
	}

	/** Back from the game to the level screen. */
	final void showLevels() {
		getFragmentManager().beginTransaction().replace(R.id.container, new LevelsFragment()).commit();
	}

	final void requestGamerId() {
		ConsoleFacade.getInstance().requestGamerUuid(new GamerUuidListener(this));
	}

	/** The signed-in gamer's id, or null. */
	final String getGamerId() {
		return gamerUuid;
	}
}
