/*
 * Shortens money amounts by dividing them by a power-of-ten unit and appending that unit's suffix.
 * For example, SGD 1,234,567 becomes 1.23m. Each currency id, and for some ids a locale tag, maps
 * to a CompactFormatter whose CompactUnit list runs from the largest threshold to the smallest.
 * formatCurrency truncates with the largest unit it finds and hands small or unmatched amounts to
 * BSCurrencyHelper. formatCompact builds formats for the device locale tag and rounds through
 * formatWithUnit, which appends a trailing +.
 */
package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.common.MoneyLimits
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.LinkedList
import kotlin.math.abs

object CompactCurrencyHelper {

    /**
     * Built once when the object loads and holds only THB and SGD, with the empty default tag;
     * findFormat reads it, and formatCompact uses it as a fallback.
     */
    private val CURRENCY_COMPACT_FORMATS: HashMap<String, CompactFormatter> = object : HashMap<String, CompactFormatter>() {
        init {
            addFormats(this, "THB")
            addFormats(this, "SGD")
        }
    }

    /**
     * Stores the unit list in map under id exactly as passed, always adding the largest threshold
     * first, because findUnit and formatWithUnit depend on that order. An id with no branch stores
     * an empty formatter, and tag only changes the units for INR, MYR and THB.
     */
    private fun addFormats(
        map: HashMap<String, CompactFormatter>,
        id: String,
        tag: String = ""
    ) {
        val list = LinkedList<CompactUnit>()
        when (id) {
            "MXN" -> {
                list.add(CompactUnit("bi", ',', '.', 1_000_000_000))
                list.add(CompactUnit("millón", ',', '.', 1_000_000))
                list.add(CompactUnit("mil", ',', '.', 1_000))
            }
            "CLP", "COP" -> {
                list.add(CompactUnit("bi", '.', ',', 1_000_000_000))
                list.add(CompactUnit("millón", '.', ',', 1_000_000))
                list.add(CompactUnit("mil", '.', ',', 1_000))
            }
            "INR" -> {
                if ("hi" == tag) {
                    list.add(CompactUnit(" \u0915\u0930\u094b\u0921\u093c", ',', '.', 10_000_000))
                    list.add(CompactUnit(" \u0932\u093e\u0916", ',', '.', 100_000))
                    list.add(CompactUnit(" \u0939\u091c\u093e\u0930", ',', '.', 1_000))
                } else {
                    // 2,500,000 is below the 10,000,000 unit, so it scales to 25 on the 100,000
                    // unit.
                    list.add(CompactUnit(" cr", ',', '.', 10_000_000))
                    list.add(CompactUnit(" lakh", ',', '.', 100_000))
                    list.add(CompactUnit("k", ',', '.', 1_000))
                }
            }
            "PLN" -> {
                list.add(CompactUnit(" mld", '.', ',', 1_000_000_000))
                list.add(CompactUnit(" mln", '.', ',', 1_000_000))
                list.add(CompactUnit(" tys.", '.', ',', 1_000))
            }
            "PHP" -> {
                list.add(CompactUnit("B", ',', '.', 1_000_000_000))
                list.add(CompactUnit("M", ',', '.', 1_000_000))
                list.add(CompactUnit("K", ',', '.', 1_000))
            }
            "VND" -> {
                list.add(CompactUnit("tr", '.', ',', 1_000_000))
                list.add(CompactUnit("k", '.', ',', 1_000))
            }
            "IDR" -> {
                list.add(CompactUnit("M", '.', ',', 1_000_000_000))
                list.add(CompactUnit("JT", '.', ',', 1_000_000))
                list.add(CompactUnit("RB", '.', ',', 1_000))
            }
            "BRL" -> {
                list.add(CompactUnit("bi", '.', ',', 1_000_000_000))
                list.add(CompactUnit("mi", '.', ',', 1_000_000))
                list.add(CompactUnit("mil", '.', ',', 1_000))
            }
            "MYR" -> {
                if ("ms" == tag) {
                    addDefaultUnits(list)
                } else if ("zh-Hans" == tag) {
                    addChineseUnits(list)
                } else {
                    addDefaultUnits(list)
                }
            }
            "THB" -> {
                // Only the en tag gets the default b/m/k units; every other tag, including the
                // empty one in the shared map, gets the local suffixes.
                if ("en" == tag) {
                    addDefaultUnits(list)
                } else {
                    list.add(CompactUnit("ล้าน", ',', '.', 1_000_000))
                    list.add(CompactUnit("พัน", ',', '.', 1_000))
                }
            }
            "SGD" -> {
                addDefaultUnits(list)
            }
            "TWD" -> {
                list.add(CompactUnit("億", ',', '.', 100_000_000))
                list.add(CompactUnit("萬", ',', '.', 10_000))
            }
            "HKD", "IRR", "MMK" -> {
                // no compact units
            }
            "EUR" -> {
                // Spanish units for ES, French units otherwise
                if ("CO" == "ES") {
                    list.add(CompactUnit("MM", '.', ',', 1_000_000_000))
                    list.add(CompactUnit("M", '.', ',', 1_000_000))
                    list.add(CompactUnit("k", '.', ',', 1_000))
                } else {
                    list.add(CompactUnit(" Md", ' ', ',', 1_000_000_000))
                    list.add(CompactUnit(" M", ' ', ',', 1_000_000))
                    list.add(CompactUnit(" k", ' ', ',', 1_000))
                }
            }
            // use regional tag for EUR
            "EUES" -> {
                list.add(CompactUnit("MM", '.', ',', 1_000_000_000))
                list.add(CompactUnit("M", '.', ',', 1_000_000))
                list.add(CompactUnit("k", '.', ',', 1_000))
            }
            "EUFR" -> {
                list.add(CompactUnit(" Md", ' ', ',', 1_000_000_000))
                list.add(CompactUnit(" M", ' ', ',', 1_000_000))
                list.add(CompactUnit(" k", ' ', ',', 1_000))
            }
        }
        map[id] = CompactFormatter(list)
    }

