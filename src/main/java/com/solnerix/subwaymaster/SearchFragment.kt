/*
 * Runs the subway search screen, where two autocomplete fields pick a departure station and an
 * arrival station, and each edit decides what the shared web view shows. Both text watchers strip
 * the tag from a picked suggestion and keep its station id and line code in this fragment's four
 * id fields. They then call showStationPage for a single station or showRoute for a route between
 * the two. showRoute starts a minute timer that calls refreshContent. In lotto mode, read from the
 * companion flag when the view is created, the search form is hidden and refreshContent redraws
 * lottery numbers instead of reloading the page.
 */
package com.solnerix.subwaymaster

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import kotlin.random.Random

class SearchFragment : Fragment() {

    /**
     * Set by showRoute to reload the route once a minute; showRoute replaces it, and
     * showStationPage and onDestroyView cancel it.
     */
    var refreshTimer: CountDownTimer? = null
    /**
     * False until the timer's first tick. showRoute resets it, so the tick that comes right after
     * start only sets the flag and does not reload.
     */
    var refreshReady = false

    /**
     * Set when a suggestion is picked in the departure field and cleared when its text no longer
     * ends in a tag. An empty string means no station is chosen, and the routing choice in both
     * watchers tests exactly that.
     */
    var startStationId = ""
    var endStationId = ""
    /**
     * The two-character code from the tag, such as A1. It picks both the field's icon and the
     * place prefix added to the route query.
     */
    var startLineCode = ""
    var endLineCode = ""

    /**
     * These belong to the class, not an instance, so their values outlive any one view and are
     * shared by every SearchFragment.
     */
    companion object {
        /**
         * Read once in onViewCreated to choose the layout, and again on every refreshContent call.
         */
        var lottoMode = false
        /**
         * Both watchers write the edited field's text here, after any suggestion tag has been
         * removed.
         */
        var lastQuery : CharSequence? = null
    }


    /**
     * Builds five lines of six distinct numbers from 1 to 45, each line sorted in ascending order.
     * Numbers below 10 get a leading space so the columns line up. Each line ends with a blank
     * line, so the first line might read " 3, 12, 19, 27, 38, 45" followed by two line breaks.
     */
    fun generateLottoNumbers(): String {
        var result = "\n"
        // Seeded from the nanosecond clock, so each call draws a different set.
        val sV = System.nanoTime()
        val rN = Random(sV)
        // Discard the first values of the generator before drawing
        for(i in 0 ..< 777) rN.nextInt(0, 45)
        for(l in 0 .. 4) {
            val lN = ArrayList<Int>()
            for (i in 0..5) {
                // nextInt(0, 45) yields 0 to 44, and the +1 shifts the range to 1 to 45.
                var nN = rN.nextInt(0, 45) + 1
                // Redraws until the number is not already in this line, which keeps the six
                // numbers distinct.
                while (lN.any { it == nN }) nN = rN.nextInt(0, 45) + 1
                lN.add(nN)
            }
            if (lN.size > 1) {
                lN.sort()
            }
            for (i in 0..5) {
                val number = lN[i]
                if (number < 10) {
                    result += " "
                }
                result += number
                if (i == 5)  {
                    result += "\n\n"
                } else {
                    result += ", "
                }
            }
        }
        return result
    }

    /**
     * Called by the route timer on each tick after the first. In lotto mode it asks before
     * replacing the numbers. Otherwise it reloads whatever page the web view shows, which may be a
     * station page.
     */
    fun refreshContent() {
        if (lottoMode) {
            AlertDialog.Builder(this@SearchFragment.requireView().context).apply {
                setTitle(this@SearchFragment.getString(R.string.lottomake))
                setMessage(this@SearchFragment.getString(R.string.lottoregenerate))
                // Only the confirm button writes new numbers into lottoText. The cancel button
                // closes the dialog and leaves the old numbers in place.
                setPositiveButton("생성하기") { dialog, which ->
                    (this@SearchFragment.view?.findViewById<MaterialTextView>(R.id.lottoText) as MaterialTextView).text = generateLottoNumbers()
                }
                setNegativeButton("취소") { dialog, which -> }
            }.show()
        } else {
            // The fragment's view may already be gone when this runs, and in that case nothing is
            // reloaded.
            val mainWebView = view?.findViewById<WebView>(R.id.webView)
            mainWebView?.reload()
        }
    }

