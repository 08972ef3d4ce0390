package advert

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** A home belt holding the advert's slot; no ad SDK is linked here, so the slot stays empty. */
class AdvertAdapter(context: Context, lifecycleOwner: LifecycleOwner, advert: Startup.Advert) :
    FeedAdapter<Startup.Advert>(listOf(advert), R.layout.home_content_belt_advert)
