package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class BarChartView: View {
  var mode: String? = null

  val WEEK = "week"
  val MONTH = "month"

  val TAG = "BarChartView"

  // variables for paint
  val paintAxisX: Paint = Paint()
  val paintAxisXHalf: Paint = Paint()
  val paintAxisXHalfText: Paint = Paint()
  val paintBar: Paint = Paint()
  val paintLegend: Paint = Paint()
  val paintDataLabel: Paint = Paint()
  val paintBarDisabled: Paint = Paint()
  val paintDataLabelDisabled: Paint = Paint()

  var data: ArrayList<Long> = arrayListOf()
  var maxValue: Long = 0
  var minValue: Long = 0
  var maxIndex = 0

  val calendar = Calendar.getInstance()
  val date = Date()
  val formatLegendWeek: SimpleDateFormat = SimpleDateFormat("EEE", Locale.getDefault()) // mon (*day of week)
  val formatLegendMonth: SimpleDateFormat = SimpleDateFormat("M.d", Locale.getDefault()) // 12.12 (*month.day)

  val path = Path() // dotted line

  val textBounds = Rect()

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      val ta: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.BarChartView, 0, 0)
      mode = ta.getString(R.styleable.BarChartView_bz_pop_bar_chart_mode)
      ta.recycle()

      // initialize
      // init paintAxisX
      paintAxisX.setStrokeWidth(dpToPx(context, 1f).toFloat())
      paintAxisX.setColor(ContextCompat.getColor(context, R.color.bzv_gray_light))

      // init paintAxisXHalf
      paintAxisXHalf.setStrokeWidth(dpToPx(context, 1f).toFloat())
      paintAxisXHalf.setColor(ContextCompat.getColor(context, R.color.bzv_gray_lighter))
      paintAxisXHalf.setStyle(Paint.Style.STROKE)
      paintAxisXHalf.setPathEffect(DashPathEffect(floatArrayOf(2.5f, 2.5f), 0f))

      // init paintAxisXHalfText
      paintAxisXHalfText.setColor(ContextCompat.getColor(context, R.color.bzv_gray_light))
      paintAxisXHalfText.setAntiAlias(true)
      paintAxisXHalfText.setTextSize(dpToPx(context, 8f).toFloat())

      // init paintLegend
      paintLegend.setAntiAlias(true)
      paintLegend.setTextSize(dpToPx(context, 9f).toFloat())
      paintLegend.setTextAlign(Paint.Align.CENTER)
      paintLegend.setColor(ContextCompat.getColor(context, R.color.bzv_gray_darker))

      // init paintBar
      paintBar.setColor(ContextCompat.getColor(context, R.color.bzv_status_best))
      paintBar.setStrokeWidth(dpToPx(context, 2.2f).toFloat())
      paintBarDisabled.setColor(ContextCompat.getColor(context, R.color.bzv_gray_lighter))
      paintBarDisabled.setStrokeWidth(dpToPx(context, 2.2f).toFloat())

      // init paintDataLabel
      paintDataLabel.setColor(ContextCompat.getColor(context, R.color.bzv_status_best))
      paintDataLabel.setAntiAlias(true)
      paintDataLabel.setTextSize(dpToPx(context, 8f).toFloat())
      paintDataLabelDisabled.setColor(ContextCompat.getColor(context, R.color.bzv_gray_light))
      paintDataLabelDisabled.setAntiAlias(true)
      paintDataLabelDisabled.setTextSize(dpToPx(context, 8f).toFloat())
  }

  public override fun onDraw(canvas: Canvas?) {
      super.onDraw(canvas)
      // Empty data draws nothing, not even the x axis.
      if (data.isEmpty()) {
          return
      }

      // pos variables
      val yAxisY = height * 0.8f
      val xStartMargin = width * 0.1f
      val xSpace = width - 2 * xStartMargin
      var legend: String

      // number of bars
      val dataSize = when (mode) {
          WEEK -> 7
          MONTH -> 30
          else -> 7
      }

      if (mode == MONTH) {
        val half = maxValue / 2
        // Integer division cuts off the remainder, so a half of 2500 shows as "2k", while 800
        // stays "800".
        legend = if (half >= 1000) {
          (half / 1000).toString() + "k"
        } else {
          half.toString()
        }
        paintAxisXHalfText.getTextBounds(legend, 0, legend.length, textBounds)
        // The half-line label sits in the right margin, 6dp beyond where the dashed line ends.
        val xStartPos = (width-xStartMargin) + dpToPx(context, 6f)
        val yStartPos = (height/2.0f) + dpToPx(context, 6f)
        // draw horizontal line at height middle as standard
        path.moveTo(0f, height/2.0f)
        path.lineTo(width-xStartMargin, height/2.0f)
        canvas?.drawPath(path, paintAxisXHalf)
        // The save/restore pair keeps the -45° rotation off the later drawing calls.
        canvas?.save()
        canvas?.rotate(-45f, xStartPos, yStartPos)
        canvas?.drawText(legend, xStartPos, yStartPos, paintAxisXHalfText)
        canvas?.restore()
      }

      if (dataSize > 0) {
          for (i in 0.rangeTo(dataSize-1)) {
            // reset calendar to the current time
            calendar.timeInMillis = System.currentTimeMillis()
            // subtract number of days from current calendar
            calendar.add(Calendar.DAY_OF_MONTH, -(dataSize - i - 1))
            date.time = calendar.timeInMillis

            // With width 1000, the bars go from x = 100 to x = 900. The week step is 800 / 6 ≈
            // 133.3. dataSize is 7 or 30, so the divisor is never zero.
            val xPos = xStartMargin + (xSpace / (dataSize-1)) * i
            // data is aligned to the last bar; missing leading bars get 0
            val value = try {
                // Data is right-aligned to the last bar. With 7 bars and 5 values, bars 0 and 1
                // get 0 and bar 2 reads data[0]. With 10 values, the offset is negative, so bars
                // read data[3] to data[9], the last 7.
                if (data.size < dataSize && dataSize - data.size > i) 0L else data[i - (dataSize - data.size)]
            } catch (ex: IndexOutOfBoundsException) {
                // when IndexOutOfBoundsException occurs, return
                return
            }

            var paintBarReference = if (value == 0L) { paintBarDisabled } else { paintBar }
            var paintDataLabelReference = if (value == 0L) { paintDataLabelDisabled } else { paintDataLabel }
            val barHeight = if (value == 0L) {
                // if value is 0
                yAxisY - dpToPx(context, 5f)
            } else {
                // scale the bar against the highest value
                ((yAxisY - (height - yAxisY)) * (1 - (value / maxValue.toFloat()))) + (height - yAxisY)
            }

            // draw lines, given from above calculations
            canvas?.drawLine(xPos, yAxisY, xPos, barHeight, paintBarReference)

            // draw data label on top of bar graph when ...
            // mode is WEEK
            // OR mode is MONTH and current index has the highest value of data array (indicated by maxIndex)
            if (mode == WEEK || (mode == MONTH && maxIndex == i - (dataSize - data.size)) ) {
                val barLabelYpos = barHeight - 10f
                canvas?.save();
                canvas?.rotate(-45f, xPos, barLabelYpos);
                canvas?.drawText(value.toString(), xPos, barLabelYpos, paintDataLabelReference)
                canvas?.restore();
            }
            // draw x legend below the axis when ...
            if (mode == WEEK) {
                // as "Mon" "Tue" "Wed" ...
              legend = formatLegendWeek.format(date)
              drawLegend(legend, canvas, xPos, yAxisY)
            } else if (mode == MONTH && i % 7 == 0) {
              // as "1.1" "1.8" "1.15" "1.22" ...
                legend = formatLegendMonth.format(date)
                drawLegend(legend, canvas, xPos, yAxisY)
            }
        }
    }
    // draw horizontal line at yAxis
    canvas?.drawLine(0f, yAxisY, width.toFloat(), yAxisY, paintAxisX)
  }

  fun drawLegend(text: String, canvas:Canvas?, x:Float, y:Float) {
      if (canvas != null) {
          // ascent is negative, so subtracting (ascent + descent) moves the baseline down by about
          // the text height. That puts the text below the axis, with a 20px gap.
          canvas.drawText(text, x, y - (paintLegend.descent() + paintLegend.ascent()) + 20f, paintLegend);
      }
  }

  fun setChartData(data: ArrayList<Long>) {
      this.data = data
      maxValue = (data.maxOrNull() ?: 0).toLong()
      minValue = (data.minOrNull() ?: 0).toLong()
      // determine index of the highest value so only one label can be drawn
      for (i in data.size -1 downTo 0) {
          if (data[i] == maxValue) {
              maxIndex = i
              break
          }
      }
      // invoke onDraw
      invalidate()
  }

  // sets the color of the bars and their data labels
  fun setColor(color: Int) {
      // These colors take effect on the next draw.
      paintBar.setColor(color)
      paintDataLabel.setColor(color)
  }

  fun dpToPx(context: Context, dp: Float): Int {
      val density = context.resources.displayMetrics.density
      // At density 2.75, 1dp gives 2.75 + 0.5 = 3.25, which becomes 3px.
      return (dp * density + 0.5f).toInt() // +0.5f to round to nearest
  }
}
