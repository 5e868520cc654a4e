/*
 * Parses an X.XX.XX string into three parts and orders versions by packing them into one integer.
 * Equality, hashing, comparison, increment and printing all work on these same three parts.
 */
package com.dalveren.inappupdate.store.model

class Version(versionString: String) {
    private var versionPart1: Int = 0
    private var versionPart2: Int = 0
    private var versionPart3: Int = 0

    init {
        // matches requires the whole string to fit, so a two-digit first part such as 10.00.00
        // throws.
        val isValidVersion = versionString.matches("[0-9].[0-9][0-9].[0-9][0-9]".toRegex())

        if (!isValidVersion) {
            throw IllegalArgumentException("Invalid version string, should be of format X.XX.XX where X is a digit.")
        }

        versionString.split(".").forEachIndexed { index, s ->
            if (index == 0)
                versionPart1 = s.toInt().coerceIn(0..9)
            if(index == 1)
                versionPart2 = s.toInt().coerceIn(0..99)
            if(index == 2)
                versionPart3 = s.toInt().coerceIn(0..99)
        }
    }

    /**
     * Returns the difference of the packed integers: 1.02.03 against 1.01.00 gives 10203 - 10100 =
     * 103, which is positive.
     */
    operator fun compareTo(other: Version): Int {
        return toInt() - other.toInt()
    }

    operator fun component1(): Int {
        return versionPart1
    }

    operator fun component2(): Int {
        return versionPart2
    }

    operator fun component3(): Int {
        return versionPart3
    }

    override fun equals(other: Any?): Boolean {
        if (other is Version) {
            return (versionPart1 == other.versionPart1) && (versionPart2 == other.versionPart2) && (versionPart3 == other.versionPart3)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = versionPart1
        result = 31 * result + versionPart2
        result = 31 * result + versionPart3
        return result
    }

    operator fun inc(): Version {
        // Only the last part is bumped, and 99 wraps to 00 without carrying, so 1.02.99 becomes
        // 1.02.00.
        val formattedString = "$versionPart1.${String.format("%02d", versionPart2)}.${String.format("%02d", (versionPart3+1)%100)}"
        return Version(formattedString)
    }

    fun toInt(): Int {
        // For 1.02.03 this gives 10000 + 200 + 3 = 10203; because each lower part is at most 99,
        // numeric order matches version order.
        return (((10000 * versionPart1) + (versionPart2 * 100)) + versionPart3);
    }

    override fun toString(): String {
        // Zero-padding keeps the output in the form the constructor accepts, so it parses back.
        return "$versionPart1.${String.format("%02d", versionPart2)}.${String.format("%02d", versionPart3)}"
    }


}
