/*
 * Writes each call's name and arguments to the Android log at info level under the class's tag.
 * onDrawFrame alone logs at verbose level, and onGenericMotion logs only the event's action and
 * the player.
 */
package com.mirivan.ragerunner;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the native 3D engine's renderer, which these sources do not hold: each call only
 * logs its name and values under the tag S3DRenderer.
 */
final class S3DRenderer implements GLSurfaceView.Renderer {

	S3DRenderer(RageRunner runner, String basePath, String rootPath, String dataPath, FileDescriptor apkFd,
			long apkOffset, long apkSize, boolean hidpi) {
		log("create", basePath, rootPath, dataPath, apkFd, apkOffset, apkSize, hidpi);
	}

	private static void log(String name, Object... values) {
		Log.i("S3DRenderer", name + " " + Arrays.toString(values));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		log("onSurfaceCreated");
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		log("onSurfaceChanged", width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		Log.v("S3DRenderer", "onDrawFrame");
	}

	void onTouch(int action, int pointerCount, float... slots) {
		log("onTouch", action, pointerCount, Arrays.toString(slots));
	}

	void onKeyboardKey(int keyCode, int unicodeChar, boolean down) {
		log("onKeyboardKey", keyCode, unicodeChar, down);
	}

	void onControllerKey(int keyCode, boolean down) {
		log("onControllerKey", keyCode, down);
	}

	void onGenericMotion(MotionEvent event, int player) {
		log("onGenericMotion", event.getAction(), player);
	}

	void pause() {
		log("pause");
	}

	void resume() {
		log("resume");
	}

	void stop() {
		log("stop");
	}

	void release() {
		log("release");
	}

	void destroy() {
		log("destroy");
	}

	void onSendInput(String text) {
		log("onSendInput", text);
	}

	void receiveOuyaGamerID(String gamerId) {
		log("receiveOuyaGamerID", gamerId);
	}

	void receiveOuyaProduct(String id, String name, int priceInCents) {
		log("receiveOuyaProduct", id, name, priceInCents);
	}

	void receiveOuyaReceipt(String id, long purchaseTime, int priceInCents) {
		log("receiveOuyaReceipt", id, purchaseTime, priceInCents);
	}
}
