package com.zenvitec.bi.data.repository.event.remote

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

// The Volley POST of an events batch body, sent with the given headers.
internal class EventsPostRequest(
    url: String,
    private val headers: Map<String, String>,
    body: JSONObject,
    listener: Response.Listener<Any>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Request.Method.POST, url, body, Response.Listener<JSONObject> { listener.onResponse(it) }, errorListener) {
    override fun getHeaders(): Map<String, String> = headers
}
