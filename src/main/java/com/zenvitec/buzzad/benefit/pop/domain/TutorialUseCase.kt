package com.zenvitec.buzzad.benefit.pop.domain

/**
 * The pop tutorial: shown while the user has not opted out and a tutorial url is configured.
 */
class TutorialUseCase(private val repository: TutorialRepository) {
    fun shouldShowTutorial(): Boolean = repository.loadShouldShowTutorial() && getTutorialUrl().isNotEmpty()

    fun setShouldShowTutorial(shouldShowTutorial: Boolean) {
        repository.saveShouldShowTutorial(shouldShowTutorial)
    }

    fun getTutorialUrl(): String = repository.getTutorialUrl()
}
