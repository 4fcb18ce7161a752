package com.zenvitec.buzzad.benefit.anonymous

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository

/**
 * True while the publisher has not told the SDK who the user is (no publisher user id), so
 * rewards need an external login first. The session repository is looked up on each call, so
 * this can be built before the SDK is initialized.
 */
class IsAnonymousUsecase(
    private val sessionRepository: () -> BuzzAdSessionRepository = { BuzzAdBenefitBase.getInstance().core.authManager },
) {
    fun execute(): Boolean = sessionRepository().userProfile.userId.isNullOrEmpty()
}