    /**
     * Walks the units from smallest to largest and divides amount by each threshold, rounding
     * HALF_UP to decimalPlaces. It takes the first unit whose rounded value stays below the ratio
     * to the next larger unit, or else the largest unit. With SGD and 0 places, 999,600 rounds to
     * 1000 under k, which equals the k-to-m ratio, so m gives 1m+. A null or empty formatter, or
     * an amount below the smallest threshold (including any negative), falls through to plain
     * grouping.
     */
    private fun formatWithUnit(amount: Double, formatter: CompactFormatter?, decimalPlaces: Int): String {
        formatter?.let { f ->
            if (f.isEmpty || amount >= f.compactList.last().threshold) {
                // this is a compact unit
                for (i in (f.compactList!!.size - 1) downTo 0) {
                    val unit = f.compactList[i]
                    val last = if (i >= 1) f.compactList[i - 1] else null

                    val baseValue = BigDecimal(amount / unit.threshold)
                    val formatted = baseValue.setScale(decimalPlaces, RoundingMode.HALF_UP)

                    if (last == null || abs(formatted.toDouble()) < last.threshold / unit.threshold) {
                        // is this a number we want to show?
                        val number = formatWithGrouping(
                            formatted.toDouble(),
                            unit.groupingSeparator,
                            decimalPlaces
                        )
                        return String.format("%s%s+", number, unit.unit)
                    }
                }
            }
        }

        // no unit found
        val localized = formatWithGrouping(amount)
        return String.format("%s", localized)
    }

