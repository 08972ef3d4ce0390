package login

/**
 * Gives the id of the signed-in user, null when nobody is signed in.
 */
interface LoggedInUserIdProvider {
    fun getLoggedInUserId(): String?
}
