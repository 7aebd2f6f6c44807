/*
 * A trade that a character works at, in steps of a set number of minutes.
 */
package jalsarex.model.chars.job.jobs;

import jalsarex.model.GameBase;

/**
 * Trade job.
 */
public class JobTrade extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    private String nameM;
    private int stepTimeM = 30;

    /** Name of the trade. */
    public String getName()
    {
        return nameM;
    }

    /** Set the name of the trade. */
    public void setName( final String name )
    {
        nameM = name;
    }

    /** Minutes of one work step. */
    public int getStepTime()
    {
        return stepTimeM;
    }

    /** Set the minutes of one work step. */
    public void setStepTime( final int stepTime )
    {
        stepTimeM = stepTime;
    }
}
