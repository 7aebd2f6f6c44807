/*
 * The dreams of a game space. start picks one of the available dreams, weighted by priority,
 * after a chance roll that dreams set to ignore chance skip, and starts it; stop ends the running
 * dream.
 */
package jalsarex.model.dream;

import jalsarex.model.GameSpace;
import jalsarex.model.msg.MsgList;
import jalsarex.text.util.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dreams of a space.
 */
public class Dreams
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final GameSpace spaceM;
    private final List<Dream> dreamsM = new ArrayList<>();
    /** Chance in percent that a dream comes at all. */
    private int chanceM = 50;
    private Dream runningM;

    /**
     * Create for a space.
     */
    public Dreams( final GameSpace space )
    {
        spaceM = space;
    }

    /** Add a dream. */
    public void add( final Dream dream )
    {
        dreamsM.add(dream);
    }

    /** The dreams. */
    public List<Dream> getDreams()
    {
        return dreamsM;
    }

    /** The running dream, null if none. */
    public Dream getRunning()
    {
        return runningM;
    }

    /** Set the chance in percent that a dream comes. */
    public void setChance( final int percent )
    {
        chanceM = percent;
    }

    /**
     * Start a dream, if one comes.
     *
     * @param msgs output messages
     * @return the dream started, or null
     */
    public Dream start( final MsgList msgs )
    {
        if ( runningM != null )
            return null;
        final boolean chance = TextUtil.random(100) < chanceM;
        final List<Dream> candidates = new ArrayList<>();
        int total = 0;
        for ( final Dream dream : dreamsM )
            if ( (chance || dream.isIgnoreChance()) && dream.isAvailable() )
            {
                candidates.add(dream);
                total += dream.getPriority();
            }
        if ( candidates.isEmpty() )
            return null;
        int roll = TextUtil.random(total);
        for ( final Dream dream : candidates )
        {
            roll -= dream.getPriority();
            if ( roll < 0 )
            {
                runningM = dream;
                dream.dreamStart(msgs);
                return dream;
            }
        }
        return null;
    }

    /**
     * End the running dream.
     */
    public void stop()
    {
        if ( runningM == null )
            return;
        final Dream dream = runningM;
        runningM = null;
        dream.dreamEnd( spaceM.getMsgList() );
    }
}
