package com.zenvitec.buzzvideo.redux

/**
 * Anything dispatched to a [Store]: middlewares see it first, then the reducer.
 */
interface Action
