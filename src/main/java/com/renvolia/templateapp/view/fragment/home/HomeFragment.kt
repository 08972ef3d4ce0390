package com.renvolia.templateapp.view.fragment.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.view.fragment.record.RecordMessageFragment
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM
import content.ContentItem
import downloads.DownloadRequest
import downloads.OnDemandDownloads
import hero.HeroMetadata
import menu.HeroOption
import navigation.Navigator
import session.PlayerSession

/** The home page: the current station's hero slides, whose actions it carries out. */
class HomeFragment : ScreenFragment(R.layout.fragment_home), HomeHeroVM.HeroListener {

    private lateinit var heroVM: HomeHeroVM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        heroVM = ViewModelProvider(this)[HomeHeroVM::class.java].apply {
            player = PlayerSession
            PlaybackController.style?.let { style = it }
            setViewCallback(this@HomeFragment)
            setHomeFeature(PlaybackController.homeFeature?.type ?: Startup.FeatureType.HOME)
        }
        bindViewModel(heroVM)
    }

    override fun onDestroyView() {
        heroVM.release()
        super.onDestroyView()
    }

    override fun openOdItem(odItem: ODItem) = PlayerSession.playFrom(listOf(odItem), 0)

    override fun openLink(link: String?, name: String?) {
        navigator?.navigate(Navigator.Destination.WEB, null, link)
    }

    override fun onSlideChanged(index: Int, slideCount: Int) {}

    override fun startDownload(downloadRequest: DownloadRequest) = OnDemandDownloads.download(downloadRequest)

    override fun showOptions(metadata: HeroMetadata, options: List<HeroOption>) {
        AlertDialog.Builder(requireContext())
            .setTitle(metadata.title)
            .setItems(options.map { it.label }.toTypedArray()) { _, which -> options[which].action() }
            .show()
    }

    override fun playStream(url: String?, title: String?, subtitle: String?, autoPlay: Boolean) = openLink(url, title)

    override fun openContent(content: ContentItem) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, content.title).putExtra(Intent.EXTRA_TEXT, content.text)
        startActivity(Intent.createChooser(send, content.title))
    }

    override fun recordMessage() {
        parentFragmentManager.beginTransaction().replace(id, RecordMessageFragment()).addToBackStack(null).commit()
    }

    override fun sendEmail() = open("mailto:${PlaybackController.email}")

    override fun openWhatsApp() = open("https://wa.me/${PlaybackController.whatsApp}")

    override fun openSms() = open("smsto:${PlaybackController.smsNumber}")

    override fun callStudio() = open("tel:${PlaybackController.telephone}")

    private fun open(uri: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}
