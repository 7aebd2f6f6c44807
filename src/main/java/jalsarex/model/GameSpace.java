/*
 * The whole game state: the registry of objects by id, space-level properties, the clock, the
 * player, dreams, factions, the message list and the global parameters. elapse moves the clock on
 * in chunks; each chunk runs the queued actions, then the combat engine, then every active
 * TimeCatchIf (activated areas and pending work).
 */
package jalsarex.model;

import jalsarex.Debug;
import jalsarex.model.act.ActionFight;
import jalsarex.model.act.ActionUser;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.combat.CombatEngine;
import jalsarex.model.dream.Dreams;
import jalsarex.model.loc.Area;
import jalsarex.model.msg.MsgList;
import jalsarex.model.time.TimeCatchIf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game space, the root of the model.
 */
public class GameSpace
        extends AbsVerify
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final IdMap idMapM = new IdMap();
    private final Map<String,Object> propsM = new HashMap<>();
    private final GameDateTime dateTimeM = new GameDateTime();
    private final Dreams dreamsM = new Dreams(this);
    private final List<Faction> factionsM = new ArrayList<>();
    private final MsgList msgListM = new MsgList();
    private final Globals globM = new Globals();
    private final CombatEngine combatM = new CombatEngine();
    /** Actions to run on the next time chunk. */
    private final List<ActionUser> queueM = new ArrayList<>();
    /** Things that elapse with time. */
    private final List<TimeCatchIf> activeM = new ArrayList<>();
    /** Top-level areas. */
    private final List<Area> areasM = new ArrayList<>();
    private IntelPerson playerM;

    /**
     * Registry of objects by id.
     */
    public IdMap getIdMap()
    {
        return idMapM;
    }

    /**
     * Get the property id + '.' + keyExtn, or the default.
     *
     * @param id object id
     * @param keyExtn key extension
     * @param def default value
     */
    public Object getProp( final String id, final String keyExtn, final Object def )
    {
        final String key = id + GameBase.idSepC + keyExtn;
        return propsM.containsKey(key) ? propsM.get(key) : def;
    }

    /**
     * Set a property.
     *
     * @return the old value
     */
    public Object setProp( final String key, final Object value )
    {
        return propsM.put(key, value);
    }

    /**
     * The game clock.
     */
    public GameDateTime getDateTime()
    {
        return dateTimeM;
    }

    /**
     * The player.
     */
    public IntelPerson getPlayer()
    {
        return playerM;
    }

    /**
     * Set the player.
     */
    public void setPlayer( final IntelPerson player )
    {
        playerM = player;
    }

    /**
     * The dreams.
     */
    public Dreams getDreams()
    {
        return dreamsM;
    }

    /**
     * The factions.
     */
    public List<Faction> getFactions()
    {
        return factionsM;
    }

    /**
     * Messages for the player.
     */
    public MsgList getMsgList()
    {
        return msgListM;
    }

    /**
     * Global parameters.
     */
    public Globals getGlob()
    {
        return globM;
    }

    /**
     * Add a top-level area.
     */
    public void add( final Area area )
    {
        areasM.add(area);
    }

    /**
     * Top-level areas.
     */
    public List<Area> getAreas()
    {
        return areasM;
    }

    /**
     * Queue an action for the next time chunk.
     */
    public void queue( final ActionUser action )
    {
        queueM.add(action);
    }

    /**
     * Hand a fight to the combat engine.
     */
    public void queueCombat( final ActionFight fight )
    {
        combatM.add(fight);
    }

    /**
     * Make something elapse with time.
     */
    public void activate( final TimeCatchIf thing )
    {
        if ( !activeM.contains(thing) )
            activeM.add(thing);
    }

    /**
     * Stop something elapsing with time.
     */
    public void deactivate( final TimeCatchIf thing )
    {
        activeM.remove(thing);
    }

    /**
     * Move the clock on, in chunks of at most Globals.getElapseTimeChunk() minutes.
     *
     * @param mins minutes to pass
     */
    public void elapse( final int mins )
    {
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "elapse(" + mins + ")");
        int left = mins;
        while ( left > 0 )
        {
            final int chunk = Math.min( left, globM.getElapseTimeChunk() );
            left -= chunk;
            dateTimeM.advance(chunk);
            final long now = dateTimeM.getTime();
            final List<ActionUser> actions = new ArrayList<>(queueM);
            queueM.clear();
            for ( final ActionUser action : actions )
                action.perform(msgListM);
            combatM.elapse(chunk, now, msgListM);
            // a copy, as elapse may activate or deactivate
            for ( final TimeCatchIf thing : new ArrayList<>(activeM) )
                if ( activeM.contains(thing) )
                    thing.elapse(chunk, now, msgListM);
        }
    }

    /**
     * Verify the top-level areas, and the dreams within them.
     */
    @Override
    public int verify( final AbsVerify parent )
    {
        int errCount = 0;
        for ( final Area area : areasM )
            errCount += area.verify(this);
        return errCount;
    }
}
