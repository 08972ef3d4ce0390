/*
 * Declares the requests a hero slide makes of its host: starting a download, showing options,
 * playing a stream, opening links or episodes, contact actions, holding disposers and reporting
 * its position against the slide count.
 */
package app.ui.hero

import com.renvolia.templateapp.core.od.ODItem
import disposal.Disposer
import downloads.DownloadRequest
import hero.HeroMetadata

/**
 * What a hero slide asks of the home screen.
 */
interface HeroSlideCallback {
    fun startDownload(downloadRequest: DownloadRequest)
    fun showOptions(metadata: HeroMetadata)
    fun playStream(streamUrl: String?, title: String?, logo: String?, isPodcast: Boolean)
    fun openLink(link: String, name: String?)
    fun openOdItem(odItem: ODItem)
    fun addDisposable(disposable: Disposer)
    fun openSms()
    fun openWhatsApp()
    fun recordMessage()
    fun sendEmail()
    fun requestContent()
    fun callStudio()
    fun onSlideChanged(position: Int, count: Int)
}
