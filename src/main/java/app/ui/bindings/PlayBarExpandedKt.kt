/*
 * Forwards a play bar view model, strings and a toolbar view model to the expanded play bar. The
 * bind is skipped while any of them is still null.
 */
package app.ui.bindings

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.PlaybarExpanded
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM

fun PlaybarExpanded.bindPlayBar(vm: PhoneAndTabletPlayBarVM?, strings: Languages.Language.Strings?, toolbarVM: ToolbarViewVM?){
    if (vm != null && strings != null && toolbarVM != null){
        bind(vm, strings, toolbarVM)
    }
}
