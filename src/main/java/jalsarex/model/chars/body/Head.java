/*
 * The head of a body: hair and eyes.
 */
package jalsarex.model.chars.body;

import java.io.Serializable;

/**
 * Head.
 */
public class Head
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final Hair hairM;
    private final Eyes eyesM;

    /** Create with default hair and eyes. */
    public Head()
    {
        hairM = new Hair();
        eyesM = new Eyes();
    }

    /** Copy another head. */
    public Head( final Head orig )
    {
        hairM = new Hair(orig.hairM);
        eyesM = new Eyes(orig.eyesM);
    }

    /** Hair. */
    public Hair getHair()
    {
        return hairM;
    }

    /** Eyes. */
    public Eyes getEyes()
    {
        return eyesM;
    }
}
