/*
 * Settings shared by the whole app. SERVER_URL is the one server every request goes to; the
 * system property server_url overrides it for runs and tests.
 */
package unnamed;

public class Constants {
	public static String SERVER_URL = System.getProperty("server_url", "http://127.0.0.1:8686/mobile.do");

	public static final String BAIDU_MAP_KEY = "YOUR_BAIDU_MAP_KEY";
}
