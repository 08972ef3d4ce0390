package alarm

/**
 * The wake-up alarm, on or off.
 */
class Alarm(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}