    /**
     * Null or empty ids are looked up as COP and ids are upper-cased. A missing id takes the COP
     * entry, and the result is null when that entry is missing too.
     */
    private fun findFormat(currencyId: String?): CompactFormatter? {
        val idToSearch = if (currencyId.isNullOrEmpty()) {
            "COP"
        } else {
            currencyId
        }
        val upperCaseCurrencyId = idToSearch.uppercase()
        return CURRENCY_COMPACT_FORMATS[upperCaseCurrencyId] ?: CURRENCY_COMPACT_FORMATS["COP".uppercase()]
    }

    private fun addDefaultUnits(list: LinkedList<CompactUnit>) {
        list.add(CompactUnit("b", ',', '.', 1_000_000_000))
        list.add(CompactUnit("m", ',', '.', 1_000_000))
        list.add(CompactUnit("k", ',', '.', 1_000))
    }

    // tag = "zh-Hans"
    private fun addChineseUnits(list: LinkedList<CompactUnit>) {
        list.add(CompactUnit("亿", ',', ',', 100_000_000))
        list.add(CompactUnit("万", ',', ',', 10_000))
        list.add(CompactUnit("千", ',', ',', 1_000))
    }

    /**
     * Truncates instead of rounding. BSCurrencyHelper.formatLongAmount receives the toLong amount
     * for absolute amounts under 1000 or with no matching unit, for IRR, and for TWD when the flag
     * is set. Otherwise the output is the sign, then the number (with the symbol if requested),
     * then the suffix.
     */
    fun formatCurrency(builder: CurrencyFormatBuilder): String {
        // Show applicable compact format
        val input = builder.build()
        val originAmount = input.amount
        val currencyId = input.currencyID
        // In this method, the builder's useCompact flag is what turns the currency symbol on.
        val withCurrencySymbol = input.useCompact
        val decimalPlaces = input.decimalPlaces

        val formatter = findFormat(currencyId)
        if (abs(originAmount) < 1000 || formatter == null || formatter.findUnit(abs(originAmount)) == null) {
            return BSCurrencyHelper.formatLongAmount(originAmount.toLong(), currencyId, withCurrencySymbol, true)
        } else if (currencyId.isNotEmpty() && currencyId == "IRR" || (currencyId.isNotEmpty() && currencyId == "TWD") && withCurrencySymbol) {
            return BSCurrencyHelper.formatLongAmount(originAmount.toLong(), currencyId, withCurrencySymbol, true)
        } else {
            val prefix = if (originAmount < 0) "-" else ""

            val unit = formatter.findUnit(abs(originAmount))
            if (unit != null) {
                val ta = abs(originAmount)
                val baseValue = unit.toScaledValue(ta)
                // RoundingMode.DOWN cuts off extra digits: with 2 places, 1,234,567 on the m unit
                // scales to 1.234567 and becomes 1.23.
                val truncated =
                    baseValue.setScale(decimalPlaces, RoundingMode.DOWN).toDouble()
                // The format prints at most decimalPlaces digits and drops trailing zeros, so 2.50
                // prints as 2.5. It uses the unit's decimal separator and no grouping.
                val format = unit.createFormat(decimalPlaces)
                val formatted = format.format(truncated)
                val resultItem =
                    if (withCurrencySymbol) BSCurrencyHelper.applyCurrencySymbol(BSCurrencyHelper.getCurrencySymbol(currencyId), formatted) else formatted
                return prefix + resultItem + unit.unit
            } else {
                return BSCurrencyHelper.formatLongAmount(originAmount.toLong(), currencyId, withCurrencySymbol, true)
            }
        }
    }

    /**
     * Divides the amount in the caller's builder in place, so the builder still holds the divided
     * amount afterward.
     */
    fun formatCurrencyScaled(builder: CurrencyFormatBuilder): String {
        val amount = builder.getAmount()
        builder.setAmount(amount / MoneyLimits.maxAmount)
        return formatCurrency(builder)
    }

