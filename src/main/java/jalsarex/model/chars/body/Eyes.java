/*
 * Eyes and their colour.
 */
package jalsarex.model.chars.body;

import jalsarex.model.colour.NamedColourIf;

import java.io.Serializable;

/**
 * Eyes.
 */
public class Eyes
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private NamedColourIf colourM;

    /** Create eyes of no set colour. */
    public Eyes()
    {
    }

    /** Copy other eyes. */
    public Eyes( final Eyes orig )
    {
        colourM = orig.colourM;
    }

    /** Set the colour. */
    public void setColour( final NamedColourIf colour )
    {
        colourM = colour;
    }
}
