/*
 * The colouring of a body.
 */
package jalsarex.model.chars.body;

import java.io.Serializable;

/**
 * Body colouring.
 */
public class BodyColour
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final SkinColour skinM;

    /** Create default colouring. */
    public BodyColour()
    {
        skinM = new SkinColour();
    }

    /** Copy other colouring. */
    public BodyColour( final BodyColour orig )
    {
        skinM = new SkinColour(orig.skinM);
    }

    /** Skin colour. */
    public SkinColour getSkinColour()
    {
        return skinM;
    }
}
