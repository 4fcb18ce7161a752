/*
 * Collects MockConfig entries through chained add calls and returns them as a list. Objects are
 * serialized to JSON with Gson first, so both overloads store the string form.
 */
package com.zenvitec.lib.mock

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson

@VisibleForTesting
class MockConfigsBuilder() {
    private val gson = Gson()
    private val configs = mutableListOf<MockConfig>()

    fun add(
        code: Int,
        url: String,
        response: Any
    ): MockConfigsBuilder {
        return add(
            code = code,
            url = url,
            jsonResponse = gson.toJson(response)
        )
    }

    fun add(
        code: Int,
        url: String,
        jsonResponse: String
    ): MockConfigsBuilder {
        configs.add(
            MockConfig(
                code = code,
                url = url,
                response = jsonResponse
            )
        )
        return this
    }

    /**
     * Returns the same list object that add writes to, so later add calls still show up in it.
     */
    fun build(): List<MockConfig> = configs
}