    /**
     * Does nothing unless both endpoints have at least two characters, so a one-letter edit leaves
     * the current page as it is. The endpoint strings are placed into the query as given.
     */
    fun showRoute(view: View, departure: String, arrival: String) {
        if (departure.length >= 2 && arrival.length >= 2) {
            val bgLayout = view.findViewById<LinearLayout>(R.id.bgLayout)
            val mainWebView = view.findViewById<WebView>(R.id.webView)
            // A directions query that takes the departure as saddr and the arrival as daddr. The
            // language parameter is added only when the device language is Korean.
            var url = "https://www.google.com/maps?saddr="+departure+"&daddr="+arrival+"&f=d&sort=def&dirflg=rS"
            if (Locale.getDefault().language == "ko") url += "&hl=ko"
            bgLayout.visibility = View.GONE
            // The cast requires the fragment to be hosted by SubwayActivity, and any other host
            // throws ClassCastException.
            val mainActivity = view.context as SubwayActivity
            val ch = mainActivity.crispyHelper
            ch.loadInitialPage(mainWebView, url)
            // The earlier timer is cancelled before it is replaced; otherwise it would keep
            // reloading alongside the new one.
            refreshTimer?.cancel()
            refreshReady = false
            // Ticks every 60,000 ms over 10,000,000 ms, which is roughly 166 minutes. After that,
            // onFinish does nothing and refreshing stops until showRoute runs again.
            refreshTimer = object : CountDownTimer(10000000, 60000) {
                override fun onTick(millisUntilFinished: Long) {
                    // CountDownTimer calls onTick right after start, so the first tick only sets
                    // the flag and the first reload comes a minute later.
                    if (refreshReady) {
                        this@SearchFragment.refreshContent()
                    } else {
                        refreshReady = true
                    }
                }
                override fun onFinish() {
                }
            }
            refreshTimer?.start()

        }
    }

