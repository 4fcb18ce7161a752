/*
 * Action carrying one visibility flag, implementing BuzzVideoAction directly rather than through a
 * sealed family.
 */
package com.zenvitec.buzzvideo.redux

data class UpdateVisibilityAction(val visible: Boolean) : BuzzVideoAction
