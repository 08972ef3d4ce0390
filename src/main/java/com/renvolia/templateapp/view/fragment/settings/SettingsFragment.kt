/*
 * Hosts the settings screen and acts as the SettingsFragmentVM's view. onViewCreated hands the
 * view model the style, strings, PlayerSession and this fragment before calling setup with the
 * navigator. Its View callbacks then bind the view model, show a two-button dialog, show a short
 * toast, or close the screen by popping the back stack.
 */
package com.renvolia.templateapp.view.fragment.settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.view.fragment.ScreenFragment
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import session.PlayerSession

/** The settings: rows, toggles, account, reset, privacy and terms. */
class SettingsFragment : ScreenFragment(R.layout.fragment_settings), SettingsFragmentVM.View {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vm = ViewModelProvider(this)[SettingsFragmentVM::class.java]
        // The style is assigned only when PlaybackController has one, so a missing style leaves
        // the view model's own value in place.
        PlaybackController.style?.let { vm.style = it }
        vm.strings = LanguagesFeedRepo.getStrings()
        vm.player = PlayerSession
        vm.view = this
        vm.setup(navigator)
    }

    override fun onReady(vm: SettingsFragmentVM) = bindViewModel(vm)

    /**
     * The callback gets true from the confirm button and false from cancel. Dismissing the dialog
     * any other way, such as back or a tap outside, calls neither.
     */
    override fun showConfirmDialog(title: String, description: String, confirm: String, cancel: String, callback: (result: Boolean) -> Unit) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(description)
            .setPositiveButton(confirm) { _, _ -> callback(true) }
            .setNegativeButton(cancel) { _, _ -> callback(false) }
            .show()
    }

    override fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    override fun finish() {
        parentFragmentManager.popBackStack()
    }
}
