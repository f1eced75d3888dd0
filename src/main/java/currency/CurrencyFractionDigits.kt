package currency

import java.util.Currency
import java.util.Locale

object CurrencyFractionDigits {
    fun fractionDigitsFor(currency: Currency): Int {
        // Codes are compared uppercased with Locale.ROOT. With overlapping key sets, the first
        // matching entry in map order wins. Any code not listed falls back to the currency's own
        // default digits.
        return digitsByCurrencyCodes.filterKeys {
            currency.currencyCode.uppercase(Locale.ROOT) in it
        }.values.firstOrNull() ?: currency.defaultFractionDigits
    }

    // Fraction digits used instead of the currency's default for these codes
    private val digitsByCurrencyCodes: Map<Set<String>, Int> = mapOf(
        setOf("UGX","AFN","ALL","AMD","COP","IDR","ISK","PKR","LBP","MMK","LAK","RSD") to 2,
    )
}
