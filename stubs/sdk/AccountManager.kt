// Stand-in for the account (sign-in) service, which cannot be had here: nobody is ever signed in,
// login() signs nobody in, and an account delete fails, as there is no account to delete.
package account

import androidx.lifecycle.MutableLiveData

object AccountManager {
    private val loggedIn = MutableLiveData(false)

    fun loggedInState(): MutableLiveData<Boolean> = loggedIn

    fun isPremium() = false

    fun login(@Suppress("UNUSED_PARAMETER") sso: Boolean) = Unit

    fun logout() {
        loggedIn.value = false
    }

    fun deleteAccount(callback: (Pair<Boolean, Any?>) -> Unit) = callback(false to null)
}
