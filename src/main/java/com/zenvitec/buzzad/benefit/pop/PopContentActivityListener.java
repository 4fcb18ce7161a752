/*
 * Implements the activity's WindowInsetsCallback, holding only the activity and adding no methods
 * of its own.
 */
package com.zenvitec.buzzad.benefit.pop;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class PopContentActivityListener implements PopContentActivity.WindowInsetsCallback {
    public final PopContentActivity activity;

}
