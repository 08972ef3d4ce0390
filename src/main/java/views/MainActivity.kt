package views

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity the view is shown in, found through the context's wrappers. */
val View.mainActivity: Activity
    get() {
        var context = context
        while (context !is Activity) context = (context as ContextWrapper).baseContext
        return context
    }
