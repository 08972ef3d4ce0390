package com.renvolia.templateapp.core.social

/**
 * One post of a station's social feed, read from its JSON by field name.
 */
class SocialItem(val type: SocialType?, val fromName: String?, val text: String?, val caption: String?,
                 val imageUrl: String?, val link: String?, val publishTime: String?) {

    enum class SocialType { FACEBOOK, TWITTER, INSTAGRAM }
}
