/*
 * Measurements of a body shape from the XML "stats" and "fatter" elements.
 */
package jalsarex.model.chars;

import java.io.Serializable;

/**
 * Body measurements.
 */
public class BodyStats
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private int massM;
    private int heightM;
    private int gainThouM = 1000;

    /** Mass in kg. */
    public int getMass()
    {
        return massM;
    }

    /** Set the mass in kg. */
    public void setMass( final int mass )
    {
        massM = mass;
    }

    /** Height in cm. */
    public int getHeight()
    {
        return heightM;
    }

    /** Set the height in cm. */
    public void setHeight( final int height )
    {
        heightM = height;
    }

    /** Proportion of the mass gained, in thousandths. */
    public int getGainThou()
    {
        return gainThouM;
    }

    /** Set the proportion of the mass gained, in thousandths. */
    public void setGainThou( final int gainThou )
    {
        gainThouM = gainThou;
    }
}
