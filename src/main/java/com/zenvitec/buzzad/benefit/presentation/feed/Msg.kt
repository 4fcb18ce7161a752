package com.zenvitec.buzzad.benefit.presentation.feed

/**
 * What the profile header tells the feed when it asks for a refresh.
 */
enum class Msg {
    /** The basic profile (birth year, gender) has just been filled in. */
    BASE_PROFILE,

    /** Anything else about the profile changed. */
    PROFILE_UPDATED,
}
