package com.dalveren.hamster.sg.monitor.custom

/**
 * A free-form APM metric: its event type (name), numbers (value), texts (category) and an extra
 * message. send() hands it to the custom event monitor, which reports it while it runs and keeps
 * it until then. Callers use two names for several setters: setStrings is setDimensions,
 * setNumbers is setValues, setMessage is setContent, report is send.
 */
class CustomEvent private constructor(val name: Int) {
    var value: List<Double> = emptyList()
        private set
    var category: List<String> = emptyList()
        private set
    var extra: String? = null
        private set

    fun setDimensions(dimensions: List<String>) {
        category = dimensions
    }

    fun setStrings(strings: List<String>) = setDimensions(strings)

    fun setValues(values: List<Double>) {
        value = values
    }

    fun setNumbers(numbers: List<Double>) = setValues(numbers)

    fun setValue(number: Double) = setValues(listOf(number))

    fun setContent(content: String?) {
        extra = content
    }

    fun setMessage(message: String?) = setContent(message)

    fun send() {
        CustomEventReporter.post(this)
    }

    fun report() = send()

    companion object {
        @JvmStatic
        fun create(eventType: Int): CustomEvent = CustomEvent(eventType)
    }
}
