/*
 * Joins a privacy-policy repository and event manager: status changes are saved and then
 * announced, reads go straight to the repository, and listener registration is handled by the
 * event manager.
 */
package com.zenvitec.buzzad.benefit.privacy

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

class PrivacyPolicyUseCase(
    privacyPolicyRepository: PrivacyPolicyRepository,
    privacyPolicyEventManager: PrivacyPolicyEventManager
) {
    val repository: PrivacyPolicyRepository = privacyPolicyRepository
    val eventManager: PrivacyPolicyEventManager = privacyPolicyEventManager

    fun updateAcceptedStatus(accepted: Boolean) {
        // The repository is told the new status before listeners are notified, so a listener
        // calling isAccepted reaches an already updated repository.
        repository.updateAcceptedStatus(accepted)
        eventManager.sendPrivacyPolicyUpdatedEvent(accepted)
    }

    fun isAccepted(): Boolean = repository.isAccepted()

    fun registerPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        eventManager.registerPrivacyPolicyUpdatedEventListener(listener)
    }

    fun unregisterPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        eventManager.unregisterPrivacyPolicyUpdatedEventListener(listener)
    }
}
