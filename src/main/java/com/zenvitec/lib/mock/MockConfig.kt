/*
 * Describes one mocked HTTP reply: its status code, URL and body text.
 */
package com.zenvitec.lib.mock

data class MockConfig(
    val code: Int,
    val url: String,
    val response: String
)
