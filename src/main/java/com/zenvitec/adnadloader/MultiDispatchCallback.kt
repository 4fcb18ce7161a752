package com.zenvitec.adnadloader

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zenvitec.bi.data.repository.event.EventsDataSource

// Merged Volley error listener; kind 2 reports a failed events request to the save listener.
internal class MultiDispatchCallback(val target: Any, val kind: Int) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        (target as EventsDataSource.OnEventsSavedListener).onFailure(error)
    }
}
