package com.zenvitec.buzzad.benefit.core.ad

/** The consumer shared by the ad callbacks, under the name some callers use. */
typealias AdConsumer = CallbackConsumer
