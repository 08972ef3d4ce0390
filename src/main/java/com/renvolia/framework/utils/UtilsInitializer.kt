package com.renvolia.framework.utils

import android.content.Context
import androidx.startup.Initializer

/**
 * The first of the framework's initializers, which list it as a dependency; the utilities need no
 * setup of their own here.
 */
class UtilsInitializer : Initializer<Unit> {
    override fun create(context: Context) = Unit
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