    /**
     * Builds a fresh map for this call so the device locale tag applies, and always formats with 0
     * decimal places.
     */
    fun formatCompact(builder: CurrencyFormatBuilder): String {
        val inputData = builder.build()

        // For compact, always show compact format
        val formatter = object : HashMap<String, CompactFormatter>() {
            init {
                val currencyId = inputData.currencyID
                val localeTag = ShopeeApplication.get().component.deviceStore().getLocaleTag()
                addFormats(this, currencyId, localeTag)
            }
        }

        val currencyId = inputData.currencyID
        val upperCaseCurrencyId = currencyId.uppercase()
        // addFormats stored the entry under the id as given, but this lookup upper-cases it, so an
        // id that is not already upper case falls back to the shared COP entry or to null.
        val format = formatter[upperCaseCurrencyId] ?: CURRENCY_COMPACT_FORMATS["COP".uppercase()]

        return formatWithUnit(
            builder.getAmount(),
            format,
            0
        )
    }

    /**
     * Groups by three using groupingSeparator and keeps at most decimalPlaces fraction digits,
     * with the decimal separator taken from the default locale. For example, 1234567.0 with a
     * space gives 1 234 567. If formatting throws, it returns amount.toString().
     */
    fun formatWithGrouping(
        amount: Double,
        groupingSeparator: Char = ',',
        decimalPlaces: Int = 0
    ): String {
        return try {
            DecimalFormat("#,###").apply {
                val symbols = DecimalFormatSymbols().also { it.groupingSeparator = groupingSeparator }
                maximumFractionDigits = decimalPlaces
                decimalFormatSymbols = symbols
            }.format(amount)
        } catch (ex: Exception) {
            return amount.toString()
        }
    }

    private class CompactFormatter(val compactList: LinkedList<CompactUnit> = LinkedList()) {

        internal val isEmpty: Boolean
            get() = compactList.isEmpty()

        /*
         * find the unit we use to show
         */
        internal fun findUnit(amount: Double): CompactUnit? {
            // Returns the first unit in list order that the amount reaches, which is the largest
            // such unit. With SGD, 2,500,000 skips b and returns m. It returns null when the
            // amount is below every threshold or the list is empty.
            for (i in compactList) {
                if (amount >= i.threshold) {
                    return i
                }
            }
            return null
        }
    }

    /**
     * threshold is the amount that counts as one unit, and unit is appended verbatim, including
     * any leading space.
     */
    private class CompactUnit(
        internal val unit: String,
        internal val groupingSeparator: Char,
        private val decimalSeparator: Char,
        internal val threshold: Long,
        private val fractionDigits: Int = 1
    ) {
        /**
         * @param decimalPlaces any value less than 0 means to use fractionDigits
         */
        fun createFormat(decimalPlaces: Int): DecimalFormat {
            val useMaxDigits = if (decimalPlaces < 0) {
                this.fractionDigits
            } else {
                decimalPlaces
            }

            val symbols = DecimalFormatSymbols().apply {
                decimalSeparator = this@CompactUnit.decimalSeparator
                monetaryDecimalSeparator = this@CompactUnit.decimalSeparator
            }

            // RoundingMode.DOWN stops the last digit from rounding up. With the IDR separator, 1.5
            // prints as 1,5.
            return DecimalFormat().apply {
                maximumFractionDigits = useMaxDigits
                minimumFractionDigits = 0
                isGroupingUsed = false
                groupingSize = 2
                roundingMode = RoundingMode.DOWN
                decimalFormatSymbols = symbols
            }
        }

        /**
         * Returns scaled amount, where 1 = scaling unit. (eg 1.20k -> 1.20)
         */
        fun toScaledValue(originAmount: Double): BigDecimal {
            // BigDecimal(Double) keeps the exact binary value. divide without a MathContext throws
            // ArithmeticException when the quotient does not terminate; every threshold here is a
            // power of ten, so the quotient always terminates.
            val inputAmount = BigDecimal(originAmount)
            val scalingUnit = BigDecimal(threshold)
            return inputAmount.divide(scalingUnit)
        }
    }
}
