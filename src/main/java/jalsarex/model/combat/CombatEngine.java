/*
 * Resolves the fights handed to it: each time chunk every fight has one exchange of blows, until
 * one side is dead. A fight with a suppressed side waits.
 */
package jalsarex.model.combat;

import jalsarex.Debug;
import jalsarex.model.act.ActionFight;
import jalsarex.model.msg.MsgList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Combat engine.
 */
public class CombatEngine
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final List<ActionFight> fightsM = new ArrayList<>();

    /**
     * Add a fight.
     */
    public void add( final ActionFight fight )
    {
        fightsM.add(fight);
    }

    /**
     * Run the fights for a time chunk and drop those that are over.
     *
     * @param mins minutes of the chunk
     * @param now current time
     * @param msgs output messages
     */
    public void elapse( final int mins, final long now, final MsgList msgs )
    {
        for ( final ActionFight fight : new ArrayList<>(fightsM) )
        {
            fight.perform(msgs);
            if ( Debug.isOnFor(CombatEngine.class) )
                Debug.debug(CombatEngine.class, fight.getAttacker().debugId() + " hp "
                            + fight.getAttacker().getStats().getHp() + " vs "
                            + fight.getDefender().debugId() + " hp "
                            + fight.getDefender().getStats().getHp());
            if ( fight.isOver() )
                fightsM.remove(fight);
        }
    }
}
