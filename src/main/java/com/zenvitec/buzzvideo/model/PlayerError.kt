package com.zenvitec.buzzvideo.model

/**
 * Kinds of player failure.
 */
enum class PlayerError {
    RENDERER,
    SOURCE,
    REMOTE,
    UNEXPECTED,
    OUT_OF_MEMORY
}
