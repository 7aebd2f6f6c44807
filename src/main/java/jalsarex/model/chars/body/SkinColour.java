/*
 * The colour of skin, from its base colour.
 */
package jalsarex.model.chars.body;

import jalsarex.model.colour.NamedColourIf;

import java.io.Serializable;

/**
 * Skin colour.
 */
public class SkinColour
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private NamedColourIf baseColourM;

    /** Create of no set colour. */
    public SkinColour()
    {
    }

    /** Copy another skin colour. */
    public SkinColour( final SkinColour orig )
    {
        baseColourM = orig.baseColourM;
    }

    /** Set the base colour. */
    public void setBaseColour( final NamedColourIf colour )
    {
        baseColourM = colour;
    }
}
