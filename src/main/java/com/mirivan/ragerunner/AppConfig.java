/*
 * Holds static, non-final settings: package and folder names, online and debug flags, and the web
 * API base URL.
 */
package com.mirivan.ragerunner;

final class AppConfig {
	// Application configuration
	public static String packageName = "com.mirivan.ragerunner";
	public static String folderName = "RageRunner";
	public static boolean online = true;
	public static boolean debug = false;
	// The game's web API
	public static String apiUrl = "http://game-api.example/api";
}
