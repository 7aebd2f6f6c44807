/*
 * Hair: its style and colour.
 */
package jalsarex.model.chars.body;

import jalsarex.model.colour.NamedColourIf;

import java.io.Serializable;

/**
 * Hair.
 */
public class Hair
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private String styleM = "short";
    private NamedColourIf colourM;

    /** Create short hair. */
    public Hair()
    {
    }

    /** Copy other hair. */
    public Hair( final Hair orig )
    {
        styleM = orig.styleM;
        colourM = orig.colourM;
    }

    /** Style. */
    public String getStyle()
    {
        return styleM;
    }

    /** Set the style. */
    public void setStyle( final String style )
    {
        styleM = style;
    }

    /** Set the colour. */
    public void setColour( final NamedColourIf colour )
    {
        colourM = colour;
    }
}
