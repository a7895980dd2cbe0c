/*
 * Order totals: unit price times quantity, worked out in decimal so that, for example,
 * 0.1 x 3 gives 0.3 and not 0.30000000000000004.
 */
package unnamed;

import java.math.BigDecimal;

public class PriceUtil {

	/**
	 * A price that is not a number (NaN or infinite) throws NumberFormatException.
	 */
	public static double calculateTotal(double price, int quantity) {
		return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(quantity)).doubleValue();
	}
}
