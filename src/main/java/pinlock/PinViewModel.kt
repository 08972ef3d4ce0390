/*
 * Checks a four-character PIN, entered through passwordLiveData, against the PIN read from string
 * resources, and tells the bound PinView whether it was accepted or rejected. Once attachView
 * starts observing, every change that reaches four characters is checked at once. validatePassword
 * checks the current value on demand.
 */
package pinlock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.Listen
import com.renvolia.templateapp.R
import lj.BasePresenter

class PinViewModel : BasePresenter<PinViewModel.PinView>() {

    companion object {
        private const val PIN_LENGTH = 4
    }

    /** The unlock PIN, a setting of the app's: the string resource pin_lock_pin. */
    private val password: String? = Listen.get()?.getString(R.string.pin_lock_pin)

    private val passwordObserver = object : Observer<String> {
        override fun onChanged(password: String?) {
            onPasswordChanged(password)
        }
    }

    private val passwordLiveData: MutableLiveData<String> = MutableLiveData()

    fun attachView() {
        // observeForever ties the observer to no lifecycle owner, so it stays registered until
        // removeObserver is called with it.
        passwordLiveData.observeForever(passwordObserver)
        view?.onAttached(this)
    }

    private fun onPasswordChanged(password: String?) {
        // Input of any other length is ignored here, so the first three typed characters trigger
        // no rejection.
        if (password?.length == PIN_LENGTH) {
            if (isValidPassword(password)) {
                view?.onPinAccepted()
            } else {
                view?.onPinRejected()
            }
        }
    }

    fun validatePassword() {
        if (isValidPassword(passwordLiveData.value)) {
            view?.onPinAccepted()
        } else {
            view?.onPinRejected()
        }
    }

    /**
     * Null never matches. Otherwise the input must equal the set PIN exactly.
     */
    private fun isValidPassword(password: String?): Boolean {
        return password?.let {
            it.length == PIN_LENGTH && it == this.password
        } ?: false
    }

    fun getPasswordLiveData(): MutableLiveData<String> {
        return passwordLiveData
    }

    interface PinView : BasePresenter.View<PinViewModel> {
        fun onPinAccepted()
        fun onPinRejected()
    }
}
