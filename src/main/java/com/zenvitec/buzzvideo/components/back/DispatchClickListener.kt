/*
 * Routes one click to one of three handlers picked by branch, casting owner and payload to the
 * types that branch expects.
 */
package com.zenvitec.buzzvideo.components.back

import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity

// Shared click handler; branch selects how owner and payload are interpreted.
class DispatchClickListener(val owner: Any, val payload:Any,val branch:Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(branch){
            // Same action that BackButtonComponent's own click lambda dispatches; payload must be
            // the ViewGroup whose context is used.
            0 -> {
                (owner as BackButtonComponent<*>).store.dispatch(ScreenAction.ClickBackBtn((payload as ViewGroup).context))
            }
            1 -> {
                ChatActivity.onPayloadButtonClick(owner as ChatActivity, payload as String, view)
            }
            else -> {
                LoungeActivity.openChatItem(owner as LoungeActivity, payload as ChatItem, view)
            }
        }
    }
}
