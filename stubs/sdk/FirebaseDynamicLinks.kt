// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), whose service is
// shut down and whose package the registry does not serve. It builds the long link in the service's
// documented shape (domain prefix, ?link=, apn, ibi), "shortens" a link by handing it back as it is,
// and resolves an incoming link to its deep link (the link parameter) or to the URI itself.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PendingDynamicLinkData(val link: Uri?)

class ShortDynamicLink(val shortLink: Uri?)

class DynamicLink(val uri: Uri) {

    class AndroidParameters(val packageName: String) {
        class Builder(private val packageName: String) {
            fun build() = AndroidParameters(packageName)
        }
    }

    class IosParameters(val bundleId: String) {
        class Builder(private val bundleId: String) {
            fun build() = IosParameters(bundleId)
        }
    }

    class Builder {
        private var link: Uri? = null
        private var longLink: Uri? = null
        private var domainUriPrefix: String? = null
        private var android: AndroidParameters? = null
        private var ios: IosParameters? = null

        fun setLink(link: Uri) = apply { this.link = link }
        fun setLongLink(longLink: Uri) = apply { this.longLink = longLink }
        fun setDomainUriPrefix(prefix: String) = apply { domainUriPrefix = prefix }
        fun setAndroidParameters(parameters: AndroidParameters) = apply { android = parameters }
        fun setIosParameters(parameters: IosParameters) = apply { ios = parameters }

        fun buildDynamicLink(): DynamicLink = DynamicLink(Uri.parse(domainUriPrefix).buildUpon().path("/")
            .appendQueryParameter("link", link.toString())
            .apply { android?.let { appendQueryParameter("apn", it.packageName) } }
            .apply { ios?.let { appendQueryParameter("ibi", it.bundleId) } }
            .build())

        fun buildShortDynamicLink(): Task<ShortDynamicLink> = Tasks.forResult(ShortDynamicLink(longLink ?: buildDynamicLink().uri))
    }
}

class FirebaseDynamicLinks private constructor() {

    fun createDynamicLink() = DynamicLink.Builder()

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent.data?.let { PendingDynamicLinkData(it.getQueryParameter("link")?.let(Uri::parse) ?: it) })

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}
