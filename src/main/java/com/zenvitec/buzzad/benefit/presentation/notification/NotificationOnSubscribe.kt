package com.zenvitec.buzzad.benefit.presentation.notification

/**
 * The name the notification flow uses for the wait on the session key.
 */
typealias NotificationOnSubscribe = SessionKeyWaiter
