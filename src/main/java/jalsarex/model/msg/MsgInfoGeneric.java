/*
 * A message whose text is a pattern formatted with its arguments at the time it is made.
 */
package jalsarex.model.msg;

import jalsarex.text.util.TextReflFormatter;

import java.io.Serializable;

/**
 * Informational message from a pattern.
 */
public class MsgInfoGeneric
        implements MsgIf, Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final String textM;

    /**
     * Create from a pattern and its arguments.
     *
     * @param pattern text with formatter tags
     * @param args arguments $0, $1, ...
     */
    public MsgInfoGeneric( final String pattern, final Object... args )
    {
        textM = new TextReflFormatter().format(pattern, args);
    }

    @Override
    public String getText()
    {
        return textM;
    }

    @Override
    public String toString()
    {
        return textM;
    }
}
