/*
 * Fills an empty-state schedule view with an EpisodesAdapter over the given episodes, treating a
 * null list as empty, and registers the view's destroy with the callback's disposables. No
 * observer is kept, so new episodes need another call.
 */
package app.ui.bindings

import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.EmptyStateScheduleEpisodesRecyclerView
import disposables.Disposable
import schedule.EpisodesAdapter

fun EmptyStateScheduleEpisodesRecyclerView.bindScheduleEpisodes(
    feature: Startup.Station.Feature?,
    items: List<Episode>?,
    noEntriesDrawableRes: Int?,
    lifecycleOwner: LifecycleOwner?,
    callback: EpisodesCallback?,
    addPlayBarPadding: Boolean
) {

    // The items may be null, but without a lifecycle owner or a feature nothing is bound.
    if (lifecycleOwner == null || feature == null) return

    updateEmptyState((items ?: emptyList()), feature, noEntriesDrawableRes)

    this.run {

        EpisodesAdapter(
            context,
            LanguagesFeedRepo.strings,
            lifecycleOwner,
            (items ?: emptyList()),
            callback,
            feature
        )

    }.apply { this@bindScheduleEpisodes.adapter = this }

    if (addPlayBarPadding) {
        applyPlayBarPadding()
    }

    callback?.addDisposable(object : Disposable {
        override fun dispose() {
            destroy()
        }

    })

}
