/*
 * Refreshes the activity's toolbar badges whenever the fragment back stack changes and is then
 * empty, using the activity's own toolbar holder and its two state use cases.
 */
package com.zenvitec.buzzad.benefit.pop;

import androidx.fragment.app.FragmentManager;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final PopContentActivity activity;

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.updateToolbarBadges(activity.toolbarHolder, activity.pottoStateUseCase, activity.pedometerStateUseCase);
        }
    }
}
