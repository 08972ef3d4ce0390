package bh

import java.io.File

/**
 * The concrete stream handed to a route.
 */
interface Bearer

data class IpStream(val url: String) : Bearer

data class LocalStream(val file: File) : Bearer {
    fun isValid() = file.isFile && file.length() > 0
}
