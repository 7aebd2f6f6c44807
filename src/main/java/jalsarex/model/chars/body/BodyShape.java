/*
 * A body shape measured from body stats.
 */
package jalsarex.model.chars.body;

import jalsarex.model.chars.BodyStats;

import java.io.Serializable;

/**
 * Body shape.
 */
public class BodyShape
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final int massM;

    /**
     * Create from stats.
     */
    public BodyShape( final BodyStats stats )
    {
        massM = stats.getMass();
    }

    /** Mass in kg. */
    public int getMass()
    {
        return massM;
    }
}
