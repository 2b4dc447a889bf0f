/*
 * A calculator whose twenty keys all go through press(). press() edits the typed expression held
 * in input and copies it to the display after every key. "=" does one of two things. If the typed
 * text equals the stored "privacy_psd" value, it opens the vault route. Otherwise it moves the sum
 * to the upper line and replaces input with calculate()'s result. calculate() splits the text on
 * the four operator characters, folds × and ÷ into the running term, then applies + and − from
 * left to right.
 */
package app.feature.tools.calculator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.feature.tools.calculator.layouts.ActivityCalculatorBinding
import app.kv.store.KvManager
import app.navigation2.openFragment
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import kotlin.math.abs

/**
 * The unlock screen that the tools tab and the password page open once a vault password is stored: a plain
 * calculator whose keys type and compute as their labels say. "=" on typed digits that equal the stored
 * password ("privacy_psd") opens the vault instead.
 */
@Router(path = "/cal/path")
class CalculatorActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCalculatorBinding
    private val input = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.l9y)
        binding.titleBar.setTitle(R.string.calculator_title).setOnBackClickListener { finish() }
        with(binding.viewCalculator) {
            listOf(
                textView01, textView02, textView03, textView04, textView05, textView06, textView07, textView08,
                textView09, textView10, textView11, textView12, textView13, textView14, textView15, textView16,
                textView17, textView18, textView19, textView20
            ).forEach { key -> key.setOnClickListener { press(key.text.toString()) } }
        }
    }

    private fun press(label: String) {
        when (label) {
            "C" -> input.clear()
            "\u232b" -> if (input.isNotEmpty()) input.setLength(input.length - 1)
            "=" -> {
                val typed = input.toString()
                // The isNotEmpty check means an empty input never opens the vault, even when the
                // stored value falls back to its empty default.
                if (typed.isNotEmpty() && typed == KvManager.getInstance().getString("privacy_psd", "")) {
                    input.clear()
                    openFragment("/privacy/content/path")
                } else if (typed.isNotEmpty()) {
                    binding.viewCalculator.textView22.text = "$typed="
                    input.replace(0, input.length, calculate(typed))
                }
            }
            "\u00b1" -> {
                // Only the last number is toggled: start is just past the last operator, or 0 when
                // there is none. For example, "12+5" gives start 3 and becomes "12+-5". The ASCII
                // hyphen is not in OPERATORS, so it parses as part of the number.
                val start = input.lastIndexOfAny(OPERATORS) + 1
                if (input.startsWith("-", start)) input.deleteCharAt(start) else input.insert(start, '-')
            }
            "%" -> if (input.lastOrNull()?.isDigit() == true) input.append(label)
            "." -> if ('.' !in input.substring(input.lastIndexOfAny(OPERATORS) + 1)) input.append(label)
            "+", "\u2212", "\u00d7", "\u00f7" -> if (input.isNotEmpty()) {
                // A second operator replaces the first, so "3+" followed by × becomes "3×".
                if (input.last() in OPERATORS) input.setLength(input.length - 1)
                input.append(label)
            }
            else -> input.append(label)
        }
        binding.viewCalculator.textView21.text = input
    }

    /** The typed sum's value: × and ÷ before + and −; a number ending in % is its hundredth. */
    private fun calculate(sum: String): String {
        // Worked example for "2+3×4": numbers are [2, 3, 4] and the operators are "+×". The +
        // pushes 3 and records "+", then × turns that term into 12, giving 2+12=14. An empty
        // piece, as after a trailing operator, counts as 0.
        val numbers = sum.split(*OPERATORS).map { number(it) }
        val terms = mutableListOf(numbers[0])
        val signs = StringBuilder()
        sum.filter { it in OPERATORS }.forEachIndexed { i, operator ->
            when (operator) {
                '\u00d7' -> terms[terms.lastIndex] *= numbers[i + 1]
                '\u00f7' -> terms[terms.lastIndex] /= numbers[i + 1]
                else -> {
                    terms += numbers[i + 1]
                    signs.append(operator)
                }
            }
        }
        var result = terms[0]
        signs.forEachIndexed { i, sign -> result = if (sign == '+') result + terms[i + 1] else result - terms[i + 1] }
        // A whole result under 1e15 drops its ".0", so 14.0 shows as "14", while 7÷2 shows "3.5".
        return if (result % 1 == 0.0 && abs(result) < 1e15) result.toLong().toString() else result.toString()
    }

    /**
     * A trailing percent sign divides by 100, so "50%" becomes 0.5; text that cannot be parsed
     * counts as 0.
     */
    private fun number(text: String): Double =
        if (text.endsWith('%')) number(text.dropLast(1)) / 100 else text.toDoubleOrNull() ?: 0.0

    private companion object {
        val OPERATORS = charArrayOf('+', '\u2212', '\u00d7', '\u00f7')
    }
}
