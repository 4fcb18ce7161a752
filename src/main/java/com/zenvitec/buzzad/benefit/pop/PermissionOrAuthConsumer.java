/*
 * One Consumer class serves two unrelated callbacks, chosen by the kind passed at construction,
 * with target and argument typed by that choice.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource;

import io.reactivex.functions.Consumer;

// kind 0 handles the overlay permission result, any other kind forwards an auth response
public final class PermissionOrAuthConsumer implements Consumer {
  /**
   * Selects the branch in accept; target and argument must match it, since each branch casts them
   * without checks.
   */
  public final int kind;

  public final Object target;
  public final Object argument;

  public PermissionOrAuthConsumer(Object target, Object argument, final int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0:
        {
          // Kind 0 expects target to be a BuzzAdPop and argument a callback that is really an
          // ActivationCallback, or the later casts throw.
          final BuzzAdPop buzzAdPop = (BuzzAdPop) target;
          final BuzzAdPop.PopActivationCallback callback =
              (BuzzAdPop.PopActivationCallback) argument;
          PopPermissionCompleteEvent event = (PopPermissionCompleteEvent) obj;

          // Clearing the disposables ends the permission subscription after its first result,
          // while leaving the container usable.
          buzzAdPop.disposables.clear();

          if (event.isGrant()) {
            ((BuzzAdPop.ActivationCallback) callback).onPermissionGranted();
          } else {
            Throwable throwable = new Throwable("Getting Permission canceled");
            ((BuzzAdPop.ActivationCallback) callback).activationListener.onActivationFailed(throwable);
          }

          return;
        }
      default:
        AuthRemoteDataSource.emitResponse(
            (io.reactivex.SingleEmitter) target,
            (AuthRemoteDataSource.Request) argument,
            (AuthRemoteDataSource.Response) obj);
    }
  }
}
