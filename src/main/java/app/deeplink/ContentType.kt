package app.deeplink

//region CONTENT TYPE enum
enum class ContentType(val value: Int) {
    /**
     * Links carry the constant names, so renaming a constant changes the link format.
     */
    STATION(0),
    ON_DEMAND(1),
    NEWS(2),
    SHOW(3),
    NONE(10),
    ;

    companion object
}
//endregion
