/*
 * Shared constants: a default value of 0 that showToast reads, and private lists of 19 theme
 * suffixes, six app names and an empty list of Long values. A regex for combining diacritical
 * marks completes the set.
 */
package app.base.core.commons.helpers

object AppConstants {
    val defaultValue = 0

    private val themes =
            arrayListOf(
                    ".Red",
                    ".Pink",
                    ".Purple",
                    ".Deep_purple",
                    ".Indigo",
                    ".Blue",
                    ".Light_blue",
                    ".Cyan",
                    ".Teal",
                    ".Green",
                    ".Light_green",
                    ".Lime",
                    ".Yellow",
                    ".Amber",
                    ".Orange",
                    ".Deep_orange",
                    ".Brown",
                    ".Blue_grey",
                    ".Grey_black"
            )

    /**
     * Matches one or more consecutive characters in the Combining Diacritical Marks Unicode block,
     * for example an acute accent U+0301.
     */
    private val REGEX_UNICODE = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    private val appNames =  arrayListOf(
            "draw","gallery","filemanager","contacts","notes","calendar",)

    private val longEntries =
            arrayListOf<Long>(

            )
}
