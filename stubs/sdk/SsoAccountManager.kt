// Stand-in for the single sign-on provider, which cannot be had here: nobody is ever signed in.
package account

import androidx.lifecycle.MutableLiveData

object SsoAccountManager {
    private val loggedIn = MutableLiveData(false)

    fun loggedInState(): MutableLiveData<Boolean> = loggedIn

    fun logout() {
        loggedIn.value = false
    }
}
