/*
 * Serves existing files from the app's cache directory as read-only file descriptors, taking the
 * file path straight from the URI path. Insert, query, update, delete and getType do nothing and
 * return null or zero, so openFile is the only working operation.
 */
package com.renvolia.framework.androidauto

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class AlbumArtContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Before the provider is attached there is no context, and the call yields null instead of
        // a descriptor.
        val context = context ?: return null
        val file = File(uri.path ?: "")

        // A missing file fails here, with the URI path as the message, before any canonical path
        // is resolved.
        if (!file.exists()) throw FileNotFoundException(uri.path)
        // Canonical paths so that ".." segments cannot leave the cache directory
        val cachePath: String = context.cacheDir.canonicalPath
        val path: String = file.canonicalPath
        // Files outside the cache directory are reported as not found; the separator keeps out siblings such as "cacheX".
        if (!path.startsWith(cachePath + File.separator)) {
            throw FileNotFoundException()
        }

        // The requested mode is not consulted; the descriptor always opens read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
