/*
 * Drives a home-screen hero slide by turning the current metadata state, schedule show,
 * now-playing track and playing service into LiveData fields for layout binding, plus a
 * HeroMetadata snapshot. bindSlide renders the current state once and then registers a state
 * observer, a detail observer, a progress observer and a player listener; onCleared removes the
 * same instances. Only the state observer changes heroState, and player and detail events
 * re-render from that stored state. Because STATE_UNKNOWN returns early, those events change
 * nothing until the state observer has emitted. strings and player are lateinit and must be
 * assigned before bindSlide.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import player.MetaDataListener
import player.PlayerDetail
import player.PlayerService
import player.MediaSource
import player.Player

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.schedule.getTime
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

import app.ui.bindings.ItemAction

import app.playback.PlaybackController
import app.ViewModelDelegate

import theme.FeatureThemeResolver
import theme.ThemeResolver
import ids.FavouriteIdBuilder

import theme.PrimaryColor

import adapter.BaseItemVM
import lj.BaseViewModel

import metadata.MetaDataRepo
import metadata.MetaDataState

import session.PlayerSession as ServiceHolder

import hero.HeroMetadata

/**
 * Implements OptionListener so that button taps in the child options view model reach this item's
 * listener.
 */
class NowPlaying2VM : BaseItemVM<NowPlaying2VM.Listener>(), HomeHeroOptionsVM.OptionListener {

  /**
   * Receives option taps forwarded through onButtonClick.
   */
  interface  Listener : BaseViewModel.Listener<NowPlaying2VM> {
    fun onOptionSelected(item: ItemAction)
  }

  /**
   * Returns the snapshot from the last render of a known state, or the base value if no known
   * state has been rendered yet.
   */
  override fun getHeroMetadata(): HeroMetadata {
    return heroData ?: super.getHeroMetadata()
  }

  /**
   * Replaced on every render of a known state. STATE_FOUR stores an empty snapshot with null
   * images and empty texts.
   */
  private var heroData: HeroMetadata? = null

  /**
   * Read by updateHeroState for the subtitle, and updateHeroState is first called inside
   * bindSlide.
   */
  lateinit var strings: Languages.Language.Strings

  lateinit var style: Styles.Style

  lateinit var primaryColor: PrimaryColor

  /**
   * The listener added in bindSlide is removed from this same property in onCleared, so the
   * instance should not be swapped in between.
   */
  lateinit var player: Player

  /**
   * Starts as STATE_UNKNOWN and is set only by onHeroStateChanged.
   */
  private var heroState: MetaDataState = MetaDataState.STATE_UNKNOWN

  /**
   * Gets this view model as its view callback in bindSlide and the state at the end of each
   * render.
   */
  val optionsVM: HomeHeroOptionsVM by ViewModelDelegate(this, HomeHeroOptionsVM::class)

  /**
   * Its url supplies the images in STATE_THREE and STATE_FOUR.
   */
  private var heroSlide: Startup.Station.Feature.HeroSlide? = null

  /**
   * Only one layout is turned on per state: the primary image in the default branch, cover and
   * logo in STATE_THREE, and none of them in STATE_FOUR.
   */
  val showPrimaryImage = MutableLiveData<Boolean>()

  val showCover = MutableLiveData<Boolean>()

  val showLogo = MutableLiveData<Boolean>()

  val isInteractive = MutableLiveData<Boolean>()

  val subtitleText = MutableLiveData<String?>()

  val title = MutableLiveData<String?>()

  val description = MutableLiveData<String?>()

  val episodeTitle = MutableLiveData<String?>()

  val timeText = MutableLiveData<String?>()

  val primaryImageUrl = MutableLiveData<String?>()

  val thumbnailUrl = MutableLiveData<String?>()

  val widescreenImage = MutableLiveData<String?>()

  val heroUrl = MutableLiveData<String?>()

  val backgroundImage = MutableLiveData<String?>()

  val slideUrl = MutableLiveData<String?>()

  /**
   * Holds a resolved theme value, a feature tracking id or a favourite id, depending on the branch
   * that rendered last.
   */
  val heroArtwork = MutableLiveData<Int?>()

  val isArtworkVisible = MutableLiveData<Boolean>()

  /**
   * Written only while the current state counts as showing, so the last value stays in place
   * otherwise.
   */
  val progress = MutableLiveData<Int?>()

