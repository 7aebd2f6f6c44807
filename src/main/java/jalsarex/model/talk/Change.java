/*
 * A change made by evaluating an expression, such as before or after a dream.
 */
package jalsarex.model.talk;

import java.io.Serializable;

/**
 * Change expression.
 */
public class Change
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private String exprM;

    /** Expression. */
    public String getExpr()
    {
        return exprM;
    }

    /** Set the expression. */
    public void setExpr( final String expr )
    {
        exprM = expr;
    }

    @Override
    public String toString()
    {
        return exprM;
    }
}
