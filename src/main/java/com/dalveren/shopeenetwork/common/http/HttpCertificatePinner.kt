/*
 * Holds certificate pins as pattern and pin pairs collected through a builder; two pinners are
 * equal when their pin lists match in content and order.
 */
package com.dalveren.shopeenetwork.common.http

class HttpCertificatePinner private constructor(
    val pins: List<HttpPin>
) {

    class HttpCertificatePinnerBuilder {
        internal val pins: MutableList<HttpPin> = mutableListOf()
        /**
         * Adds one HttpPin per given pin under the same pattern, keeping order and duplicates;
         * passing no pins adds nothing.
         */
        fun add(pattern: String, vararg pins: String): HttpCertificatePinnerBuilder {
            pins.forEach { pin ->
                this.pins.add(HttpPin(pattern, pin))
            }
            return this
        }

        fun build(): HttpCertificatePinner = HttpCertificatePinner(this)
    }

    /**
     * The pinner keeps the builder's own list, so pins added to the builder after build also
     * appear in it.
     */
    private constructor(builder: HttpCertificatePinnerBuilder) : this(builder.pins)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpCertificatePinner

        if (pins != other.pins) return false

        return true
    }

    override fun hashCode(): Int = pins.hashCode()

    override fun toString(): String = "HttpCertificatePinner(pins=$pins)"
}
