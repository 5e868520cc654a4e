/*
 * Mutable, chainable holder for formatting options, defaulting to amount 0.0, COP, useCompact
 * false and 2 decimal places. build copies the current values into a CurrencyFormatInput.
 */
package com.dalveren.app.helper

class CurrencyFormatBuilder {
    private var amount: Double = 0.0
    private var currencyId: String = "COP"
    private var useCompact: Boolean = false
    private var decimalPlaces: Int = 2

    /**
     * A built input is a fixed snapshot, so later setter calls change only the builder.
     */
    class CurrencyFormatInput(
            val amount: Double,
            val currencyID: String,
            val useCompact: Boolean,
            val decimalPlaces: Int
    )

    fun build(): CurrencyFormatInput {
        return CurrencyFormatInput(amount, currencyId, useCompact, decimalPlaces)
    }

    fun getAmount() = amount

    fun setAmount(amount: Double): CurrencyFormatBuilder {
        this.amount = amount
        return this
    }

    fun setUseCompact(useCompact: Boolean): CurrencyFormatBuilder {
        this.useCompact = useCompact
        return this
    }

    /**
     * Default decimalPlaces value is 2, negative values are ignored
     */
    fun setDecimalPlaces(decimalPlaces: Int): CurrencyFormatBuilder {
        // This keeps decimalPlaces at zero or above.
        if (decimalPlaces < 0) {
            return this
        }
        this.decimalPlaces = decimalPlaces
        return this
    }
}
