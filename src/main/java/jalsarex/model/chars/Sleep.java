/*
 * How a mind sleeps: the sleep factor sets how fast tiredness builds, refreshInit starts rested.
 */
package jalsarex.model.chars;

import jalsarex.Debug;

import java.io.Serializable;

/**
 * Sleep of a mind.
 */
public class Sleep
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private int sleepFacM = 1000;
    private int tirednessM;

    /**
     * Create rested.
     */
    public Sleep()
    {
    }

    /**
     * Copy another sleep.
     */
    public Sleep( final Sleep orig )
    {
        sleepFacM = orig.sleepFacM;
        tirednessM = orig.tirednessM;
    }

    /**
     * Set the sleep factor in thousandths; 0 never tires.
     */
    public void setSleepFac( final int fac )
    {
        sleepFacM = fac;
    }

    /**
     * Start rested.
     */
    public void refreshInit()
    {
        tirednessM = 0;
    }

    /**
     * Turn debug output on or off.
     */
    public void setDebug( final boolean on )
    {
        if ( on )
            Debug.add(this);
        else
            Debug.remove(this);
    }
}
