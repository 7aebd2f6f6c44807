/*
 * The mind of an intelligent person.
 */
package jalsarex.model.chars;

import java.io.Serializable;

/**
 * Mind.
 */
public class Mind
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final Sleep sleepM;

    /**
     * Create a rested mind.
     */
    public Mind()
    {
        sleepM = new Sleep();
    }

    /**
     * Copy another mind.
     */
    public Mind( final Mind orig )
    {
        sleepM = new Sleep(orig.sleepM);
    }

    /**
     * Sleep of the mind.
     */
    public Sleep getSleep()
    {
        return sleepM;
    }
}
