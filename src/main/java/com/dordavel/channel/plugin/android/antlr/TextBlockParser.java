/*
 * Walks the token stream from index 0 to the end token and feeds a message parser. Text and
 * variable tokens are appended. Opening tags are opened with their attributes and pushed on a
 * stack. Closing tags close the latest open tag with the same name. Tags still open at the end are
 * closed, innermost first.
 */
package com.dordavel.channel.plugin.android.antlr;

import com.dordavel.channel.plugin.android.util.message.MessageParser;

import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the lexer's tokens into a message parser: text is appended, tags open and close styles
 * (an unclosed tag ends with the text), variables are filled in.
 */
public class TextBlockParser {
    /**
     * Group 1 is the tag name, letters only, after "<" or "</" and optional spaces.
     */
    private static final Pattern TAG_NAME = Pattern.compile("</?\\s*([A-Za-z]+)");
    /**
     * Matches name="value" pairs in double quotes; unquoted values are not picked up.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z]+)\\s*=\\s*\"([^\"]*)\"");

    private final TokenStream tokens;

    public TextBlockParser(TokenStream tokens) {
        this.tokens = tokens;
    }

    public void parse(MessageParser parser) {
        Deque<MessageParser.Tag> open = new ArrayDeque<>();
        int index = 0;
        Token token;
        while ((token = tokens.get(index)).getType() != Token.EOF) {
            String text = token.getText();
            switch (token.getType()) {
                case TextBlockLexer.TAG_OPEN: {
                    Matcher name = TAG_NAME.matcher(text);
                    // A tag without a letter name, such as "<1>", is skipped and pushes nothing.
                    if (name.find()) {
                        MessageParser.Tag tag = parser.openTag(name.group(1));
                        Matcher attribute = ATTRIBUTE.matcher(text);
                        while (attribute.find()) {
                            MessageParser.setTagAttribute(parser, tag, attribute.group(1), attribute.group(2));
                        }
                        open.push(tag);
                    }
                    break;
                }
                case TextBlockLexer.TAG_CLOSE: {
                    Matcher name = TAG_NAME.matcher(text);
                    if (name.find()) {
                        // The deque iterates from its most recent push, so in "<b><i><b>" a "</b>"
                        // ends the inner b and leaves i open.
                        for (MessageParser.Tag tag : open) {
                            if (tag.getName().equals(name.group(1))) {
                                open.remove(tag);
                                MessageParser.closeTag(parser, tag);
                                // Leaving the loop right after the removal keeps iteration from
                                // going on over the changed deque.
                                break;
                            }
                        }
                    }
                    break;
                }
                case TextBlockLexer.VARIABLE:
                    // Strips "${" and "}" and trims: "${ name }" gives "name".
                    MessageParser.appendVariable(parser, text.substring(2, text.length() - 1).trim());
                    break;
                default:
                    MessageParser.appendText(parser, text);
                    break;
            }
            index++;
        }
        while (!open.isEmpty()) {
            MessageParser.closeTag(parser, open.pop());
        }
    }
}
