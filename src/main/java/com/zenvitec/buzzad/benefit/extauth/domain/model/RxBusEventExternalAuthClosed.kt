package com.zenvitec.buzzad.benefit.extauth.domain.model

/**
 * Published on the RxBus when the external-auth screen closes.
 */
class RxBusEventExternalAuthClosed
