/*
 * Shows a transit map selected by SubwayActivity.mapId, either as a bundled bitmap in a pair of
 * nested scroll views or as a page in a WebView, and handles drag and pinch-zoom on the bitmap by
 * hand. loadMap chooses the content, stores the bitmap's size and a base scale in SubwayActivity's
 * shared static fields, and calls applyZoom to size the ImageView. onTouch reads and updates those
 * same statics while the fingers move, so zoom level and scroll offsets persist across events.
 * onViewCreated must look up every view before loadMap runs, because loadMap touches image,
 * webGTXView and the layout params.
 */
package com.solnerix.subwaymaster

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import kotlin.math.sqrt

class SubwayMapFragment : Fragment(R.layout.pdf_renderer_basic_fragment),
    View.OnTouchListener {
    /**
     * Fragment-scoped view model; its bitmap LiveData is what actually puts the decoded map into
     * the ImageView.
     */
    private val viewModel: PdfRendererViewModel by viewModels()

    /**
     * Finger position from the previous single-finger move; the next move scrolls by the
     * difference from it.
     */
    var touchStartX = 0f
    var touchStartY = 0f
    var touchX = 0.0f
    var touchY  = 0.0f
    /**
     * Midpoint of the two fingers at the previous pinch event; each zoom step keeps this content
     * point under the same screen position.
     */
    var pinchCenterX = 0f
    var pinchCenterY = 0f
    /**
     * Scroll offsets recorded at the previous pinch event, used as the starting point for the next
     * zoom step's scroll correction.
     */
    var savedScrollX = 0
    var savedScrollY = 0
    /**
     * False until the first single-finger move, so that move only records a start point instead of
     * scrolling by a delta from a stale position.
     */
    var dragStarted = false
    /**
     * Set on the first two-finger move and cleared only on ACTION_UP, so single-finger moves do
     * not scroll until every finger lifts.
     */
    var pinchActive  = false
    /**
     * Holds the squared distance between the two fingers, not the distance itself; onTouch takes
     * the square root of the ratio.
     */
    var lastPinchDistance = 1.0f

    /**
     * Set in onViewCreated to the fragment's inflated layout.
     */
    lateinit var rootView : View
    lateinit var hScroll : HorizontalScrollView
    lateinit var vScroll : ScrollView
    lateinit var image: ImageView
    lateinit var webGTXView : WebView

    /**
     * Picks content for SubwayActivity.mapId, then derives the base scale and initial zoom. Ids
     * with no bitmap case leave PdfRendererViewModel.currentBitmap as it was, so the size
     * calculations below use whatever bitmap was decoded earlier.
     */
    fun loadMap(){
        // textSize serves as the upper zoom bound used below and in onTouch; it is reset to 16 for
        // every map, and only id 9 lowers it.
        SubwayActivity.textSize = 16f
        webGTXView.visibility = View.GONE
        image.visibility =  View.VISIBLE
        var useWebView = false
        var url : String = ""
        // Bitmap maps: ids 1 to 6 and 10 to 16 here, with 8 and 9 handled in the later when.
        when(SubwayActivity.mapId){
            1 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_korean)
            }

            2 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_english)
            }

            3 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_busan)
            }

            4 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_daegu)
            }

            5 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_gwangju)
            }

            6 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.map_daejeon)
            }

            10 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.nosun_2021)
            }

            11 -> {
                PdfRendererViewModel.currentBitmap = BitmapFactory.decodeResource(resources, R.drawable.ktx1)
            }

            12 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.ktx2)
            }

            13 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.ktx3)
            }

            14 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.ktx4)
            }

            15 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.ktx5)
            }

            16 -> {
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.ktx6)
            }

            else -> {}
        }

        // Page addresses exist only for ids 27 to 70; any other id gets an empty string, which id
        // 19 then replaces with its own address.
        url = when(SubwayActivity.mapId){
            27 -> {
                "https://namu.wiki/w/%EA%B3%A0%EC%82%B0%EC%97%AD(%EC%9D%98%EC%A0%95%EB%B6%80)"
            }
            28 -> {
                "https://namu.wiki/w/%ED%83%95%EC%A0%95%EC%97%AD"
            }
            30 -> {
                "https://namu.wiki/w/%EC%9A%B4%EC%B2%9C%EC%97%AD(%EA%B2%BD%EC%9D%98%EC%84%A0)"
            }
            31 -> {
                "https://namu.wiki/w/%EB%8F%84%EB%9D%BC%EC%82%B0%EC%97%AD"
            }

            32 -> {
                "https://namu.wiki/w/%EB%B3%84%EB%82%B4%EB%B3%84%EA%B0%80%EB%9E%8C%EC%97%AD"
            }
            33 -> {
                "https://namu.wiki/w/%EC%98%A4%EB%82%A8%EC%97%AD"
            }

            34 -> {
                "https://namu.wiki/w/%EC%A7%84%EC%A0%91%EA%B4%91%EB%A6%89%EC%88%B2%EC%97%AD"
            }

            35 -> {
                "https://namu.wiki/w/%EB%8C%80%EA%B3%A1%EC%86%8C%EC%82%AC%EC%84%A0"
            }

            36 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EA%B4%91%EC%97%AD%EA%B8%89%ED%96%89%EC%B2%A0%EB%8F%84%20A%EB%85%B8%EC%84%A0"
            }

            37 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EA%B4%91%EC%97%AD%EA%B8%89%ED%96%89%EC%B2%A0%EB%8F%84%20C%EB%85%B8%EC%84%A0"
            }

            38 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EA%B4%91%EC%97%AD%EA%B8%89%ED%96%89%EC%B2%A0%EB%8F%84%20B%EB%85%B8%EC%84%A0"
            }

            39 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EA%B4%91%EC%97%AD%EA%B8%89%ED%96%89%EC%B2%A0%EB%8F%84%20D%EB%85%B8%EC%84%A0"
            }

            40 -> {
                "https://namu.wiki/w/%EC%A7%84%EC%A0%91%EC%84%A0"
            }

            41 -> {
                "https://namu.wiki/w/%EC%A4%91%EB%B6%80%EB%82%B4%EB%A5%99%EC%84%A0"
            }

            42 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EC%8B%A0%EB%A6%BC%EC%84%A0"
            }

            43 -> {
                "https://namu.wiki/w/%EC%97%B0%EC%B2%9C%EC%97%AD"
            }

            44 -> {
                "https://namu.wiki/w/%EC%9B%90%EC%A2%85%EC%97%AD"
            }

            45 -> {
                "https://namu.wiki/w/%EB%B3%84%EB%82%B4%EC%84%A0"
            }

            46 -> {
                "https://namu.wiki/w/%EC%8B%A0%EC%95%88%EC%82%B0%EC%84%A0"
            }

            47 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EC%9C%84%EB%A1%80%EC%84%A0"
            }

            48 -> {
                "https://namu.wiki/w/%EA%B2%BD%EA%B0%95%EC%84%A0?from=%EC%9B%94%EA%B3%B6%ED%8C%90%EA%B5%90%EC%84%A0#s-3"
            }

            49 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EB%8F%99%EB%B6%81%EC%84%A0"
            }

            50 -> {
                "https://namu.wiki/w/%EB%8F%84%EB%B4%89%EC%82%B0%ED%8F%AC%EC%B2%9C%EC%84%A0"
            }

            51 -> {
                "https://namu.wiki/w/%EC%9D%B8%EB%8D%95%EC%9B%90%EB%8F%99%ED%83%84%EC%84%A0"
            }

            52 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EC%A0%84%EC%B2%A0%205%ED%98%B8%EC%84%A0/%EC%97%B0%EC%9E%A5"
            }

            53 -> {
                "https://namu.wiki/w/%EC%8B%A0%EB%B6%84%EB%8B%B9%EC%84%A0/%EC%97%B0%EC%9E%A5"
            }

            54 -> {
                "https://namu.wiki/w/%EC%A0%9C2%EA%B2%BD%EC%9D%B8%EC%84%A0"
            }

            55 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EC%9A%B0%EC%9D%B4%EC%8B%A0%EC%84%A4%EC%84%A0/%EC%97%B0%EC%9E%A5"
            }

            56 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EB%A9%B4%EB%AA%A9%EC%84%A0"
            }

            57 -> {
                "https://namu.wiki/w/%EC%9D%B8%EC%B2%9C%EB%B0%9C%20KTX"
            }
            58 -> {
                "https://namu.wiki/w/%EB%8F%99%ED%83%84%20%EB%8F%84%EC%8B%9C%EC%B2%A0%EB%8F%84"
            }
            59 -> {
                "https://namu.wiki/w/%EC%88%98%EC%9B%90%20%EB%8F%84%EC%8B%9C%EC%B2%A0%EB%8F%84%201%ED%98%B8%EC%84%A0"
            }
            60 -> {
                "https://namu.wiki/w/%EC%84%B1%EB%82%A8%20%EB%8F%84%EC%8B%9C%EC%B2%A0%EB%8F%84%201%ED%98%B8%EC%84%A0?from=%EC%84%B1%EB%82%A8%201%ED%98%B8%EC%84%A0"
            }
            61 -> {
                "https://namu.wiki/w/%EC%84%B1%EB%82%A8%20%EB%8F%84%EC%8B%9C%EC%B2%A0%EB%8F%84%202%ED%98%B8%EC%84%A0"
            }
            62 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EC%A7%80%ED%95%98%EC%B2%A0%208%ED%98%B8%EC%84%A0/%EC%97%B0%EC%9E%A5"
            }
            63 -> {
                "https://namu.wiki/w/%ED%8F%89%ED%83%9D%EB%B6%80%EB%B0%9C%EC%84%A0"
            }
            64 -> {
                "https://namu.wiki/w/%EC%9A%A9%EC%9D%B8%20%EC%97%90%EB%B2%84%EB%9D%BC%EC%9D%B8/%EC%97%B0%EC%9E%A5"
            }
            65 -> {
                "https://namu.wiki/w/%EC%98%A4%EC%9D%B4%EB%8F%84%EC%97%B0%EA%B2%B0%EC%84%A0"
            }
            66 -> {
                "https://namu.wiki/w/%EB%B6%80%EC%B2%9C%ED%8A%B8%EB%9E%A8"
            }
            67 -> {
                "https://namu.wiki/w/%EC%84%9C%EC%9A%B8%20%EA%B2%BD%EC%A0%84%EC%B2%A0%20%EC%9C%84%EB%A1%80%EC%8B%A0%EC%82%AC%EC%84%A0?from=%EC%9C%84%EB%A1%80%EC%8B%A0%EC%82%AC%EC%84%A0"
            }
            68 -> {
                "https://namu.wiki/w/%EC%88%98%EB%8F%84%EA%B6%8C%20%EC%A0%84%EC%B2%A0%203%ED%98%B8%EC%84%A0/%EC%97%B0%EC%9E%A5?from=%EC%9A%B4%EC%A0%95%EC%84%A0"
            }
            69 -> {
                "https://namu.wiki/w/%EC%8A%A4%EB%A7%88%ED%8A%B8%ED%97%88%EB%B8%8C%EC%84%A0"
            }
            70 -> {
                "https://namu.wiki/w/%EC%B6%A9%EC%B2%AD%EA%B6%8C%20%EA%B4%91%EC%97%AD%EC%B2%A0%EB%8F%84"
            }
           else -> {
               ""
           }

        }
        // Decides between the bitmap and the web page; ids 8 and 9 are the last bitmap cases, and
        // id 19 together with ids from 21 up switch to the WebView.
        when(SubwayActivity.mapId){
            8 -> { // SRT
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.srt)
            }
            9 -> { // GTX
                PdfRendererViewModel.currentBitmap= BitmapFactory.decodeResource(resources, R.drawable.gtx)
                // Caps zoom for this map at 3 instead of 16.
                SubwayActivity.textSize = 3f
            }
            19 -> {
                useWebView = true
                url = "https://subway-blog.example/9"
            }
            21 -> {
                useWebView = true
            }
            22 -> {
                useWebView = true
            }
            23 -> {
                useWebView = true
            }
            24 -> {
                useWebView = true
            }

            25 -> {
                useWebView = true
            }
            26 -> {
                useWebView = true
            }
           else -> {
               // every id from 21 up is shown as a web page
               if (SubwayActivity.mapId >= 21) {
                   useWebView = true
               }
           }
        }

        // Web content needs the host to be SubwayActivity; if the fragment has no view or another
        // host, the cast throws. The WebView is set up before the first page load, and the
        // ImageView is hidden in its place.
        if(useWebView){
            (view?.context as SubwayActivity).crispyHelper.setupWebView(webGTXView)
            webGTXView.visibility = View.VISIBLE
            (view?.context as SubwayActivity).crispyHelper.loadInitialPage(webGTXView, url)
            image.visibility = View.GONE
        }

        // Stores the bitmap's width and height in these two fields; applyZoom and the scale code
        // below read them as the image's natural size.
        SubwayActivity.adDelayMillis = PdfRendererViewModel.currentBitmap.width
        SubwayActivity.popupDelayMillis = PdfRendererViewModel.currentBitmap.height

        // postValue hands the bitmap to the observer registered in onViewCreated, which sets it on
        // the ImageView on the main thread.
        viewModel.bitmap.postValue(PdfRendererViewModel.currentBitmap)

        // iconScale fits the bitmap to the screen: in landscape its height matches screenHeight,
        // otherwise its width matches screenWidth.
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            SubwayActivity.iconScale = SubwayActivity.screenHeight.toFloat() / SubwayActivity.popupDelayMillis
        }
        else{
            SubwayActivity.iconScale = SubwayActivity.screenWidth.toFloat() / SubwayActivity.adDelayMillis
        }

        // Raises zoom so the shown height is at least 1.2 screen heights. Example: bitmap
        // 2000x3000 on a 1080x2400 portrait screen gives iconScale 0.54 and scaleFactor 2880/3000
        // = 0.96; with lineSpacing 1, 0.54 < 0.96, so lineSpacing becomes 0.96/0.54 ≈ 1.78 and the
        // image is drawn 2880 pixels tall.
        var scaleFactor =
            (SubwayActivity.screenHeight.toFloat() * 1.2f) / SubwayActivity.popupDelayMillis
        if (SubwayActivity.iconScale * SubwayActivity.lineSpacing < scaleFactor) {
            SubwayActivity.lineSpacing = scaleFactor / SubwayActivity.iconScale
        }
        // The upper bound wins over the minimum above, so a map whose fit zoom exceeds textSize is
        // shown smaller than 1.2 screen heights.
        if (SubwayActivity.lineSpacing > SubwayActivity.textSize) {
            SubwayActivity.lineSpacing = SubwayActivity.textSize
        }
        applyZoom(SubwayActivity.lineSpacing)
    }

    /**
     * Resizes the ImageView to natural size × zoom × iconScale; the scroll views pick up the new
     * content size. Example: width 2000, zoom 1.78, iconScale 0.54 gives about 1920 pixels.
     */
    fun applyZoom(zoom: Float) {
        val layoutParams = image.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = (SubwayActivity.adDelayMillis * zoom * SubwayActivity.iconScale).toInt()
        layoutParams.height = (SubwayActivity.popupDelayMillis * zoom * SubwayActivity.iconScale).toInt()
        image.layoutParams = layoutParams
    }

    /**
     * Drives all panning and zooming by hand and returns true for every event, so the ScrollView's
     * own scrolling never runs.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        touchX = event.getX()
        touchY = event.getY()
        // Start minus current, so dragging the finger left scrolls the content right; these are
        // only used by the single-finger branch.
        var deltaX = (touchStartX - touchX).toInt()
        var deltaY = (touchStartY - touchY).toInt()

        if (event.action == MotionEvent.ACTION_MOVE) {
            // Two or more fingers: only pointers 0 and 1 are read, and any drag in progress is
            // cancelled.
            if (event.pointerCount>1) {
                dragStarted = false
                if(pinchActive == true) {
                    var (x1, y1) = event.getX(event.findPointerIndex(event.getPointerId(0))) to event.getY(
                        event.findPointerIndex(event.getPointerId(0))
                    )

                    var (x2, y2) = event.getX(event.findPointerIndex(event.getPointerId(1))) to event.getY(
                        event.findPointerIndex(event.getPointerId(1))
                    )

                    var deltaX = x1 - x2
                    var deltaY = y1 - y2
                    // Squared distance; compared with the squared value from the previous event,
                    // so sqrt of the ratio is the distance ratio. Example: fingers 200 then 300
                    // pixels apart give 90000/40000 = 2.25, sqrt 1.5, so zoom is 1.5 times
                    // lineSpacing.
                    var pinchDistance = deltaX * deltaX + deltaY * deltaY

                    val scaleChange = sqrt(pinchDistance / lastPinchDistance)
                    var zoom = scaleChange * SubwayActivity.lineSpacing

                    // Keeps zoom between SubwayActivity.scaleFactor below and textSize above.
                    zoom = if (zoom < SubwayActivity.scaleFactor)
                        SubwayActivity.scaleFactor
                    else
                        zoom

                    zoom = if (zoom > SubwayActivity.textSize)
                        SubwayActivity.textSize
                    else
                        zoom


                    applyZoom(zoom)

                    // Keeps the previous pinch center fixed on screen: new scroll = (old scroll +
                    // center) × new zoom / old zoom − center. Example: scroll 100, center 500,
                    // zoom ratio 1.5 gives 600 × 1.5 − 500 = 400. Negative results are raised to
                    // 0.
                    var x3 = ((savedScrollX + pinchCenterX) * zoom / SubwayActivity.lineSpacing - pinchCenterX).toInt()
                    if (x3 < 0)
                        x3 = 0
                    var y3 = ((savedScrollY + pinchCenterY) * zoom / SubwayActivity.lineSpacing - pinchCenterY).toInt()
                    if (y3 < 0)
                        y3 = 0

                    hScroll.scrollTo(x3, 0)
                    vScroll.scrollTo(0, y3)

                    // Stores this event's midpoint, distance and resulting scroll for the next
                    // step; lineSpacing is updated last because the scroll correction above still
                    // needs the old zoom.
                    pinchCenterX = (x1 + x2) / 2
                    pinchCenterY = (y1 + y2) / 2
                    lastPinchDistance = pinchDistance
                    savedScrollX = hScroll.getScrollX()
                    savedScrollY = vScroll.getScrollY()

                    SubwayActivity.lineSpacing = zoom
                }
                else{
                    // First two-finger move only records the baseline midpoint, squared distance
                    // and scroll offsets; no zoom is applied until the next move.
                    pinchActive = true

                    var (x1, y1) = event.getX(event.findPointerIndex(event.getPointerId(0))) to event.getY(
                        event.findPointerIndex(event.getPointerId(0))
                    )

                    var (x2, y2) = event.getX(event.findPointerIndex(event.getPointerId(1))) to event.getY(
                        event.findPointerIndex(event.getPointerId(1))
                    )


                    pinchCenterX = (x1 + x2) / 2
                    pinchCenterY = (y1 + y2) / 2

                    var deltaX = x1 - x2
                    var deltaY = y1 - y2
                    lastPinchDistance = deltaX * deltaX + deltaY * deltaY

                    savedScrollX = hScroll.getScrollX()
                    savedScrollY = vScroll.getScrollY()
                }
            } else {
                // Single finger: ignored while a pinch is still in progress. The first move just
                // records the start point; each later move scrolls both views by the delta and
                // makes the current point the new start.
                if(!pinchActive){
                    if (dragStarted) {
                        vScroll.scrollBy(0, deltaY)
                        hScroll.scrollBy(deltaX, 0)
                    } else {
                        dragStarted = true
                    }
                    touchStartX = touchX
                    touchStartY = touchY
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            dragStarted = false
            pinchActive = false

        }

        return true
    }

    /**
     * Looks up all views, wires touch handling, and only then calls loadMap, which depends on
     * image, webGTXView and the scroll views being assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        rootView = view

        // Retrieve the already instantiated subview from the XML layout file
        image = view.findViewById(R.id.image)
        webGTXView = view.findViewById<WebView>(R.id.webGTXView)

        // Retrieve the already instantiated view model to interact with it
        // Bind or update the UI
        viewModel.bitmap.observe(viewLifecycleOwner) { bitmap -> image.setImageBitmap(bitmap) }

        hScroll = view.findViewById(R.id.scrollHorizontal)


        vScroll = view.findViewById(R.id.scrollVertical)

        // scrolling is driven by the vertical view's listener
        hScroll.setOnTouchListener { _, _ -> true }
        vScroll.setOnTouchListener(this)

        loadMap()
    }

    /**
     * Adds nothing beyond the base Fragment behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
