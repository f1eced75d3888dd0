/*
 * A single Function1 whose behaviour depends on kind, with the three constructor slots reused for
 * each case. Kind 0 passes three callbacks and the argument, as a Context, to createWebView. Kind
 * 1 returns Unit. Any other kind runs one SQL statement on the argument, which must be a
 * SQLiteConnection, binding text parameters.
 */
package com.elmetec.android.xealnfc.ui.faq

import android.content.Context
import androidx.sqlite.SQLiteConnection

class SwitchFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // The casts to function types are unchecked, so a wrong slot type only fails when that
            // callback is invoked, while a non-Context argument fails here.
            0 -> createWebView(
                (first as Function1<String?, Unit>),
                (second as Function1<String, Unit>),
                (third as Function1<String, Unit>),
                (argument as Context)
            )

            // Kind 1 is Stripe's own bank-account launcher lambda (a library copy): left out.
            1 -> Unit

            else -> {
                // This branch handles every kind except 0 and 1, for example 2 or -1.
                val sql = first as String
                val firstValue = second as String
                val values = third as ArrayList<*>
                val stmt = (argument as SQLiteConnection).prepare(sql)
                try {
                    // SQLite parameters start at 1, so with values ["a","b"] the SQL needs three
                    // placeholders, filled as firstValue, "a", "b".
                    stmt.bindText(1, firstValue)
                    var index = 2
                    for (value in values) {
                        stmt.bindText(index, value as String)
                        index++
                    }
                    // The statement is stepped once and no result row is read.
                    stmt.step()
                } finally {
                    // The finally block closes the statement even when binding or stepping throws.
                    stmt.close()
                }
                Unit
            }
        }
    }
}
