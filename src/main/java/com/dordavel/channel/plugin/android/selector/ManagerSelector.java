/*
 * Turns manager ids into manager objects and passes them, with the channel, to a two-argument
 * action.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Action2;

/**
 * The managers to show for the channel: those of the given ids that are known, in order.
 */
public class ManagerSelector {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatchManagers(Action2 action, Map managers, Collection ids, Channel channel) {
        if (action == null) {
            return;
        }
        // Ids keep their order. Unknown ids and non-Manager values are skipped, and a repeated id
        // adds its manager twice. Ids [a, b, c] with only a and c stored give [A, C]; null inputs
        // give an empty list.
        List<Manager> result = new ArrayList<>();
        if (managers != null && ids != null) {
            for (Object id : ids) {
                Object manager = managers.get(id);
                if (manager instanceof Manager) {
                    result.add((Manager) manager);
                }
            }
        }
        // The action is called even when nothing matched, with an empty list.
        action.call(result, channel);
    }
}
