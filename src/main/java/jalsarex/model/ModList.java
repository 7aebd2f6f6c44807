/*
 * Tracks the modifiers currently acting on one animal and folds them into stat values on request.
 * Every added modifier goes into the active list that sum reads. Timed modifiers are also entered
 * in a second list with an absolute expiry time. Once that time is reached, elapse or catchup
 * removes them from both lists, after first letting the modifier react through expire. regenerate
 * clears all timed modifiers plus any SPELL or CURSE ones in one go. Both lists are private, so
 * add, remove, regenerate and the time methods keep them in step.
 */
package jalsarex.model;

import jalsarex.Debug;
import jalsarex.model.chars.Animal;
import jalsarex.model.chars.Person;
import jalsarex.model.msg.MsgList;
import jalsarex.model.time.TimeCatchIf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of stuff that does stuff to basic physical
 * and mental stats. Permanent items should add directly
 * to base stats.
 */
public class ModList<ModType extends Mod>
        implements Serializable, TimeCatchIf
{
    private static final long serialVersionUID = 2012090301L;

    /**
     * Back pointer to animal.
     */
    private final Animal animalM;

    /**
     * Active modifiers assumed to be ready to be combined.
     */
    private final List<ModType> modsM = new ArrayList<>();

    /**
     * Active modifiers with expiry times.
     */
    private final List<TimedModEntry> timedModsM = new ArrayList<>();

    /**
     * Create an empty mod list.
     *
     * @param anim animal object
     */
    public ModList( final Animal anim)
    {
        animalM = anim;
    }

    /**
     * Create from an original mod list. Used to clone animal.
     *
     * @param orig original mod list
     * @param anim animal object
     */
    public ModList( final ModList orig, final Animal anim)
    {
        animalM = anim;
        // Copies the list contents, not the modifiers. The new list refers to the same modifier
        // and timed-entry objects, so their expiry times carry over to the cloned animal.
        modsM.addAll(orig.modsM);
        timedModsM.addAll(orig.timedModsM);
    }

    /**
     * Add a new modifier to the list. If the modifier has
     * a time limit then add to timed list.
     *
     * @param mod modifier to add
     * @param gameTime game time
     */
    public void add( final ModType mod
                   , final GameDateTime gameTime )
    {
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "add(" + mod + ", " + gameTime.getDateStr()+")");
        // A timed modifier's expiry is fixed from the current game time. For example, an expiry of
        // 60 added at time 1000 expires once time reaches 1060. The modifier also joins modsM
        // below, so sum sees it at once.
        if ( mod.isTimed() )
            timedModsM.add( new TimedModEntry( mod, gameTime.getTime() ) );
        modsM.add(mod);
    }

    /**
     * Remove modifier from the list. If the modifier has
     * a time limit then remove from timed list.
     *
     * @param mod modifier to remove
     */
    public void remove( final ModType mod )
    {
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "remove(" + mod + ")");
        // Removal from modsM uses equals, while removeTimed matches the timed entry by identity.
        modsM.remove(mod);
        if ( mod.isTimed() )
            removeTimed(mod);
    }

    /**
     * Combine base with the modifiers of the given type.
     *
     * @param base original base value
     * @param modNum  modifier-type number
     */
    public Var sum( final Var base, final int modNum )
    {
        // The accumulator starts from base, and each modifier with a matching number combines into
        // it in list order. With no match, the starting value is returned as it is.
        final Var acc = new Var(base);
        for ( final ModType mod : modsM)
        {
            // if modifier matches
            if ( mod.getNum() == modNum )
                mod.combine(acc);
        }
        return(acc);
    }

    /**
     * Remove all non-permanent modifiers, say after a rest.
     * This removes timed modifiers and those of Kind SPELL or CURSE.
     */
    public void regenerate()
    {
        // remove timed
        final Iterator<TimedModEntry> timedIter = timedModsM.iterator();
        // Every timed modifier is removed whatever its kind. Each is also taken out of modsM, so
        // the second pass does not meet it.
        while ( timedIter.hasNext() )
        {
            final TimedModEntry entry = timedIter.next();
            final ModType mod = entry.modM;
            timedIter.remove();
            modsM.remove(mod);
        }

        // remove other not permanent
        final Iterator<ModType> iter = modsM.iterator();
        while ( iter.hasNext() )
        {
            final ModType mod = iter.next();
            // Of the untimed modifiers, only SPELL and CURSE kinds are dropped; every other kind
            // stays. Unlike elapse, nothing removed here is passed to expire.
            switch ( mod.getKind() )
            {
            case SPELL:
            case CURSE:
                iter.remove();
                break;
            default:
                // do nothing
            }
        }
    }

    /**
     * Elapse time and have modifiers run out.
     *
     * @param mins minutes to elapse
     * @param time current (after elapse) time
     * @param msgs output msg list
     */
    @Override
    public void elapse( final int mins, final long time, final MsgList msgs )
    {
        if ( Debug.isOnFor(this) )
        {
            final String timeStr =
                    animalM.getSpace()
                           .getDateTime()
                           .getDateStr(time);
            Debug.debug(this, "elapse(" + mins + ", " + timeStr + ", msgs) "+animalM.debugId());
        }
        // Removal goes through the iterator so the list can shrink while being walked. expire runs
        // before the modifier leaves modsM.
        final Iterator<TimedModEntry> iter = timedModsM.iterator();
        while ( iter.hasNext() )
        {
            final TimedModEntry entry = iter.next();
            // Expiry is inclusive: an entry due at 1060 expires when the time is exactly 1060.
            if ( entry.isExpired(time) )
            {
                final ModType mod = entry.modM;
                expire(mod,msgs);
                iter.remove();
                modsM.remove(mod);
            }
        }
    }

    /**
     * Catch-up independent events to another time. Called instead
     * of elapse(), messages must be suppressed.
     *
     * @param from old time
     * @param to new time
     */
    @Override
    public void catchup( final long from, final long to )
    {
        if ( Debug.isOnFor(this) )
        {
            final GameDateTime gdt = animalM.getSpace().getDateTime();
            final String fromStr = gdt.getDateStr(from);
            final String toStr = gdt.getDateStr(to);
            Debug.debug(this, "catchup(" + fromStr + ", " + toStr + ") "+animalM.debugId());
        }
        final Iterator<TimedModEntry> iter = timedModsM.iterator();
        while ( iter.hasNext() )
        {
            final TimedModEntry entry = iter.next();
            if ( entry.isExpired(to) )
            {
                final ModType mod = entry.modM;
                // A null message list is passed so expired modifiers produce no output during
                // catch-up. Only the end time is checked, so every entry due by then goes at once.
                expire(mod,null);
                iter.remove();
                modsM.remove(mod);
            }
        }
    }

    /**
     * Get base Animal.
     */
    public Animal getAnimal()
    {
        return animalM;
    }

    /**
     * Get base person, a cast of animal.
     */
    public Person getPerson()
    {
        // Only valid for animals that are persons. Any other animal raises IllegalStateException
        // instead of a ClassCastException.
        if (animalM.isPerson())
            return (Person)animalM;
        throw new IllegalStateException("Using getPerson() on non person "+animalM.debugId());
    }

    public boolean isEmpty()
    {
        // Timed modifiers are also held in modsM, so this covers them as well.
        return( modsM.isEmpty() );
    }

    /**
     * Do expire from modifier. For descendants.
     *
     * @param mod modifier to expire
     * @param msgs output msg list
     */
    protected void expire( final ModType mod
                         , final MsgList msgs )
    {
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "expire(" + mod + ", msgs)");

        // msgs is null when this is called from catchup, so the modifier's expired handler must
        // accept that.
        mod.expired(animalM,msgs);
    }

    /**
     * Remove a MOD from the timed list.
     */
    private void removeTimed( final ModType value )
    {
        final Iterator<TimedModEntry> timedIter = timedModsM.iterator();
        while ( timedIter.hasNext() )
        {
            final TimedModEntry entry = timedIter.next();
            final ModType mod = entry.modM;
            // Matches by identity, and only the first matching entry is removed.
            if ( mod == value )
            {
                timedIter.remove();
                break;
            }
        }
    }

    /**
     * Modifier with expiry time.
     */
    class TimedModEntry
        implements Serializable
    {
        /**
         * Time when modifier expires.
         */
        private final long expiryM;

        /**
         * Timed modifier
         */
        private ModType modM;

        /**
         * Create entry from the current game time.
         *
         * @param mod modifier to expire
         * @param now current game time
         */
        public TimedModEntry( final ModType mod, final long now )
        {
            modM = mod;
            // Stores an absolute time, so elapse and catchup only compare it with the current time
            // instead of counting down.
            expiryM = mod.getExpiry()+now;
        }

        /**
         * True if expired.
         */
        public boolean isExpired( final long now )
        {
            return( now >= expiryM );
        }
    }
}