    /**
     * Loads the station page only for ids shorter than six characters; a longer id leaves the
     * current page unchanged. It stops the route timer first, so the station page is not reloaded
     * every minute.
     */
    fun showStationPage(view: View, newIDStr: String) {
        if (newIDStr.length < 6) {
            refreshTimer?.cancel()
            val bgLayout = view.findViewById<LinearLayout>(R.id.bgLayout)
            bgLayout.visibility = View.GONE
            val url = "https://m.map.naver.com/subway/subwayStation.naver?stationId=" + newIDStr
            val mainWebView = view.findViewById<WebView>(R.id.webView)
            val mainActivity = view.context as SubwayActivity
            val ch = mainActivity.crispyHelper
            ch.loadInitialPage(mainWebView, url)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun onDestroyView() {
        // The timer refreshes this view, so it stops with it.
        refreshTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Maps a two-character line code to its icon drawable and returns 0 for any other code. The
     * watchers treat 0 as meaning the text after '@' is not a line code, so a code missing from
     * this list leaves its tag in the field.
     */
    fun getLineIconRes(lineStr: String): Int {
        return when (lineStr) {
            "G1" -> R.drawable.subway_g1
            "J1" -> R.drawable.subway_j1
            "AS" -> R.drawable.subway_as
            "AU" -> R.drawable.subway_au
            "AW" -> R.drawable.subway_aw
            "K8" -> R.drawable.subway_k8
            "PG" -> R.drawable.subway_pg
            "PD" -> R.drawable.subway_pd
            "A1" -> R.drawable.subway_a1
            "A2" -> R.drawable.subway_a2
            "A3" -> R.drawable.subway_a3
            "A4" -> R.drawable.subway_a4
            "A5" -> R.drawable.subway_a5
            "A6" -> R.drawable.subway_a6
            "A7" -> R.drawable.subway_a7
            "A8" -> R.drawable.subway_a8
            "A9" -> R.drawable.subway_a9
            "AA" -> R.drawable.subway_aa
            "AB" -> R.drawable.subway_ab
            "AC" -> R.drawable.subway_ac
            "AE" -> R.drawable.subway_ae
            "AG" -> R.drawable.subway_ag
            "AH" -> R.drawable.subway_ah
            "AJ" -> R.drawable.subway_aj
            "AK" -> R.drawable.subway_ak
            "AM" -> R.drawable.subway_am
            "AN" -> R.drawable.subway_an
            "D1" -> R.drawable.subway_d1
            "D2" -> R.drawable.subway_d2
            "D3" -> R.drawable.subway_d3
            "K1" -> R.drawable.subway_k1
            "K2" -> R.drawable.subway_k2
            "K3" -> R.drawable.subway_k3
            "K4" -> R.drawable.subway_k4
            "K5" -> R.drawable.subway_k5
            "K6" -> R.drawable.subway_k6
            "P1" -> R.drawable.subway_p1
            "P2" -> R.drawable.subway_p2
            "P3" -> R.drawable.subway_p3
            "P4" -> R.drawable.subway_p4
            else -> 0
        }
    }

    /**
     * Prepares the web view through the activity's helper before either field can load a page. It
     * then shows either the lotto frame or the search form, depending on lottoMode at this moment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val lottoFrame = view.findViewById<FrameLayout>(R.id.lottoFrame)
        val searchMain = view.findViewById<LinearLayout>(R.id.searchMain)
        val mainWebView = view.findViewById<WebView>(R.id.webView)
        val mainActivity = view.context as SubwayActivity
        val ch = mainActivity.crispyHelper
        ch.setupWebView(mainWebView)


        if (lottoMode) {
            view.setBackgroundColor(Color.parseColor("#FFB400"))
            lottoFrame.visibility = View.VISIBLE
            searchMain.visibility = View.GONE
            view.findViewById<MaterialTextView>(R.id.lottoText).text = generateLottoNumbers()
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"))
            lottoFrame.visibility = View.GONE
            searchMain.visibility = View.VISIBLE

            // items feeds both adapters, and itemS collects the bare station names in the same
            // order.
            val items = ArrayList<CountryItem>()
            val itemS = ArrayList<String>()
            // stationNames, stationIds (the line codes) and lineNames (the station ids) are read by the
            // same index, so the other two must be at least as long as stationNames.
            for (i in 0 ..< SubwayActivity.stationNames.size) {
                val stationName = SubwayActivity.stationNames[i]
                val lineString = SubwayActivity.stationIds[i]
                // An unknown line code gives 0 here, so that item carries no icon resource.
                val lineStr = getLineIconRes(lineString)
                val stationNo = SubwayActivity.lineNames[i]
                val item = CountryItem()
                item.code = lineString
                item.name = stationName
                item.flagResId = lineStr
                item.category = stationNo
                items.add(item)
                itemS.add(stationName)
            }

            val auto1 = view.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView1)
            val auto2 = view.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView2)

            val adapter1 = CountryAutocompleteAdapter(context)
            val adapter2 = CountryAutocompleteAdapter(context)

            // Each adapter gets its own list, but both lists share the same item objects.
            adapter1.items = ArrayList(items)
            adapter2.items = ArrayList(items)

            auto1.setAdapter(adapter1)
            auto2.setAdapter(adapter2)

            // Runs on every edit of the departure field, including the edit made by its own
            // setText below. It always ends by choosing a station page or a route.
            auto1.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Not needed
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // A picked suggestion ends with "#<station id>@<line code>"
                        var curString = s.toString()
                        // Text counts as a picked suggestion only if its third-to-last character
                        // is '@' and its last two characters form a known line code. For example,
                        // Name#150@A1 gives the endingKey A1.
                        if (curString.length > 3 && curString[curString.length - 3] == '@') {
                            val endingKey = curString[curString.length - 2] + "" + curString[curString.length - 1]
                            val pairRes = getLineIconRes(endingKey)
                            // If the '@' test passes but the code is unknown, neither branch runs,
                            // and the previously chosen id and icon stay in place.
                            if (pairRes != 0) {
                                var newString = ""
                                var idString = ""
                                // Copies characters up to the first '#' as the display name and
                                // takes everything between that '#' and the '@' as the id. For
                                // Name#150@A1 this gives Name and 150. With no '#', the whole text
                                // before '@' becomes the name and the id stays empty.
                                for (i in 0 ..< curString.length - 3) {
                                    if (curString[i] != '#') {
                                        newString += curString[i]
                                    } else {
                                        idString = curString.substring(i + 1, curString.length - 3)
                                        break
                                    }
                                }
                                // setText fires this watcher again with the plain name. That call
                                // takes the else branch and clears the id, code and icon, so
                                // assigning them after setText is what keeps them set.
                                auto1.setText(newString)
                                startStationId = idString
                                startLineCode = endingKey
                                curString = newString
                                // Puts the line icon at the right-hand end of the field.
                                auto1.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.transparent,
                                    R.drawable.transparent,
                                    pairRes,
                                    R.drawable.transparent
                                )
                            }
                        } else {
                            // Any text that is not a fresh pick, including further typing after a
                            // pick, drops the chosen station and its icon.
                            auto1.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.transparent,
                                R.drawable.transparent,
                                R.drawable.transparent,
                                R.drawable.transparent
                            )
                            startStationId = ""
                            startLineCode = ""
                        }
                        SearchFragment.lastQuery = curString
                        // If exactly one field holds a picked station, that station's page is
                        // shown. If both or neither do, the code falls through to a route between
                        // the texts of the two fields.
                        if (startStationId != "" && endStationId == "") {
                            showStationPage(view, startStationId)
                        } else if (endStationId != "" && startStationId == "") {
                            showStationPage(view, endStationId)
                        } else {
                            var startS = curString
                            var endS = auto2.text.toString()
                            // Only a picked station gets a place prefix chosen by its line code
                            // and a trailing 역, while free text is sent as typed. PD and P1 are
                            // tested before the bare P so they get their own longer prefixes. A
                            // code that matches none of the tested letters, such as A1, gets no
                            // prefix at all.
                            if (startStationId != "") {
                                if (startLineCode.startsWith("PD")) {
                                    startS = "부산 동해선 " + startS
                                } else if (startLineCode.startsWith("P1")) {
                                    startS = "부산 1호선 " + startS
                                } else if (startLineCode.startsWith("P")) {
                                    startS = "부산 " + startS
                                } else if (startLineCode.startsWith("D")) {
                                    startS = "대구 " + startS
                                } else if (startLineCode.startsWith("G")) {
                                    startS = "광주 " + startS
                                } else if (startLineCode.startsWith("J")) {
                                    startS = "대전 " + startS
                                }
                                if (!startS.endsWith("역")) {
                                    startS += "역"
                                }
                            }
                            // The arrival text gets the same prefix and suffix rules, driven by
                            // endLineCode.
                            if (endStationId != "") {
                                if (endLineCode.startsWith("PD")) {
                                    endS = "부산 동해선 " + endS
                                } else if (endLineCode.startsWith("P1")) {
                                    endS = "부산 1호선 " + endS
                                } else if (endLineCode.startsWith("P")) {
                                    endS = "부산 " + endS
                                } else if (endLineCode.startsWith("D")) {
                                    endS = "대구 " + endS
                                } else if (endLineCode.startsWith("G")) {
                                    endS = "광주 " + endS
                                } else if (endLineCode.startsWith("J")) {
                                    endS = "대전 " + endS
                                }
                                if (!endS.endsWith("역")) {
                                    endS += "역"
                                }
                            }
                            // showRoute still skips the load if either side is shorter than two
                            // characters.
                            showRoute(view, startS, endS)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Not needed
                    }
                })


            // Mirrors the departure watcher for the arrival field. It writes endStationId and
            // endLineCode and reads the departure text from auto1 instead of from its own edit.
            auto2.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Not needed
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // A picked suggestion ends with "#<station id>@<line code>"
                        var curString = s.toString()
                        // Applies the same tag test as the departure field: '@' third from the
                        // end, followed by a line code that getLineIconRes knows.
                        if (curString.length > 3 && curString[curString.length - 3] == '@') {
                            val endingKey = curString[curString.length - 2] + "" + curString[curString.length - 1]
                            val pairRes = getLineIconRes(endingKey)
                            if (pairRes != 0) {
                                var newString = ""
                                var idString = ""
                                for (i in 0 ..< curString.length - 3) {
                                    if (curString[i] != '#') {
                                        newString += curString[i]
                                    } else {
                                        idString = curString.substring(i + 1, curString.length - 3)
                                        break
                                    }
                                }
                                // As in the departure watcher, setText re-enters this watcher and
                                // clears the arrival id, so the assignments must come after it.
                                auto2.setText(newString)
                                endStationId = idString
                                endLineCode = endingKey
                                curString = newString
                                auto2.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.transparent,
                                    R.drawable.transparent,
                                    pairRes,
                                    R.drawable.transparent
                                )
                            }
                        } else {
                            auto2.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.transparent,
                                R.drawable.transparent,
                                R.drawable.transparent,
                                R.drawable.transparent
                            )
                            // Typing in this field after a pick clears only the arrival choice;
                            // the departure choice is kept.
                            endStationId = ""
                            endLineCode = ""
                        }
                        SearchFragment.lastQuery = curString
                        // Uses the same routing choice as the departure watcher, so the state of
                        // both fields decides the page whichever one changed.
                        if (startStationId != "" && endStationId == "") {
                            showStationPage(view, startStationId)
                        } else if (endStationId != "" && startStationId == "") {
                            showStationPage(view, endStationId)
                        } else {
                            // Reads the departure field as it is shown, which no longer carries
                            // its tag once a pick has been made.
                            var startS = auto1.text.toString()
                            var endS = curString
                            if (startStationId != "") {
                                if (startLineCode.startsWith("PD")) {
                                    startS = "부산 동해선 " + startS
                                } else if (startLineCode.startsWith("P1")) {
                                    startS = "부산 1호선 " + startS
                                } else if (startLineCode.startsWith("P")) {
                                    startS = "부산 " + startS
                                } else if (startLineCode.startsWith("D")) {
                                    startS = "대구 " + startS
                                } else if (startLineCode.startsWith("G")) {
                                    startS = "광주 " + startS
                                } else if (startLineCode.startsWith("J")) {
                                    startS = "대전 " + startS
                                }
                                if (!startS.endsWith("역")) {
                                    startS += "역"
                                }
                            }
                            if (endStationId != "") {
                                if (endLineCode.startsWith("PD")) {
                                    endS = "부산 동해선 " + endS
                                } else if (endLineCode.startsWith("P1")) {
                                    endS = "부산 1호선 " + endS
                                } else if (endLineCode.startsWith("P")) {
                                    endS = "부산 " + endS
                                } else if (endLineCode.startsWith("D")) {
                                    endS = "대구 " + endS
                                } else if (endLineCode.startsWith("G")) {
                                    endS = "광주 " + endS
                                } else if (endLineCode.startsWith("J")) {
                                    endS = "대전 " + endS
                                }
                                if (!endS.endsWith("역")) {
                                    endS += "역"
                                }
                            }
                            // The route request comes from whichever field changed last, but it
                            // always runs from the departure text to the arrival text.
                            showRoute(view, startS, endS)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Not needed
                    }
                })

        }
    }



}
