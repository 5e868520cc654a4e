/*
 * Upper money limit, 100,000, kept as a long and as a BigDecimal; reassigning maxAmount leaves the
 * BigDecimal unchanged.
 */
package com.dalveren.app.ui.common;

import java.math.BigDecimal;

public class MoneyLimits {
    public static long maxAmount = 100_000L;
    public static BigDecimal maxAmountDecimal = new BigDecimal(maxAmount);
}
