/*
 * Physical state of a person: hit points and arousal.
 */
package jalsarex.model.chars;

import java.io.Serializable;

/**
 * Stats of a person.
 */
public class Stats
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private int hpM;
    private int arousalM;

    /**
     * Create with hit points.
     */
    public Stats( final int hp )
    {
        hpM = hp;
    }

    /**
     * Copy another person's stats.
     */
    public Stats( final Stats orig )
    {
        hpM = orig.hpM;
        arousalM = orig.arousalM;
    }

    /**
     * Hit points left.
     */
    public int getHp()
    {
        return hpM;
    }

    /**
     * Take damage from the hit points.
     */
    public void damage( final int amount )
    {
        hpM -= amount;
    }

    /**
     * Arousal.
     */
    public int getArousal()
    {
        return arousalM;
    }

    /**
     * Raise the arousal.
     */
    public void arouse( final int amount )
    {
        arousalM += amount;
    }
}
