/*
 * A chats screen built in code: a vertical list area with a start button under it. ChatsPresenter
 * delivers pages of items to showChats, which appends one text row per chat. updateStartButton
 * shows or hides the button.
 */
package com.dordavel.channel.plugin.android.activity.chats;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;
import com.dordavel.channel.plugin.android.enumerate.StartButtonState;

import java.util.List;

/**
 * All of the user's chats, with a button to start another.
 */
public class ChatsActivity extends BaseActivity {
    private LinearLayout listLayout;
    private Button startButton;

    @Override
    public boolean onCreate() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);
        startButton = new Button(this);
        root.addView(startButton);
        setContentView(root);
        // The presenter gets this activity as its view, so the screen's views must exist before it
        // is bound.
        bindPresenter(new ChatsPresenter(this));
        return true;
    }

    void showChats(List<?> items, int from, int to) {
        // The range is clamped to the list. For example, from -2 and to 10 over 5 items shows
        // indices 0 to 4. Rows are appended, so earlier pages stay on screen.
        for (int i = Math.max(0, from); i < Math.min(to, items.size()); i++) {
            Object item = items.get(i);
            // Items that are not ChatItem are skipped and add no row.
            if (item instanceof ChatItem) {
                TextView row = new TextView(this);
                row.setText(((ChatItem) item).getPlainText());
                listLayout.addView(row);
            }
        }
    }

    public static void updateStartButton(ChatsActivity activity, StartButtonState state) {
        // GONE, rather than INVISIBLE, frees the button's space. A null state hides it just as
        // HIDDEN does.
        activity.startButton.setVisibility(state == null || state == StartButtonState.HIDDEN ? View.GONE : View.VISIBLE);
    }
}
