/*
 * Holds static, mutable gateway, session token and debug settings shared app-wide.
 */
package unnamed;

public class AppConfig2 {
	
	public static String gatewayUrl = "http://mcgw.alipay.com/gateway.do";
	
	public static String sessionToken = "";
	
	public static boolean debugMode = false;
	
}
