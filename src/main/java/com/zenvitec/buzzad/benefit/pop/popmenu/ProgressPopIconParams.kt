package com.zenvitec.buzzad.benefit.pop.popmenu

/**
 * The progress a [ProgressPopIcon] draws around its icon: [progress] out of [maxProgress].
 */
data class ProgressPopIconParams(
    val progress: Int,
    val maxProgress: Int,
) {
    /** The drawn share, clamped to 0..1; 0 when there is no maximum. */
    val ratio: Float
        get() = if (maxProgress <= 0) 0f else (progress.toFloat() / maxProgress).coerceIn(0f, 1f)
}
