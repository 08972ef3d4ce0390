/*
 * Wraps android.util.Log with tags taken from any object, and adds short aliases and extension
 * functions that all forward to the four Logger methods.
 */
package logging

import android.util.Log

/**
 * The app's logger. The tag may be any object: a String is used as it is, anything else by its
 * class name.
 */
object Logger {

    fun debug(tag: Any, msg: String) {
        Log.d(tagOf(tag), msg)
    }

    fun info(tag: Any, msg: String) {
        Log.i(tagOf(tag), msg)
    }

    fun warn(tag: Any, msg: String, e: Throwable? = null) {
        Log.w(tagOf(tag), msg, e)
    }

    fun error(tag: Any, e: Throwable?, msg: String) {
        Log.e(tagOf(tag), msg, e)
    }

    /**
     * A String tag is used as it is; otherwise the tag is the class's simple name, e.g.
     * OnDemandDownloads, or the full name when the simple name is empty, as for anonymous classes.
     */
    private fun tagOf(tag: Any): String = tag as? String ?: tag.javaClass.simpleName.ifEmpty { tag.javaClass.name }
}

object AppLog {
    fun d(tag: Any, msg: String) = Logger.debug(tag, msg)
    fun i(tag: Any, msg: String) = Logger.info(tag, msg)
    /**
     * Without a throwable, Logger.warn's default passes null to Log.w.
     */
    fun w(tag: Any, msg: String) = Logger.warn(tag, msg)
    fun w(tag: Any, e: Throwable, msg: String) = Logger.warn(tag, msg, e)
    fun e(tag: Any, e: Throwable, msg: String) = Logger.error(tag, e, msg)
}

fun log(tag: Any, msg: String) = Logger.debug(tag, msg)

fun logDebug(tag: Any, msg: String) = Logger.debug(tag, msg)

/**
 * These tagless variants log under the fixed tag App.
 */
fun logDebug(msg: String) = Logger.debug("App", msg)

fun logInfo(tag: Any, msg: String) = Logger.info(tag, msg)

fun logWarning(tag: Any, msg: String) = Logger.warn(tag, msg)

fun logWarningWithCause(tag: Any, e: Throwable, msg: String) = Logger.warn(tag, msg, e)

fun logError(tag: Any, msg: String) = Logger.error(tag, null, msg)

fun logError(msg: String) = Logger.error("App", null, msg)

fun logErrorWithCause(tag: Any, e: Throwable, msg: String) = Logger.error(tag, e, msg)

fun Any.logD(msg: String) = Logger.debug(this, msg)

fun Any.logI(msg: String) = Logger.info(this, msg)

/**
 * The throwable comes first and defaults to null, so logE(msg = ...) logs without one.
 */
fun Any.logE(e: Throwable? = null, msg: String) = Logger.error(this, e, msg)
