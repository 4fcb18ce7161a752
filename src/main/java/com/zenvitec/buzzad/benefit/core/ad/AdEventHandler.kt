package com.zenvitec.buzzad.benefit.core.ad

/** The result consumer shared by the ad callbacks, under the name some callers use. */
typealias AdEventHandler = ResultConsumer