  /**
   * Renders the repository's current state before registering, so the bound fields have values
   * before the first callback. Each call registers the observers again.
   */
  fun bindSlide(slide: Startup.Station.Feature.HeroSlide) {
    heroSlide = slide
    optionsVM.setViewCallback(this)
    optionsVM.observeFavourites(slide)
    updateHeroState(MetaDataRepo.getState())
    player.addMetaDataListener(playerListener)
    MetaDataRepo.observeState(heroStateObserver)
    PlaybackController.observeDetail(detailObserver)
    ScheduleFeedRepo.startObservingCurrentEpisodeProgress(progressObserver)
  }

  override fun onButtonClick(type: ItemAction) {
    listener?.onOptionSelected(type)
  }

  /**
   * Recomputes every bound field from the repositories. The state picks the layout branch, and
   * callers pass heroState or a fresh repository state.
   */
  private fun updateHeroState(state: MetaDataState) {
    when (state) {
      MetaDataState.STATE_UNKNOWN -> return
      else -> {
        val showing = MetaDataRepo.isShowing(state)
        val live = MetaDataRepo.isLiveState(state)

        val hasAudio = MetaDataRepo.isAudible(state)

        val show = ScheduleFeedRepo.getCurrentShow()
        val track = TracksFeedRepo.currentNowPlaying

        // The episode title is shown only when the state is audible and a current show exists;
        // otherwise it is cleared to null.
        episodeTitle.value = if (hasAudio && show != null) show.episodeTitle else null

        timeText.value = show?.getTime()

        when (state) {
          MetaDataState.STATE_THREE -> {
            showPrimaryImage.value = false
            showCover.value = true
            showLogo.value = true
            val slideUrl = heroSlide?.url
            val station = PlaybackController.getCurrentStation()
            widescreenImage.value = show?.widescreenImage
            // Empty string rather than null when the slide has no url.
            heroUrl.value = slideUrl ?: ""
            backgroundImage.value = show?.widescreenImage
            this@NowPlaying2VM.slideUrl.value = slideUrl ?: ""
            this@NowPlaying2VM.heroArtwork.value = station?.stationId?.let {
              ThemeResolver(
                it,
                Startup.HeroType.NOW_PLAYING_THEME_2
              ).resolve()
            }
            isArtworkVisible.value = true
            title.value = ""
            description.value = ""
            // Built from the LiveData values just assigned, with empty strings in place of a null
            // episode title or time.
            heroData = HeroMetadata(
              widescreenImage.value,
              heroUrl.value,
              null,
              episodeTitle.value ?: "",
              timeText.value ?: ""
            )
          }
          MetaDataState.STATE_FOUR -> {
            showPrimaryImage.value = false
            showCover.value = false
            showLogo.value = false
            val slideUrl = heroSlide?.url
            val station = PlaybackController.getCurrentStation()
            backgroundImage.value = heroSlide?.url
            isArtworkVisible.value = false
            this@NowPlaying2VM.slideUrl.value = slideUrl ?: ""
            this@NowPlaying2VM.heroArtwork.value = station?.stationId?.let {
              ThemeResolver(
                it,
                Startup.HeroType.NOW_PLAYING_THEME_2
              ).resolve()
            }
            title.value = ""
            description.value = ""
            heroData = HeroMetadata(null, null, null, "", "")
          }
          else -> {
            showPrimaryImage.value = true
            showCover.value = false
            showLogo.value = false
            val station = PlaybackController.getCurrentStation()
            // When showing, the now-playing track supplies the image, title and artist, and the
            // default TRACK feature image supplies the thumbnail and slide.
            if (showing) {
              val defaultImageUrl =
                PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.TRACK)
              this.primaryImageUrl.value = track?.trackImageUrl
              this.thumbnailUrl.value = defaultImageUrl ?: ""
              backgroundImage.value = track?.trackImageUrl
              this.slideUrl.value = defaultImageUrl ?: ""
              this.heroArtwork.value =
                PlaybackController.getFeatureTrackingId(Startup.FeatureType.TRACK)
              isArtworkVisible.value = true
              title.value = track?.trackTitle
              description.value = track?.trackArtist
            } else {
              // If the current service is neither an ODItem nor an Episode, the image and text
              // fields keep the values from the previous render.
              when (val item = ServiceHolder.currentService) {
                is ODItem -> {
                  val image = item.imageUrl
                  this.primaryImageUrl.value = image ?: ""
                  this.thumbnailUrl.value = item.feed.thumbnailImageUrl
                  backgroundImage.value = image ?: ""
                  this.slideUrl.value = item.feed.thumbnailImageUrl
                  val feature = item.feature.id
                  val feed = item.feed.id
                  // A favourite id is built only when the station, feature and feed ids are all
                  // present; otherwise the artwork is null.
                  this.heroArtwork.value = if (station?.stationId != null && feature != null && feed != null
                  ) {
                    FavouriteIdBuilder(station.stationId!!, feature, feed).build()
                  } else {
                    null
                  }
                  isArtworkVisible.value = true
                  title.value = item.title
                  description.value = item.description
                }
                is Episode -> {
                  val image = item.imageUrl
                  this.primaryImageUrl.value = image ?: ""
                  val defaultImageUrl =
                    PlaybackController.getDefaultFeatureImageUrl(Startup.FeatureType.SCHEDULE)
                  this.thumbnailUrl.value = defaultImageUrl
                  backgroundImage.value = image ?: ""
                  this.slideUrl.value = defaultImageUrl
                  // Only the first SCHEDULE feature of the current station is used for theme
                  // resolution.
                  val partnerScheduleFeature =
                    PlaybackController.getCurrentFeaturesByType(Startup.FeatureType.SCHEDULE)
                      .firstOrNull()
                  this.heroArtwork.value =
                    partnerScheduleFeature?.id?.let {
                      PlaybackController.getCurrentStation()?.stationId?.let { stationId ->
                        FeatureThemeResolver(stationId, it).resolve()
                      }
                    }
                  isArtworkVisible.value = true
                  title.value = item.title
                  description.value = item.description
                }
              }
            }
            // Captures whichever of the track, on-demand or episode values were set above, with
            // empty strings in place of a null title or description.
            heroData = HeroMetadata(
              this.primaryImageUrl.value,
              thumbnailUrl.value,
              null,
              title.value ?: "",
              description.value ?: ""
            )
          }
        }

        // For example, STATE_FOUR renders as non-interactive, and STATE_THREE renders as
        // interactive.
        isInteractive.value = when (state) {
          MetaDataState.STATE_TWO -> false
          MetaDataState.STATE_FOUR -> false
          MetaDataState.STATE_SIX -> false
          else -> true
        }

        // For example, showing and not live gives the on-air string, while live or not showing
        // gives the now-playing string.
        subtitleText.value =
          if (showing && !live) strings.schedule_programme_onair else strings.schedule_programme_nowplaying

        // Runs after all fields are set, so the options see the same state as the hero.
        optionsVM.updateOptions(state)
      }
    }
  }

  /**
   * The observers are stored as fields so that onCleared can remove the exact instances registered
   * in bindSlide.
   */
  private val heroStateObserver = Observer<MetaDataState> { onHeroStateChanged(it) }
  
  private val detailObserver = Observer<PlayerDetail> { onDetailChanged(it) }
  
  private val progressObserver = Observer<Int?> { onEpisodeProgress(it) }

  /**
   * Info changes are ignored. Service events re-render using the last observed state.
   */
  private val playerListener: MetaDataListener = object : MetaDataListener {
    override fun onInfoChanged(info: MediaSource) = Unit

    override fun onEvent(service: PlayerService) = updateHeroState(heroState)
  }

  /**
   * The detail itself is not read; any change triggers a re-render from heroState.
   */
  private fun onDetailChanged(detail: PlayerDetail) {
    updateHeroState(heroState)
  }

  /**
   * Progress updates are dropped unless the stored state counts as showing.
   */
  private fun onEpisodeProgress(progress: Int?) {
    if (MetaDataRepo.isShowing(heroState)) {
      this@NowPlaying2VM.progress.value = progress
    }
  }

  /**
   * Stores the state first, so later player and detail events render the same state.
   */
  private fun onHeroStateChanged(state: MetaDataState) {
    heroState = state
    updateHeroState(heroState)
  }

  /**
   * Undoes each of the four registrations made in bindSlide.
   */
  override fun onCleared() {
    super.onCleared()
    MetaDataRepo.removeStateObserver(heroStateObserver)
    PlaybackController.removeDetailObserver(detailObserver)
    ScheduleFeedRepo.stopObservingCurrentEpisodeProgress(progressObserver)
    player.removeMetaDataListener(playerListener)
  }

}
