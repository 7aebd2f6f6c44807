/*
 * A mutable integer value, such as a stat or a factor, that modifiers combine into.
 */
package jalsarex.model;

import java.io.Serializable;

/**
 * Variable integer value.
 */
public class Var
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private int valueM;

    /**
     * Create with a value.
     */
    public Var( final int value )
    {
        valueM = value;
    }

    /**
     * Copy another variable's value.
     */
    public Var( final Var orig )
    {
        valueM = orig.valueM;
    }

    /**
     * Get the value.
     */
    public int getValue()
    {
        return valueM;
    }

    /**
     * Set the value.
     */
    public void setValue( final int value )
    {
        valueM = value;
    }

    /**
     * Add to the value.
     */
    public void add( final int amount )
    {
        setValue( getValue() + amount );
    }

    /**
     * Scale a value by a factor in thousandths, value*thou/1000, without int overflow.
     *
     * @param thou factor in thousandths
     * @param value value to scale
     */
    public static int safeScale( final int thou, final int value )
    {
        return (int) (((long) value * thou) / 1000);
    }

    @Override
    public String toString()
    {
        return Integer.toString(valueM);
    }
}
