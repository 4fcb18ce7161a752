/*
 * Turns raw touches on a floating button into dragging, tap, long press, a fling or spring settle,
 * edge snapping and a close-zone hide, all on the main thread. Touch events go through
 * onDispatchTouchEvent to the down/move/up steps. Move deltas pile up in PositionHandler, which
 * applies them to the view every few milliseconds while the finger is down. On release the
 * VelocityTracker velocity drives dynamic animations, and then updateDragPosition snaps the button
 * to an edge. The limit rects come from initialize or show through setScreenSize and must be set
 * before dragging gives sensible bounds. The velocityTracker field also acts as a gate: animation
 * listeners move the view only while it is null.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.Context.VIBRATOR_SERVICE
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import java.lang.ref.WeakReference

/**
 * The callbacks fire as follows. actionCallback runs on a tap, longPressActionCallback after
 * LONG_PRESS_TIMEOUT, and landingCloseDropZone on each counted move with whether the button
 * overlaps the drop zone. hideCallback runs when a release starts a settle animation.
 * moveAnimationEndCallback gets the final x and y after each settle animation. touchActionUp runs
 * after a drag release.
 */
internal class CashButtonFloaterDragHelper(
        private val activity: Activity,
        internal val floaterView: View,
        private val parentView: View,
        private val closeActionDropZone: View,
        private val actionCallback: () -> Unit = {},
        private val longPressActionCallback: () -> Unit = {},
        private val landingCloseDropZone: (Boolean) -> Unit = { _ -> },
        private val hideCallback: () -> Unit = {},
        private val moveAnimationEndCallback: (Float, Float) -> Unit = { _, _ -> },
        private val touchActionUp: () -> Unit = {},
) {

    // Horizontal zone set by updateDragPosition and read by hide to choose the exit direction. The
    // two edge values mean the button sits partly off-screen.
    internal enum class DragPosition {
        LEFT_EDGE,
        CENTER,
        RIGHT_EDGE,
    }

    // Read once at construction; screenWidth and screenHeight read their pixel sizes from it.
    private var metrics: DisplayMetrics

    // Both sizes stay 0 until initialize runs, which makes xMargin, yMargin and the floater-size
    // part of positionLimitRect zero.
    private var floaterHeight = 0
    internal var floaterWidth = 0

    // When false, onDispatchTouchEvent returns false, so the button ignores touches without
    // consuming them.
    private var useOverlayButton: Boolean = false

    //<editor-fold desc="터치에 필요한 값">
    private var threshold = 0

    // Tracks velocity in screen coordinates. onActionUp recycles it and sets it to null after a
    // drag, and that null state is what lets the release animations write to the view.
    // onActionDown obtains a new one, which stops those writes.
    private var velocityTracker: VelocityTracker? = null

    // maxVelocity is the platform fling maximum divided by MAX_VELOCITY_SCALE_DOWN_VALUE and caps
    // the fling start speeds in startPhysicsAnimation.
    private var maxFlingVelocity: Float = 0f
    private var maxVelocity: Float = 0f

    //엣지 여부
    internal var dragPosition = DragPosition.CENTER

    //터치좌표값
    private var touchEventX = 0f
    private var touchEventY = 0f

    private var touchEventRawX = 0f
    private var touchEventRawY = 0f

    // Raw position at ACTION_DOWN, used only for the touch-slop test in onActionMove and cleared
    // after a click or a settle.
    private var touchDownEventX = 0f
    private var touchDownEventY = 0f

    // This is the raw movement since the last recorded position. For example, a previous rawX of
    // 300 and a current rawX of 312 give 12 px, which PositionHandler adds to view.x once on its
    // next tick.
    private val touchX: Float get() = touchEventRawX - touchEventX
    private val touchY: Float get() = touchEventRawY - touchEventY

    // Set once the finger passes touch slop. It separates a tap (restore position, click) from a
    // drag (settle animation) in onActionUp.
    private var isMoving = false
    private var isLongPressed = false

    // True only for ACTION_CANCEL, so a canceled tap does not call onClick.
    private var isCanceled = false

    //이동가능한 최대범위 넘어가면 안되기 때문에 리밋레퍼퍼런스 설정
    internal var moveLimitRect = Rect()
    // Same bounds as moveLimitRect but shrunk by the floater size, so it holds valid top-left
    // positions for the view. Fling, spring and snap targets are all clamped against it.
    internal var positionLimitRect = Rect()

    // -999 marks "no saved position yet". show replaces it with the view's current x or y.
    // PositionHandler reads these as a drag's start point.
    internal var floaterViewPrevX = -999f
    internal var floaterViewPrevY = -999f

    // Makes the close-zone vibration fire once per entry into the zone; the flag is cleared when
    // the button leaves it or a new touch starts.
    private var isCloseVibrated = false

    //endregion

    //<editor-fold desc="핸들러">
    private val longClickHandler: LongPressHandler
    // Both handlers run on the main looper. LongPressHandler fires onLongClick after a delay, and
    // PositionHandler runs the repeating drag-update loop.
    private val animationHandler: PositionHandler

    // The view is made VISIBLE while the listener and gesture values are set up, then set to GONE
    // at the end. It stays hidden until show is called.
    init {
        this.dragPosition = DragPosition.CENTER
        this.moveLimitRect = Rect()
        this.positionLimitRect = Rect()

        this.floaterViewPrevX = -999f
        this.floaterViewPrevY = -999f

        val resources = activity.resources
        val displayMetrics = resources.displayMetrics
        this.metrics = displayMetrics
        this.useOverlayButton = true

        // Starting at alpha 0 lets the first animated show fade the button in to targetAlpha.
        this.floaterView.alpha = 0f
        this.floaterView.visibility = View.VISIBLE
        this.floaterView.setOnTouchListener { view, event -> this.onDispatchTouchEvent(event) }

        // Sensitivity을 위한 세팅
        //Resolve various values that are used in gesture detection.
        val viewConfiguration = ViewConfiguration.get(this.floaterView.context)
        // Touch slop in pixels. A move must reach it on either axis before the drag counts.
        this.threshold = viewConfiguration.scaledTouchSlop
        this.velocityTracker = VelocityTracker.obtain()
        this.maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity.toFloat()
        // For example, a scaled maximum fling velocity of 8000 gives a maxVelocity of 1000.
        this.maxVelocity = this.maxFlingVelocity / MAX_VELOCITY_SCALE_DOWN_VALUE

        this.floaterView.visibility = View.GONE
        this.moveLimitRect = Rect()
        this.positionLimitRect = Rect()
        this.animationHandler = PositionHandler(this.floaterView)
        this.longClickHandler = LongPressHandler(this)
    }

    private val screenHeight: Int get() = this.metrics.heightPixels
    private val screenWidth: Int get() = this.metrics.widthPixels

    // Ten percent of the floater width, truncated. For example, a width of 150 gives 15. It is the
    // overhang allowed past the side limits and is also used as a vertical slack in
    // isCloseDropZone and updateDragPosition.
    internal val xMargin: Int
        get() {
            return (this.floaterWidth.toDouble() * 0.1).toInt()
        }
    private val yMargin: Int
        get() {
            return (this.floaterHeight.toDouble() * 0.1).toInt()
        }

    // MotionEvent x and y are relative to the button, which itself moves under the finger. The
    // event is shifted to raw screen coordinates for the tracker and then shifted back, so later
    // handlers see the original event.
    private fun addMovement(event: MotionEvent) {
        val dx = event.rawX - event.x
        val dy = event.rawY - event.y
        event.offsetLocation(dx, dy)
        if (this.velocityTracker != null) {
            this.velocityTracker?.apply {
                addMovement(event)
                // The velocity computed here is per 500 ms with a 10000 cap. onActionUp recomputes
                // it per second before it is used.
                computeCurrentVelocity(500, 10000f)
            }
        }
        event.offsetLocation(-dx, -dy)
    }

    // Saves the settled position as the new start position and reports it. The x and y animations
    // each call this at their own end, so one release can report more than once.
    private fun animationEndCallback() {
        this.floaterViewPrevX = this.floaterView.x
        this.floaterViewPrevY = this.floaterView.y
        this.moveAnimationEndCallback.invoke(this@CashButtonFloaterDragHelper.floaterViewPrevX, this@CashButtonFloaterDragHelper.floaterViewPrevY)
    }

    //추후에 마진값 수정
    internal fun isCloseDropZone(): Boolean {
        // Three conditions must all hold: the button's bottom is past the drop zone's top less
        // xMargin, and the two views overlap horizontally. Example: zone y 1800, button height 150
        // and xMargin 15 need button y above 1635.
        return (this.floaterView.y + this.floaterView.height > this.closeActionDropZone.y - this.xMargin
                && this.floaterView.x + this.floaterView.width > this.closeActionDropZone.x
                && this.floaterView.x < this.closeActionDropZone.x + this.closeActionDropZone.width)
    }

    // Turns a release into a settle animation toward a clamped goal and clears the gesture state.
    private fun moveTo(goalX: Int, goalY: Int) {
        LogTracer.i { "OverlayCashButton#DragHelper -> moveTo -> $goalX // $goalY" }

        // 최대 바운더리를 넘기지 않기 위한 처리
        var x = goalX.coerceAtLeast(this.positionLimitRect.left).coerceAtMost(this.positionLimitRect.right)
        // Example: positionLimitRect right is 930 (screen 1080, button 150), so a goal x of 1000
        // becomes 930 and a goal x of -20 becomes 0.
        val y = goalY.coerceAtLeast(this.positionLimitRect.top).coerceAtMost(this.positionLimitRect.bottom)

        //애니메이션 동작
        this.hideCallback()
        // The velocity tracker must still exist here. onActionUp calls this before recycling it,
        // or startPhysicsAnimation returns without animating.
        this.startPhysicsAnimation(x, y)
        this.touchEventX = 0f
        this.touchEventY = 0f
        this.touchDownEventX = 0f
        this.touchDownEventY = 0f
        this.isMoving = false
    }

    // Packs the message code into what and the TYPE_FIRST or TYPE_UPDATE phase into arg1 for
    // PositionHandler.
    private fun newMessage(what: Int, type: Int): Message {
        return Message.obtain().apply {
            this.what = what
            this.arg1 = type
        }
    }

    // Stops any running drag loop and long-press timer from an earlier touch before starting new
    // ones, and scales the button up as touch feedback.
    private fun onActionDown(event: MotionEvent) {
        this.longClickHandler.removeMessages(LONG_PRESSED)
        this.animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        this.isMoving = false
        this.isCanceled = false
        this.isCloseVibrated = false
        this.floaterView.scaleX = 1.1f
        this.floaterView.scaleY = 1.1f

        // touchEventRawX was already set to this event's rawX by onDispatchTouchEvent, so the
        // baseline, the down position and the current position are equal and touchX starts at 0.
        this.touchEventX = event.rawX
        this.touchEventY = event.rawY
        this.touchDownEventX = this.touchEventRawX
        this.touchDownEventY = this.touchEventRawY

        //버튼 이전위치 저장
        this.floaterViewPrevX = this.floaterView.x
        this.floaterViewPrevY = this.floaterView.y

        // A tracker recycled after the last drag is replaced here. Either way the animations from
        // the last release lose their gate and stop writing to the view.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain()
        } else {
            this.velocityTracker?.clear()
        }
        this.animationHandler.updateTouchPosition(touchX, touchY)
        // Starts the 10 ms update loop, which runs until onActionUp removes ANIMATION_IN_TOUCH.
        // The long-press timer is not removed on move, so a drag held past LONG_PRESS_TIMEOUT also
        // sets isLongPressed.
        this.animationHandler.sendAnimationMessage(ANIMATION_IN_TOUCH)
        this.longClickHandler.sendEmptyMessageDelayed(LONG_PRESSED, LONG_PRESS_TIMEOUT)
        addMovement(event)
    }

    // Nothing happens until the finger leaves slop. Example: slop 24, down at rawX 300 and a move
    // to 325 passes the test. Because the baseline is still 300, the first counted delta is 25 px,
    // and then every later move is counted.
    private fun onActionMove(event: MotionEvent) {
        if (this.isMoving || Math.abs(this.touchEventRawX - this.touchDownEventX) >= this.threshold
                || Math.abs(this.touchEventRawY - this.touchDownEventY) >= this.threshold) {
            addMovement(event)
            this.isMoving = true
            // isCloseDropZone uses the view's current position, which lags the finger by up to one
            // PositionHandler tick.
            this.landingCloseDropZone.invoke(this.isCloseDropZone())
            if (this.isCloseDropZone()) {
                if (!this.isCloseVibrated) {
                    this.requestVibrate()
                    this.isCloseVibrated = true
                }
            } else {
                this.isCloseVibrated = false
            }
            // The delta goes to the handler before the baseline moves to this event, so each pixel
            // of movement is queued exactly once.
            this.animationHandler.updateTouchPosition(touchX, touchY)
            this.touchEventX = event.rawX
            this.touchEventY = event.rawY
        }
    }

    // Stops the drag loop and long-press timer, then chooses between tap and drag. On a tap the
    // tracker is kept and only cleared at the next down.
    private fun onActionUp() {
        this.floaterView.scaleX = 1f
        this.floaterView.scaleY = 1f
        // Velocity in pixels per second, read by startPhysicsAnimation and the spring start
        // velocities.
        this.velocityTracker?.computeCurrentVelocity(CURRENT_VELOCITY_UNITS) ?: Unit
        this.animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        this.longClickHandler.removeMessages(LONG_PRESSED)

        // No drag happened. The saved position is restored, and a click follows unless the gesture
        // was canceled.
        if (!this.isMoving) {
            this.floaterView.x = this.floaterViewPrevX
            this.floaterView.y = this.floaterViewPrevY
            if (!this.isCanceled) this.onClick()
            this.isLongPressed = false
        } else {
            // Hiding needs both the close zone and an earlier long press. dragPosition is forced
            // to CENTER so hide shrinks and fades the button in place instead of sliding it off an
            // edge.
            if (this.isCloseDropZone() && this.isLongPressed) {
                this.dragPosition = DragPosition.CENTER
                this.hide()
            } else {
                this.moveTo(this.floaterView.x.toInt(), this.floaterView.y.toInt())
            }
            // Recycling after moveTo is what opens the velocityTracker == null gate, so the
            // animations just started begin moving the view.
            this.velocityTracker?.apply {
                this.recycle()
                this@CashButtonFloaterDragHelper.velocityTracker = null
            }
            this.touchActionUp()
            this.isLongPressed = false
        }
    }

    // Clears the gesture coordinates so the next drag starts from fresh values, then reports the
    // tap.
    private fun onClick() {
        this.touchEventX = 0f
        this.touchEventY = 0f
        this.touchDownEventX = 0f
        this.touchDownEventY = 0f
        this.actionCallback.invoke()
    }

    // Only the masked action is used, so pointer up and down of extra fingers fall through and are
    // still consumed.
    private fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        val actionType = event.actionMasked
        if (!this.floaterView.isVisible) {
            return false
        }
        if (!this.useOverlayButton) {
            return false
        }
        //RawX, RawY값 현재 이벤트객체의 실제x,y값
        this.touchEventRawX = event.rawX
        this.touchEventRawY = event.rawY

        // touchEventRawX and touchEventRawY are stored before dispatch because onActionDown and
        // onActionMove read them as the current position.
        when (actionType) {
            MotionEvent.ACTION_DOWN -> {
                this.onActionDown(event)
            }
            // 버튼 드래깅 처리
            MotionEvent.ACTION_MOVE -> {
                this.onActionMove(event)
            }
            // ACTION_CANCEL takes the same path as ACTION_UP but is marked canceled, so a canceled
            // touch that never moved does not run onClick.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                this.isCanceled = actionType == MotionEvent.ACTION_CANCEL
                this.onActionUp()
            }
        }
        // Every event is consumed while the button is visible and enabled, so views below never
        // receive this gesture.
        return true
    }

    // Runs from LongPressHandler. The flag it sets is what allows a release in the close zone to
    // hide the button.
    private fun onLongClick() {
        this.longPressActionCallback.invoke()
        this.requestVibrate()
        this.isLongPressed = true
    }

    // The as? cast means no vibration happens when the service is not a Vibrator, instead of a
    // crash.
    private fun requestVibrate(vibrateDuration: Long = VIBRATOR_DURATION) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 이벤트 동작을 위한 VIBRATE 퍼미션 설정 필수
            // <uses-permission android:name="android.permission.VIBRATE"/>
            // SDK 26 부터는 VibrationEffect.createOneShot 사용
            (this.activity.getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // 이벤트 동작을 위한 VIBRATE 퍼미션 설정 필수
            // <uses-permission android:name="android.permission.VIBRATE"/>
            (this.activity.getSystemService(VIBRATOR_SERVICE) as? Vibrator)?.let { vibrator ->
                // SDK 26 미만의 버전으로 기본 vibrate 호출
                vibrator.vibrate(vibrateDuration)
            }
        }
    }

    // Computes the area the button may use from the full display size minus system bars, and
    // stores it in both limit rects.
    private fun setScreenSize(callback: (Int, Int) -> Unit) {
        val realSize = Point()
        this.activity.windowManager.defaultDisplay.getRealSize(realSize)

        val statusBarTopHeightId = this.activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing status bar dimension resource gives 0, so no top inset is applied.
        val topSize = if (statusBarTopHeightId > 0) this.activity.resources.getDimensionPixelSize(statusBarTopHeightId) else 0
        val useTranslucentStatusBar = TypedValue()
        this.activity.theme.resolveAttribute(
                android.R.attr.windowTranslucentStatus,
                useTranslucentStatusBar,
                false
        )
        // A true boolean theme attribute resolves to data -1. With a translucent status bar,
        // content is drawn under it, so the top limit is moved down by its height.
        val topPositionSize = if (useTranslucentStatusBar.data == -1) topSize else 0

        // Only logged; the limits below use the navigation bar resource height.
        val bottomPositionSize = realSize.y - this.screenHeight
        val bottomNavigationHeightId = this.activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val bottomSize = if (bottomNavigationHeightId > 0) this.activity.resources.getDimensionPixelSize(bottomNavigationHeightId) else 0
        // Example: real height 2400, navigation bar 126 and a translucent status bar of 63 give a
        // usable height of 2274 and a top of 63. Without translucency the usable height is 2211
        // and the top is 0.
        val useableHeight = realSize.y - bottomSize - (if (useTranslucentStatusBar.data == -1) 0 else topSize)
        LogTracer.i { "OverlayCashButton#DragHelper -> setScreenSize = originHeight : ${realSize.y} != ${screenHeight} useableHeight : $useableHeight, bottomPosition : $bottomPositionSize != $bottomSize topPositionSize : $topPositionSize useTranslateStatusBar: ${useTranslucentStatusBar.data == -1}" }

        // 시스템 바 영역을 제외한 가용영역 접근 hide 사용시 활용
        this.moveLimitRect.set(0, topPositionSize, this.screenWidth, useableHeight)
        // With a 150 px button and the numbers above, positions run from y 63 to 2124.
        this.positionLimitRect.set(0, topPositionSize, this.screenWidth - this.floaterWidth, useableHeight - this.floaterHeight)
        // The reported height always subtracts the status bar, whether or not it is translucent.
        callback.invoke(this.screenWidth, this.screenHeight - topSize)
    }

    // Flings x from the current position with the clamped velocity. The range lets the button go
    // up to xMargin past either side limit, and the end listener then snaps it with
    // updateDragPosition.
    private fun startFlingAnimationX(velocity: Float) {
        val flingAnim = FlingAnimation(FloatValueHolder())
        flingAnim.setStartVelocity(velocity)
        flingAnim.setMinValue(this.positionLimitRect.left.toFloat() - this.xMargin)
        flingAnim.setMaxValue(this.positionLimitRect.right.toFloat() + this.xMargin)
        flingAnim.setStartValue(this.floaterView.x)
        flingAnim.cancel()
        flingAnim.cancel()
        flingAnim.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                var positionX = value
                if (this@CashButtonFloaterDragHelper.floaterView.x != positionX && this@CashButtonFloaterDragHelper.velocityTracker == null) {
                    // Clamps the value again to the same overhang range before writing it to the
                    // view.
                    if (positionX < this@CashButtonFloaterDragHelper.positionLimitRect.left - this@CashButtonFloaterDragHelper.xMargin.toFloat()) positionX = this@CashButtonFloaterDragHelper.positionLimitRect.left - this@CashButtonFloaterDragHelper.xMargin.toFloat() else if (positionX > this@CashButtonFloaterDragHelper.positionLimitRect.right + this@CashButtonFloaterDragHelper.xMargin.toFloat()) positionX = this@CashButtonFloaterDragHelper.positionLimitRect.right + this@CashButtonFloaterDragHelper.xMargin.toFloat()
                    this@CashButtonFloaterDragHelper.floaterView.x = positionX
                }
            }
        })
        flingAnim.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                this@CashButtonFloaterDragHelper.updateDragPosition()
                this@CashButtonFloaterDragHelper.animationEndCallback()
            }
        })
        flingAnim.start()
    }

    private fun startFlingAnimationY(velocity: Float) {
        // The y fling runs on a FloatValueHolder starting at the view's y. The listener maps its
        // value to a screen position; only the moveAnimationEndCallback report runs at the end,
        // with no edge snap.
        val startValue: Float = this.floaterView.y
        val flingAnim = FlingAnimation(FloatValueHolder())
        flingAnim.setStartVelocity(velocity)
        flingAnim.setMinValue(this.positionLimitRect.top.toFloat() - this.yMargin)
        flingAnim.setMaxValue(this.positionLimitRect.bottom.toFloat() + this.yMargin)
        flingAnim.setStartValue(startValue)
        flingAnim.cancel()
        flingAnim.cancel()
        flingAnim.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                if (this@CashButtonFloaterDragHelper.floaterView.y != value && this@CashButtonFloaterDragHelper.velocityTracker == null) {
                    // mirror the fling around the start position
                    var positionY = startValue - value + startValue
                    // Example: yVelocity +400 becomes a start velocity of -400, so the value falls
                    // from 500 to 450. The mirror gives y 550, so the button keeps moving down as
                    // the finger did. The result is clamped to yMargin beyond the top and bottom
                    // limits.
                    if (positionY < this@CashButtonFloaterDragHelper.positionLimitRect.top - this@CashButtonFloaterDragHelper.yMargin) positionY = this@CashButtonFloaterDragHelper.positionLimitRect.top - this@CashButtonFloaterDragHelper.yMargin.toFloat() else if (positionY > this@CashButtonFloaterDragHelper.positionLimitRect.bottom + this@CashButtonFloaterDragHelper.yMargin) positionY = this@CashButtonFloaterDragHelper.positionLimitRect.bottom.toFloat() + this@CashButtonFloaterDragHelper.yMargin
                    this@CashButtonFloaterDragHelper.floaterView.y = positionY
                }
            }
        })
        flingAnim.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                this@CashButtonFloaterDragHelper.animationEndCallback()
            }
        })
        flingAnim.start()
    }

    // Each axis is chosen on its own. An axis flings when the button is inside the limits and
    // springs to the clamped goal when it is at or past them.
    private fun startPhysicsAnimation(goalX: Int, goalY: Int) {
        if (this.velocityTracker == null) return

        // The x velocity is clamped to plus or minus maxVelocity. The fling needs the button
        // strictly more than xMargin inside both sides; otherwise it springs.
        val verticalVelFling = this.velocityTracker!!.xVelocity.coerceAtLeast(-this.maxVelocity).coerceAtMost(this.maxVelocity)
        if (this.floaterView.x < this.positionLimitRect.right - this.xMargin && this.floaterView.x > this.positionLimitRect.left + this.xMargin) {
            this.startFlingAnimationX(verticalVelFling)
        } else {
            this.startSpringAnimationX(goalX)
        }

        // Unary minus applies after clamping, so this is the negated, clamped y velocity that
        // startFlingAnimationY mirrors back. The y test has no margin.
        val horizontalVelFling = -this.velocityTracker!!.yVelocity.coerceAtLeast(-this.maxVelocity).coerceAtMost(this.maxVelocity)
        if (this.floaterView.y < this.positionLimitRect.bottom && this.floaterView.y > this.positionLimitRect.top) {
            this.startFlingAnimationY(horizontalVelFling)
        } else {
            this.startSpringAnimationY(goalY)
        }
    }

    // Springs x toward goalX using the unclamped x velocity, with the class constants for a partly
    // bouncy settle, then snaps to an edge at the end.
    private fun startSpringAnimationX(goalX: Int) {
        val startVelocity = this.velocityTracker?.xVelocity ?: 0f

        val spring = SpringForce(goalX.toFloat())
        spring.setDampingRatio(SPRING_DAMPING_RATIO)
        spring.setStiffness(SPRING_STIFFNESS)

        val springAnim = SpringAnimation(FloatValueHolder())
        springAnim.setStartVelocity(startVelocity)
        springAnim.setStartValue(this.floaterView.x)
        springAnim.spring = spring
        springAnim.cancel()
        springAnim.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                // Values are written only when the tracker is null and the value differs, so a new
                // touch stops the spring from moving the view.
                if (this@CashButtonFloaterDragHelper.floaterView.x != value && this@CashButtonFloaterDragHelper.velocityTracker == null) {
                    this@CashButtonFloaterDragHelper.floaterView.x = value
                }
            }
        })
        springAnim.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                this@CashButtonFloaterDragHelper.updateDragPosition()
                this@CashButtonFloaterDragHelper.animationEndCallback()
            }
        })
        springAnim.start()
    }

    // Uses a damping of 0.75 and a stiffness of 200, written here rather than taken from the class
    // constants, and reports the end without an edge snap.
    private fun startSpringAnimationY(goalY: Int) {
        val startVelocity = this.velocityTracker?.yVelocity ?: 0f

        val spring = SpringForce(goalY.toFloat())
        spring.setDampingRatio(0.75f)
        spring.setStiffness(200f)

        val springAnim = SpringAnimation(FloatValueHolder())
        springAnim.setStartVelocity(startVelocity)
        springAnim.setStartValue(this.floaterView.y)
        springAnim.spring = spring
        springAnim.cancel()
        springAnim.addUpdateListener(object : DynamicAnimation.OnAnimationUpdateListener {
            override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                if (this@CashButtonFloaterDragHelper.floaterView.y != value && this@CashButtonFloaterDragHelper.velocityTracker == null) {
                    this@CashButtonFloaterDragHelper.floaterView.y = value
                }
            }
        })
        springAnim.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                this@CashButtonFloaterDragHelper.animationEndCallback()
            }
        })
        springAnim.start()
    }

    // Snaps the button to the nearest side or keeps its x, and pulls y back into range. It is
    // skipped when the metrics report a zero size.
    internal fun updateDragPosition() {
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            LogTracer.i { "$NAME -> updateDragPosition -> screenWidth == 0 || screenHeight == 0" }
            return
        }

        // Posted so the view is measured and laid out before its width and position are read.
        this.floaterView.post {
            // Example: a measured width of 160 gives 40. x ≤ 40 is LEFT_EDGE, and x + 160 ≥
            // moveLimitRect.right − 40 is RIGHT_EDGE.
            val quarterWidthEdge = this.floaterView.measuredWidth / 4
            this.dragPosition = when {
                this.floaterView.x <= quarterWidthEdge -> DragPosition.LEFT_EDGE
                (this.floaterView.x + this.floaterView.width) >= this.moveLimitRect.right - quarterWidthEdge -> DragPosition.RIGHT_EDGE
                else -> DragPosition.CENTER
            }

            // Edge targets leave xMargin of the button past the screen side: -xMargin on the left,
            // and positionLimitRect.right + xMargin on the right.
            var targetPositionX = -this.xMargin.toFloat()
            val rightXDropEdge = this.positionLimitRect.right.toFloat() + this.xMargin
            var targetPositionY = this.floaterView.y

            when (this.dragPosition) {
                DragPosition.LEFT_EDGE -> {
                    targetPositionX = -this.xMargin.toFloat()
                }
                DragPosition.RIGHT_EDGE -> {
                    targetPositionX = rightXDropEdge
                }
                else -> {
                    targetPositionX = this.floaterView.x
                }
            }

            //y축 체크
            val parentTopPositionSize = 0
            // The y range runs from 0 to positionLimitRect.bottom plus xMargin, and y inside that
            // range is left unchanged.
            val parentBottomPositionSize = this.positionLimitRect.bottom.toFloat() + this.xMargin
            if (this.floaterView.y < parentTopPositionSize) {
                targetPositionY = parentTopPositionSize.toFloat()
            } else if (this.floaterView.y > parentBottomPositionSize) {
                targetPositionY = parentBottomPositionSize
            } else {
                targetPositionY = this.floaterView.y
            }

            LogTracer.i {
                "OverlayCashButton#DragHelper -> updateDragPosition(" +
                        "$dragPosition) " +
                        "-> x : ${this.floaterView.x} -> " +
                        "$targetPositionX \\ " +
                        "y : ${this.floaterView.y} -> " +
                        "$targetPositionY"
            }
            try {
                // After the 100 ms move, the position is reported if the button is in the close
                // zone. The snap runs again if x ended past the right edge target or more than one
                // width off the left.
                this.floaterView.animate().y(targetPositionY).x(targetPositionX).setDuration(100).withEndAction {
                    if (this@CashButtonFloaterDragHelper.isCloseDropZone()) {
                        this@CashButtonFloaterDragHelper.animationEndCallback()
                    }
                    if (this@CashButtonFloaterDragHelper.floaterView.x > rightXDropEdge) this@CashButtonFloaterDragHelper.updateDragPosition() else if (this@CashButtonFloaterDragHelper.floaterView.x < -this@CashButtonFloaterDragHelper.floaterWidth) this@CashButtonFloaterDragHelper.updateDragPosition()
                }.start()
            } catch (e: Exception) {
                // If the animation cannot start, the button jumps straight to the target.
                this.floaterView.x = targetPositionX
                this.floaterView.y = targetPositionY
            }
        }
    }

    // Cancels any running view animation and, only if the button is visible, animates it out over
    // 100 ms. On end the view is set to GONE, its position saved and hideCallback called.
    fun hide(hideCallback: () -> Unit = {}) {
        this.floaterView.animate().cancel()

        // Edge buttons slide fully off their side; a centered button keeps its x.
        val xPosition: Number = when (this.dragPosition) {
            DragPosition.LEFT_EDGE -> -this.floaterView.width
            DragPosition.RIGHT_EDGE -> this.positionLimitRect.right + this.floaterView.width
            else -> this.floaterView.x
        }
        // This value is used for scale: edge buttons keep full size while sliding out, and
        // centered ones shrink to nothing.
        val alpha = when (this.dragPosition) {
            DragPosition.LEFT_EDGE, DragPosition.RIGHT_EDGE -> 1.0f
            else -> 0.0f
        }
        LogTracer.i { "OverlayCashButton#DragHelper -> hide -> x : $floaterViewPrevX x : $xPosition , y $floaterViewPrevY" }
        if (this.floaterView.visibility == View.VISIBLE) {
            this.floaterView.animate()
                    .withEndAction {
                        hideCallback()
                        this.floaterView.toVisible(false)
                    }
                    .scaleY(alpha)
                    .scaleX(alpha)
                    .alpha(0f)
                    .x(xPosition.toFloat())
                    .setDuration(100)
                    .withEndAction {
                        // The saved position is the off-screen one, so a later show restores the
                        // button from where it left.
                        this.floaterView.visibility = View.GONE
                        this.floaterViewPrevX = this.floaterView.x
                        this.floaterViewPrevY = this.floaterView.y
                        LogTracer.i { "OverlayCashButton#DragHelper -> hide -> x : $floaterViewPrevX x : $xPosition , y $floaterViewPrevY" }
                        hideCallback()
                    }
                    .start()
        }
    }

    // Must run before dragging so the floater size, margins and limit rects are set. The callback
    // receives the usable width and height from setScreenSize.
    fun initialize(floaterWidth: Int,
                   floaterHeight: Int,
                   useOverlayButton: Boolean = true,
                   callback: (Int, Int) -> Unit
    ) {
        this.floaterWidth = floaterWidth
        this.floaterHeight = floaterHeight
        this.useOverlayButton = useOverlayButton
        this.floaterView.setOnClickListener {
            this.actionCallback()
        }
        this.setScreenSize(callback)
    }

    // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
    fun isShow(): Boolean {
        return this.floaterView.visibility == View.VISIBLE
    }

    // Sets the position show places the button at. Values of -999 make show keep the view's
    // current coordinates.
    fun setStartPosition(
            startFloaterViewPrevX: Float,
            startFloaterViewPrevY: Float
    ) {
        LogTracer.i { "OverlayCashButton#DragHelper -> setStartPosition -> $startFloaterViewPrevX, $startFloaterViewPrevY" }

        this.floaterViewPrevX = startFloaterViewPrevX
        this.floaterViewPrevY = startFloaterViewPrevY
    }

    // Waits 50 ms, then fades only if the button is showing; a hidden button keeps its alpha.
    fun setButtonAlpha(alphaValue: Float) {
        this.floaterView.postDelayed(50) {
            if (this.isShow()) {
                this.floaterView.animate().setDuration(200).alpha(alphaValue).start()
            }
        }
    }

    // Recomputes the screen limits first, then on the next view frame places the button at the
    // saved position and makes it visible. The edge snap and showCallback run after the fade, or
    // at once when isAnimation is false.
    fun show(
            targetAlpha: Float = 1.0f,
            isAnimation: Boolean = true,
            showCallback: () -> Unit = {},
    ) {
        this.setScreenSize { _, _ ->
            this.floaterView.post {
                if (isAnimation) {
                    LogTracer.i { "OverlayCashButton#DragHelper -> show -> x : $floaterViewPrevX y : ${floaterViewPrevY} ${floaterView.alpha} $isAnimation" }
                    // Fills a missing saved coordinate from the view itself, so the first show
                    // keeps the laid-out position.
                    if (this.floaterViewPrevX == -999F) {
                        this.floaterViewPrevX = this.floaterView.x
                    }
                    if (this.floaterViewPrevY == -999F) {
                        this.floaterViewPrevY = this.floaterView.y
                    }
                    this.floaterView.x = this.floaterViewPrevX
                    this.floaterView.y = this.floaterViewPrevY
                    this.floaterView.visibility = View.VISIBLE
                    try {
                        this.floaterView.animate().cancel()
                        this.floaterView
                                .animate()
                                .scaleY(1.0f)
                                .scaleX(1.0f)
                                .alpha(targetAlpha)
                                .withEndAction {
                                    this.updateDragPosition()
                                    showCallback()
                                }
                                .setDuration(100)
                                .start()
                    } catch (e: Exception) {
                        // animation failures are ignored
                    }
                } else {
                    // Without animation, scale, alpha and visibility are set directly, and
                    // snapping and the callback run at once.
                    this.floaterView.scaleX = 1.0f
                    this.floaterView.scaleY = 1.0f
                    this.floaterView.alpha = targetAlpha
                    this.floaterView.visibility = View.VISIBLE
                    updateDragPosition()
                    showCallback()
                }
            }
        }
    }

    /***********************************************************************************************
     *
     * Inner Class
     *
     ***********************************************************************************************/

    //<editor-fold desc="핸들러">
    class LongPressHandler(
            private val dragHelper: CashButtonFloaterDragHelper,
    ) : Handler(Looper.getMainLooper()) {
        /**
         * Any message counts as a long press, so only the delayed LONG_PRESSED post in
         * onActionDown should reach it.
         */
        override fun handleMessage(msg: Message) {
            this.dragHelper.onLongClick()
        }
    }

    // Runs the drag loop: each ANIMATION_IN_TOUCH message applies the pending touch delta to the
    // view and posts the next one. It is an inner class so it can read the saved position and
    // build messages with newMessage.
    inner class PositionHandler(floaterView: View) : Handler(Looper.getMainLooper()) {
        /**
         * Holding the view weakly lets it be collected; the loop then stops.
         */
        private var mFloatingView : WeakReference<View>

        private var mStartedCode : Int = 0
        private var mStartTime : Long = 0

        private var mIsChangeState = false

        private var mStartX : Float = 0f
        private var mStartY : Float = 0f

        private var mTouchPositionX : Float = 0f
        private var mTouchPositionY : Float = 0f

        init {
            mFloatingView = WeakReference(floaterView)
        }

        /**
         * A collected view ends the loop and clears any queued update.
         */
        override fun handleMessage(msg: Message) {
            val view = mFloatingView.get()
            if(view == null){
                removeMessages(ANIMATION_IN_TOUCH)
                return
            }
            val what = msg.what
            val arg = msg.arg1
            // A TYPE_FIRST message (or a set mIsChangeState) starts a new loop from the saved
            // position and drops any delta queued before it.
            if(mIsChangeState || arg == TYPE_FIRST){
                mStartTime = if(mIsChangeState) SystemClock.uptimeMillis() else 0
                mStartX = floaterViewPrevX
                mStartY = floaterViewPrevY
                mStartedCode = what
                mIsChangeState = false
                mTouchPositionX = 0f
                mTouchPositionY = 0f
            }

            // The pending delta is added once per ANIMATION_REFRESH_TIME_MILLIS tick and then
            // cleared, until ACTION_UP or a new ACTION_DOWN removes ANIMATION_IN_TOUCH.
            view.x = view.x + mTouchPositionX
            view.y = view.y + mTouchPositionY
            mTouchPositionX = 0f
            mTouchPositionY = 0f

            // The next tick is posted ANIMATION_REFRESH_TIME_MILLIS later as TYPE_UPDATE with the
            // same what code, so the loop continues until its messages are removed.
            sendMessageAtTime(newMessage(what, TYPE_UPDATE),(SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS))
        }

        /**
         * Handler's sendMessage and delayed sends go through this method, so no message of either
         * kind is queued once the view is gone.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            val michFV = mFloatingView.get()
            return if(michFV != null){
                super.sendMessageAtTime(msg, uptimeMillis)
            }else{
                false
            }
        }

        /**
         * Deltas add up between ticks, so several moves within one 10 ms tick are applied
         * together.
         */
        fun updateTouchPosition(x: Float, y: Float){
            mTouchPositionX += x
            mTouchPositionY += y
        }

        /**
         * Sends the TYPE_FIRST message that resets the start state and begins the loop
         * immediately.
         */
        fun sendAnimationMessage(what: Int){
            sendMessage(newMessage(what, TYPE_FIRST))
        }
    }
    //endregion

    companion object {
        const val NAME = "OverlayCashButton#DragHelper"

        /**
         * Message phases carried in arg1: TYPE_FIRST starts a loop, and TYPE_UPDATE marks its
         * repeating ticks.
         */
        const val TYPE_FIRST = 0x0001
        const val TYPE_UPDATE = 0x0002

        /**
         * These what codes are used on separate handlers, so their equal or close values do not
         * clash.
         */
        const val LONG_PRESSED = 0x0000
        const val ANIMATION_IN_TOUCH = 0x000001

        const val FLING_FRICTION = 1.7f

        const val SPRING_STIFFNESS = 150f
        //partially bouncy
        const val SPRING_DAMPING_RATIO = 0.5f

        //velocity 업데이트 기준단위
        const val CURRENT_VELOCITY_UNITS = 1000

        //msg와 vibrate 사용기준
        const val LONG_PRESS_TIMEOUT = 350L
        /**
         * Interval, in milliseconds, between drag-loop ticks; VIBRATOR_DURATION is the default
         * vibration length in milliseconds.
         */
        const val ANIMATION_REFRESH_TIME_MILLIS = 10L
        const val VIBRATOR_DURATION = 35L

        /**
         * Divides the platform maximum fling velocity to get maxVelocity; for example 8000 becomes
         * 1000.
         */
        const val MAX_VELOCITY_SCALE_DOWN_VALUE = 8f
    }
}
