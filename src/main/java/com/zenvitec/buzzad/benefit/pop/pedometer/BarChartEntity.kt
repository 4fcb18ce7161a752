package com.zenvitec.buzzad.benefit.pop.pedometer

/**
 * One bar of the step history chart: the step count of one day, in the chart's day order.
 */
typealias BarChartEntity = Long
