package com.zenvitec.pedometer.model

/**
 * Why counting steps could not start.
 */
enum class ActivationFailureReason {
    /** The activity-recognition permission is not granted. */
    PermissionError,

    /** The device has no step counter sensor. */
    SensorError,

    /** The pedometer is not initialised. */
    NotInitialized
}
