package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Whether the user is signed in, and the requests to prompt for sign-in, which the screen in front
 * observes through loginPrompt (each request carries the flag it was made with).
 */
object LoginState {

    private val loggedInState = MutableLiveData(false)
    private val prompt = MutableLiveData<Boolean>()

    val loginPrompt: LiveData<Boolean>
        get() = prompt

    fun isLoggedIn(): Boolean = loggedInState.value == true

    fun getLoggedInState(): MutableLiveData<Boolean> = loggedInState

    fun setLoginPrompt(prompt: Boolean) {
        this.prompt.value = prompt
    }
}
