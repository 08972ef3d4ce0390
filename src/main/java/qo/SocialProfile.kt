package qo

/** One of the station's social accounts, opened at its url. */
class SocialProfile(val name: String, val url: String)
