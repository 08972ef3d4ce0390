package app.deeplink

//region DEEP LINK ACTION enum
enum class DeepLinkAction(val value: Int) {
    /**
     * Links carry the constant names, so renaming a constant changes the link format.
     */
    PLAY(0),
    VIEW(1),
    NONE(10),
    ;

    companion object
}
//endregion
