package appset

/**
 * Gives the app-set id the app reports as its own.
 */
interface AppSetIdProvider {
    fun getAppSetId(): String?
}
