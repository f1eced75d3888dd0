// Stand-in for the input-mask library's text watcher (the library is served by no registry here).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * Formats what is typed into an EditText by a mask, chosen among [primaryFormat] and the affine/extra
 * formats by the [strategy].
 *
 * Mask syntax: `[...]` holds slots (`0` digit, `9` optional digit, `A` letter, `a` optional letter,
 * `_` letter or digit, `-` optional letter or digit); `{...}` holds fixed characters that are part of the
 * extracted value; any other character is a fixed separator that is shown but not extracted.
 */
class MaskTextWatcher(
    val listener: FieldChangeListener?,
    val strategy: AffinityStrategy,
    val editText: EditText,
    val primaryFormat: String,
    var affineFormats: List<String>,
) : TextWatcher, View.OnFocusChangeListener {

    /** More formats the text may take (scored like the affine ones). */
    var extraFormats: List<String> = emptyList()

    /** The strategy callers may set after construction (starts as [strategy]). */
    var affinityStrategy: AffinityStrategy = strategy

    /** On gaining focus, formats the text already in the field (as the library's listener does). */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) afterTextChanged(editText.text)
    }

    private var selfChange = false

    class Result(val formatted: String, val extracted: String, val complete: Boolean, val affinity: Int)

    private sealed class Token {
        class Slot(val kind: Char) : Token() {
            val optional get() = kind == '9' || kind == 'a' || kind == '-'
            fun accepts(c: Char): Boolean = when (kind) {
                '0', '9' -> c.isDigit()
                'A', 'a' -> c.isLetter()
                else -> c.isLetterOrDigit()
            }
        }
        class Fixed(val char: Char, val extracted: Boolean) : Token()
    }

    /** Formats [text] with the format that fits it best. */
    fun format(text: String): Result {
        // an empty primary format means only the affine formats apply
        val formats = (listOf(primaryFormat) + affineFormats + extraFormats).filter { it.isNotEmpty() }.ifEmpty { listOf("") }
        var best: Result? = null
        for (f in formats) {
            val r = apply(f, text)
            if (best == null || r.affinity > best.affinity) best = r
        }
        return best!!
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (selfChange) return
        val text = s?.toString().orEmpty()
        val result = format(text)
        if (result.formatted != text) {
            selfChange = true
            editText.setText(result.formatted)
            editText.setSelection(result.formatted.length)
            selfChange = false
        }
        listener?.onChanged(result.extracted, result.formatted, result.complete)
    }

    companion object {
        /** Creates the watcher and attaches it to [editText]. */
        fun install(
            listener: FieldChangeListener?,
            strategy: AffinityStrategy,
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
        ): MaskTextWatcher {
            val watcher = MaskTextWatcher(listener, strategy, editText, primaryFormat, affineFormats)
            editText.addTextChangedListener(watcher)
            return watcher
        }

        private fun parse(format: String): List<Token> {
            val tokens = ArrayList<Token>()
            var mode = ' '
            for (c in format) {
                when {
                    mode == ' ' && c == '[' -> mode = '['
                    mode == ' ' && c == '{' -> mode = '{'
                    mode == '[' && c == ']' -> mode = ' '
                    mode == '{' && c == '}' -> mode = ' '
                    mode == '[' -> tokens.add(Token.Slot(c))
                    mode == '{' -> tokens.add(Token.Fixed(c, true))
                    else -> tokens.add(Token.Fixed(c, false))
                }
            }
            return tokens
        }

        /**
         * Walks the mask over the text. Affinity: +1 per typed character that lands in place, -1 per
         * typed character dropped and per separator inserted.
         */
        fun apply(format: String, text: String): Result {
            val tokens = parse(format)
            val out = StringBuilder()
            val extracted = StringBuilder()
            var affinity = 0
            var i = 0
            var k = 0
            while (k < tokens.size && i < text.length) {
                val t = tokens[k]
                if (t is Token.Fixed) {
                    // a typed separator is kept, a missing one is inserted
                    if (text[i] == t.char) {
                        i++
                        affinity++
                    } else {
                        affinity--
                    }
                    out.append(t.char)
                    if (t.extracted) extracted.append(t.char)
                } else if (t is Token.Slot) {
                    if (!t.accepts(text[i])) {
                        if (t.optional) {
                            k++
                            continue
                        }
                        // drop typed characters that fit no slot here
                        while (i < text.length && !t.accepts(text[i])) {
                            i++
                            affinity--
                        }
                        if (i >= text.length) break
                    }
                    out.append(text[i])
                    extracted.append(text[i])
                    i++
                    affinity++
                }
                k++
            }
            // what was typed beyond the mask is dropped
            affinity -= text.length - i
            val complete = tokens.subList(k, tokens.size).none { it is Token.Slot && !it.optional }
            return Result(out.toString(), extracted.toString(), complete, affinity)
        }
    }
}
