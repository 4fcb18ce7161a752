package com.solnerix.subwaymaster

/**
 * One station suggestion: its name, its station id, its two-character line code and the line
 * icon shown beside it.
 */
class CountryItem {
    var name: String = ""
    var category: String = ""
    var code: String = ""
    var flagResId: Int = 0
}
