package com.renvolia.templateapp.core.cmp

/** The consent platform's repository. */
object TACMPRepo
