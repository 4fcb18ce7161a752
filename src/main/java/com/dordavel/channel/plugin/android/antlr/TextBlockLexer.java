/*
 * Turns a character stream into ANTLR tokens by scanning by hand. Each nextToken call looks at the
 * current character and takes a whole tag, or a ${...} variable, when its closing character exists
 * further on; otherwise it runs text up to the next '<' or '$'. The scan position, line and column
 * are state shared across calls and advanced after each token, so tokens must be pulled in order.
 */
package com.dordavel.channel.plugin.android.antlr;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.CommonTokenFactory;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenFactory;
import org.antlr.v4.runtime.TokenSource;
import org.antlr.v4.runtime.misc.Interval;
import org.antlr.v4.runtime.misc.Pair;

/**
 * Splits message markup into tokens: text, opening tags ({@code <b>}, {@code <link value="...">}),
 * closing tags and {@code ${variable}}s.
 */
public class TextBlockLexer implements TokenSource {
    /**
     * Type numbers the parser's switch compares against; the end token uses ANTLR's Token.EOF
     * instead.
     */
    public static final int TEXT = 1;
    public static final int TAG_OPEN = 2;
    public static final int TAG_CLOSE = 3;
    public static final int VARIABLE = 4;

    private final CharStream input;
    private TokenFactory<?> factory = CommonTokenFactory.DEFAULT;
    /**
     * Index of the next unread character; each token ends just before it.
     */
    private int position = 0;
    private int line = 1;
    private int column = 0;

    public TextBlockLexer(CharStream input) {
        this.input = input;
    }

    private int size() {
        return input.size();
    }

    private char at(int index) {
        return (char) input.getText(Interval.of(index, index)).codePointAt(0);
    }

    private int indexOf(char c, int from) {
        for (int i = from; i < size(); i++) {
            if (at(i) == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Token nextToken() {
        if (position >= size()) {
            return make(Token.EOF, position, position - 1);
        }
        int start = position;
        int type;
        int end;
        // Example for "a<b>c": TEXT "a" (0..0), TAG_OPEN "<b>" (1..3), then TEXT "c" (4..4).
        char c = at(start);
        int close;
        // The search starts at the '<' itself, so close is greater than start exactly when some
        // '>' follows; a '<' with no later '>' falls to the text branch.
        if (c == '<' && (close = indexOf('>', start)) > start) {
            // Only the character right after '<' decides: "</b>" is a closing tag, "< /b>" an
            // opening one.
            type = start + 1 < size() && at(start + 1) == '/' ? TAG_CLOSE : TAG_OPEN;
            end = close;
        } else if (c == '$' && start + 1 < size() && at(start + 1) == '{' && (close = indexOf('}', start)) > start) {
            type = VARIABLE;
            end = close;
        } else {
            type = TEXT;
            end = start;
            // Stops before any '<' or '$', even one that starts no tag or variable; that character
            // then begins the next token.
            while (end + 1 < size() && at(end + 1) != '<' && at(end + 1) != '$') {
                end++;
            }
        }
        position = end + 1;
        // Made before the loop below, so the token carries the line and column where it starts.
        Token token = make(type, start, end);
        for (int i = start; i <= end; i++) {
            if (at(i) == '\n') {
                line++;
                column = 0;
            } else {
                column++;
            }
        }
        return token;
    }

    private Token make(int type, int start, int stop) {
        // Stop below start happens only for the end token, which gets the text "<EOF>" and an
        // empty span.
        String text = stop >= start ? input.getText(Interval.of(start, stop)) : "<EOF>";
        CommonToken token = new CommonToken(new Pair<>(this, input), type, Token.DEFAULT_CHANNEL, start, stop);
        token.setText(text);
        token.setLine(line);
        token.setCharPositionInLine(column);
        return token;
    }

    @Override
    public int getLine() {
        return line;
    }

    @Override
    public int getCharPositionInLine() {
        return column;
    }

    @Override
    public CharStream getInputStream() {
        return input;
    }

    @Override
    public String getSourceName() {
        return input.getSourceName();
    }

    @Override
    public void setTokenFactory(TokenFactory<?> factory) {
        this.factory = factory;
    }

    @Override
    public TokenFactory<?> getTokenFactory() {
        return factory;
    }
}
