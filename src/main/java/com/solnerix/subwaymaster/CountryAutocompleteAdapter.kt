/*
 * Supplies autocomplete rows of country items, each showing a name and a flag. Its filter reads
 * the static SearchFragment.lastQuery rather than the typed constraint and matches it against the
 * items list. The filter's background result then replaces the adapter's contents on the UI
 * thread, and getView draws each row from those contents, so items must be assigned before any
 * filtering runs.
 */
package com.solnerix.subwaymaster

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

class CountryAutocompleteAdapter(context : Context?) : ArrayAdapter<CountryItem>(context!!, 0) {
    /**
     * Source list for filtering; the filter dereferences it with !!, so it must be set before any
     * filtering runs.
     */
    var items : MutableList<CountryItem>? = null

    // Suggestions are matched against the search fragment's last query, not the filter constraint.
    val countryFilter : Filter = object : Filter() {
        // Turns a chosen item into the text put in the field, for example name "Korea", category 2
        // and code "KR" give "Korea#2@KR".
        override fun convertResultToString(resultValue : Any) : CharSequence {
            val si =
                resultValue as CountryItem
            return si.name + "#" + si.category + "@" + si.code
        }

        public override fun performFiltering(constraint : CharSequence?) : FilterResults {
            val results = FilterResults()
            val suggestions : MutableList<CountryItem> =
                ArrayList()
            // An empty query yields no suggestions, so the list is cleared.
            if (SearchFragment.lastQuery?.isEmpty() != true) {
                // Lowercases the query and trims characters up to space, so " Ko " becomes "ko"
                // and matches "Korea" as a case-insensitive substring.
                val filterPattern = SearchFragment.lastQuery?.toString()?.lowercase()?.trim { it <= ' ' }
                for(si in items!!) {
                    if (si.name.lowercase().contains(filterPattern!!)) {
                        suggestions.add(si)
                    }
                }
            }
            results.values = suggestions
            results.count = suggestions.size
            return results
        }

        public override fun publishResults(constraint : CharSequence? , results : FilterResults) {
            // Results replace the old rows entirely rather than adding to them.
            clear()
            if (results.count > 0) {
                addAll(results.values as List<CountryItem?>)
            }
            notifyDataSetChanged()
        }
    }

    override fun getView(position : Int, convertView : View?, parent : ViewGroup) : View {
        var convertView = convertView
        // Reuses a recycled row when one is given and inflates the layout only for new rows.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.autocomplete_layout, parent, false)
        }
        val textViewName : TextView = convertView!!.findViewById(R.id.text_view_name)
        val imageViewFlag : ImageView = convertView.findViewById(R.id.image_view_flag)
        val item = getItem(position)
        if (item != null) {
            textViewName.text = item.name
            imageViewFlag.setImageResource(item.flagResId)
        }
        return convertView
    }

    override fun getFilter() : Filter {
        return countryFilter
    }

}
