/*
 * Parsing helpers: each consume function hands a prefix to a callback and returns the remainder,
 * and indexOfFirstDelimiter finds the earliest delimiter.
 */
package app.text

fun String.consumeFirstMatch(match: IntRange, consumer: (String) -> Unit): String {
    val capturedValue = this.substring(match)

    if (capturedValue.isNotEmpty()) {
        consumer(capturedValue)
    }

    return this.substring(match.last + 1)
}

fun String.consumeUntilDelimiter(delimiter: String, consumer: (String) -> Unit): String {
    val endOfDelimiter = this.indexOf(delimiter)

    // When there is no delimiter, the string comes back unchanged and the consumer is not called.
    if (endOfDelimiter == -1) {
        return this
    }

    val consumedBlock = this.substring(0, endOfDelimiter)
    consumer(consumedBlock)

    return this.substring(endOfDelimiter + delimiter.length)
}

fun String.indexOfFirstDelimiter(vararg delimiters: String): Int {
    // For "a,b;c" with "," and ";" the result is 1; when no delimiter is found, the result is the
    // length.
    return delimiters
        .map { delimiter -> this.indexOf(delimiter) }
        .filter { index -> index != -1 }
        .ifEmpty { listOf(this.length) }
        .min()
        .coerceAtMost(this.length)
}
