/*
 * Declares how a millisecond value is turned into display text.
 */
package player

interface TimeStringFormatter {
    fun format(mS: Long): String
}
