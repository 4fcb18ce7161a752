package com.zenvitec.bi.data.repository.app;

import com.android.volley.p;
import com.android.volley.t;
import com.zenvitec.bi.domain.AppInfoRepository;

/**
 * Drops the error details; every request error becomes a plain onFailure() call.
 */
public final class ErrorListener implements p.a {

    public final AppInfoRepository.OnAppInfoLoadedListener listener;

    public ErrorListener(AppInfoRepository.OnAppInfoLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void d(t error) {
        listener.onFailure();
    }
}
