/*
 * Dagger members injector for PopNotificationReceiver. injectMembers asks the provider for a
 * PopEventTracker and stores it through injectPopEventTracker, which writes the receiver's public
 * field directly. The receiver's onReceive asks its component to inject it before it reads that
 * field.
 */
package com.zenvitec.buzzad.benefit.pop.receiver;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopNotificationReceiver_MembersInjector implements MembersInjector<PopNotificationReceiver> {
  public final Provider<PopEventTracker> popEventTrackerProvider;

  public PopNotificationReceiver_MembersInjector(
      Provider<PopEventTracker> popEventTrackerProvider) {
    this.popEventTrackerProvider = popEventTrackerProvider;
  }

  public static MembersInjector<PopNotificationReceiver> create(
      Provider<PopEventTracker> popEventTrackerProvider) {
    return new PopNotificationReceiver_MembersInjector(popEventTrackerProvider);
  }

  @Override
  public void injectMembers(PopNotificationReceiver instance) {
    injectPopEventTracker(instance, popEventTrackerProvider.get());
  }

  public static void injectPopEventTracker(PopNotificationReceiver instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }
}
