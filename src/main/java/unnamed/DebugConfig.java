/*
 * Switch for the app's debug logging (the shake detector's traces and the like); off in a
 * normal build.
 */
package unnamed;

public class DebugConfig {

	public static boolean enabled = false;
}
