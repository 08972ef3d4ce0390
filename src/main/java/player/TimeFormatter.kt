/*
 * Formats milliseconds as mm:ss, adding a zero-padded hour part from one hour up: 3,725,000 ms
 * gives 01:02:05 and 59,000 ms gives 00:59. Leftover milliseconds are dropped.
 */
package player

class TimeFormatter: TimeStringFormatter {
    override fun format(mS: Long): String {
        val seconds = mS / 1000

        val minutes = seconds / 60
        val hours = minutes / 60

        val m = minutes % 60
        val s = seconds % 60

        var str = ""

        if (hours > 0) {
            str += if (hours < 10) {
                "0$hours"
            } else {
                "$hours"
            }
            str += ":"
        }

        str += if (m < 10) {
            "0$m"
        } else {
            "$m"
        }

        str += ":"

        str += if (s < 10) {
            "0$s"
        } else {
            "$s"
        }

        return str
    }
}
