/*
 * Adapts Volley's error callback to the app info listener: every error, whatever its cause,
 * becomes a plain onFailure call without the VolleyError details.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.bi.domain.AppInfoRepository;

public final class ErrorListener implements Response.ErrorListener {

    public final AppInfoRepository.OnAppInfoLoadedListener listener;

    public ErrorListener(AppInfoRepository.OnAppInfoLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        listener.onFailure();
    }
}
