/*
 * Binds the settings page as a column of row bindings. FragmentSettingsBindingImpl binds each
 * child row once, when it is built, and registers sixteen LiveData of SettingsFragmentVM, so a
 * change to any of them runs its bind again. On each bind it pushes a title, a visibility flag and
 * a handler into every row and binds that row at once. Switch rows also write the user's choice
 * back into their MutableLiveData.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM

/** A settings row with a title, shown when [visible]. */
open class SettingLinkRowBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    /**
     * These fields have no setters that mark the row dirty, so whoever sets them must call
     * invalidateAll before the change shows.
     */
    var title: CharSequence? = null
    var visible: Boolean? = null
    var onClick: (() -> Unit)? = null

    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = title
        // Only true shows the row; false or null hides it and frees its space.
        root.visibility = if (visible == true) View.VISIBLE else View.GONE
        root.setOnClickListener { onClick?.invoke() }
    }
}

/** A settings row with a title and a switch, which writes back into [checked] and tells [onToggle]. */
class SettingRowBindingImpl(c: DataBindingComponent?, v: View) : PlainBinding(c, v) {
    var title: CharSequence? = null
    var visible: Boolean? = null
    var checked: MutableLiveData<Boolean>? = null
    var onToggle: ((Boolean) -> Unit)? = null

    override fun bind() {
        root.findViewById<TextView>(R.id.txtVwTitle)?.text = title
        root.visibility = if (visible == true) View.VISIBLE else View.GONE
        root.findViewById<SwitchCompat>(R.id.swtchSetting)?.apply {
            // The listener is removed before isChecked is set, so showing the stored value neither
            // writes it back nor calls onToggle; the listener is added again afterwards.
            setOnCheckedChangeListener(null)
            isChecked = checked?.value == true
            setOnCheckedChangeListener { _, on ->
                checked?.value = on
                onToggle?.invoke(on)
            }
        }
    }
}

class FragmentSettingsBindingImpl(c: DataBindingComponent?, v: View) : ViewModelBinding<SettingsFragmentVM>(c, v, 16) {
    /**
     * The child view must exist and be a bound layout, else the !! throws while the page binding
     * is being built.
     */
    private fun <T : PlainBinding> row(id: Int): T = DataBindingUtil.bind(root.findViewById(id)!!)!!
    private val account = row<SettingLinkRowBindingImpl>(R.id.rowAccount)
    private val hqStream = row<SettingRowBindingImpl>(R.id.rowHqStream)
    private val autoPlay = row<SettingRowBindingImpl>(R.id.rowAutoPlay)
    private val push = row<SettingRowBindingImpl>(R.id.rowPush)
    private val pushTopics = row<SettingLinkRowBindingImpl>(R.id.rowPushTopics)
    private val area = row<SettingLinkRowBindingImpl>(R.id.rowArea)
    private val defaultStation = row<SettingLinkRowBindingImpl>(R.id.rowDefaultStation)
    private val cmp = row<SettingLinkRowBindingImpl>(R.id.rowCmp)
    private val privacy = row<SettingLinkRowBindingImpl>(R.id.rowPrivacy)
    private val terms = row<SettingLinkRowBindingImpl>(R.id.rowTerms)
    private val deleteAccount = row<SettingLinkRowBindingImpl>(R.id.rowDeleteAccount)
    private val reset = row<SettingLinkRowBindingImpl>(R.id.rowReset)

    override fun bind() {
        // Without a view model the rows keep whatever they last showed.
        val vm = viewModel ?: return
        val res = root.resources
        // Sixteen LiveData go in slots 0 to 15, matching the 16 given to the base; adding one
        // means raising that count.
        listOf(vm.showAccount, vm.isSignedIn, vm.showHqStreamSetting, vm.hqStreamOnMobile, vm.autoPlayOnStartup,
            vm.showPushSetting, vm.pushEnabled, vm.showPushTopics, vm.pushTopicsTitle, vm.showAreaSetting, vm.areaTitle,
            vm.showDefaultStationSetting, vm.defaultStationLabel, vm.cmpEnabled, vm.showPrivacySetting, vm.showTermsSetting)
            .forEachIndexed { i, liveData -> updateLiveDataRegistration(i, liveData) }
        // The account row reads sign-out when signed in and sign-in otherwise; the delete-account
        // row shows only when signed in.
        val signedIn = vm.isSignedIn.value == true
        account.set(res.getString(if (signedIn) R.string.settings_sign_out else R.string.settings_sign_in), vm.showAccount.value) {
            vm.handleAccountAction()
        }
        hqStream.set(res.getString(R.string.settings_hq_stream), vm.showHqStreamSetting.value, vm.hqStreamOnMobile, vm::setHqStreamOnMobile)
        // Auto play and reset always show; the other rows follow their show flags.
        autoPlay.set(res.getString(R.string.settings_auto_play), true, vm.autoPlayOnStartup, vm::setAutoPlayOnStartupEnabled)
        push.set(res.getString(R.string.settings_push), vm.showPushSetting.value, vm.pushEnabled, vm::setPushEnabled)
        pushTopics.set(vm.pushTopicsTitle.value, vm.showPushTopics.value, vm::openCategorySettings)
        area.set(vm.areaTitle.value, vm.showAreaSetting.value, vm::openAreaSettings)
        defaultStation.set(vm.defaultStationLabel.value, vm.showDefaultStationSetting.value, vm::openDefaultStationSettings)
        cmp.set(res.getString(R.string.settings_consent), vm.cmpEnabled.value, vm::openCmpPreferences)
        privacy.set(vm.strings.settings_menu_option_privacy, vm.showPrivacySetting.value, vm::openPrivacy)
        terms.set(vm.strings.settings_menu_option_terms, vm.showTermsSetting.value, vm::openTerms)
        deleteAccount.set(res.getString(R.string.settings_delete_account), signedIn, vm::confirmDeleteAccount)
        reset.set(res.getString(R.string.settings_reset), true, vm::resetAllData)
    }

    private fun SettingLinkRowBindingImpl.set(title: CharSequence?, visible: Boolean?, onClick: () -> Unit) {
        this.title = title
        this.visible = visible
        this.onClick = onClick
        // invalidateAll marks the row dirty, so executePendingBindings then binds it now rather
        // than on a later frame.
        invalidateAll()
        executePendingBindings()
    }

    private fun SettingRowBindingImpl.set(title: CharSequence?, visible: Boolean?, checked: MutableLiveData<Boolean>, onToggle: (Boolean) -> Unit) {
        this.title = title
        this.visible = visible
        this.checked = checked
        this.onToggle = onToggle
        invalidateAll()
        executePendingBindings()
    }
}
