/*
 * The game clock in minutes. Play starts in the year 1000, so a time of 0 lies far in the past.
 */
package jalsarex.model;

import java.io.Serializable;

/**
 * Game date and time.
 */
public class GameDateTime
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private static final long minPerYearC = 365L * 1440;

    /** Current time in minutes. */
    private long timeM = 1000 * minPerYearC + 8 * 60;

    /**
     * Get the current time in minutes.
     */
    public long getTime()
    {
        return timeM;
    }

    /**
     * Move the clock on.
     *
     * @param mins minutes to advance
     */
    public void advance( final int mins )
    {
        timeM += mins;
    }

    /**
     * Current time as a string.
     */
    public String getDateStr()
    {
        return getDateStr(timeM);
    }

    /**
     * A time as a string, such as "year 1000 day 1 08:00".
     */
    public String getDateStr( final long time )
    {
        final long day = time % minPerYearC / 1440;
        final long min = time % 1440;
        return String.format( "year %d day %d %02d:%02d", time / minPerYearC, day + 1
                            , min / 60, min % 60 );
    }

    /**
     * Minutes between two times, whatever their order.
     */
    public static int minDiffAbs( final long time1, final long time2 )
    {
        return (int) Math.abs( time2 - time1 );
    }

    /**
     * Minutes from one time to another.
     */
    public static int minDiffRnd( final long from, final long to )
    {
        return (int) (to - from);
    }
}
