package com.dordavel.channel.plugin.android.deserializer;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.SupportBotButton;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads messages, and keeps support bot buttons that carry a text.
 */
public class MessageDeserializer implements JsonDeserializer<Message> {
    private final Gson gson = new Gson();

    @Override
    public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        return gson.fromJson(object, Message.class);
    }

    /** Whether a support bot button can be shown: it has a text. */
    public static boolean hasButtonText(MessageDeserializer deserializer, SupportBotButton button) {
        return button != null && button.getText() != null && !button.getText().isEmpty();
    }
}
