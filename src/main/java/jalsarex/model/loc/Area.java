/*
 * A region of the world: its locations, bounds and sub-areas. An activated area joins the space's
 * list of things that elapse with time, and elapses the animals in its locations and sub-areas.
 * warmup catches its animals up silently from the last time it elapsed. Sub-areas that are dreams
 * take part in time only while they run, through their own activation.
 */
package jalsarex.model.loc;

import jalsarex.model.AbsVerify;
import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;
import jalsarex.model.chars.Actor;
import jalsarex.model.chars.Animal;
import jalsarex.model.dream.Dream;
import jalsarex.model.msg.MsgList;
import jalsarex.model.time.TimeCatchIf;

import java.util.ArrayList;
import java.util.List;

/**
 * Area.
 */
public class Area extends GameBase
        implements TimeCatchIf
{
    private static final long serialVersionUID = 2026122401L;

    private final List<Location> locationsM = new ArrayList<>();
    private final List<Area> areasM = new ArrayList<>();
    private final List<Bounds> boundsM = new ArrayList<>();
    private Area parentAreaM;
    /** Class name of the recovery of this area. */
    private String recoverM;
    /** Time the area last elapsed to. */
    private long lastTimeM;

    /**
     * Create a top-level area.
     */
    public Area( final GameSpace space )
    {
        setSpace(space);
    }

    /**
     * Create within a parent area.
     */
    public Area( final Area parent )
    {
        setSpace( parent.getSpace() );
        parentAreaM = parent;
    }

    /** Set the class name of the recovery of this area. */
    public void setRecover( final String className )
    {
        recoverM = className;
    }

    /** Set the parent area. */
    public void setParentArea( final Area parent )
    {
        parentAreaM = parent;
    }

    /** Add a sub-area. */
    public void add( final Area area )
    {
        areasM.add(area);
        area.setParentArea(this);
    }

    /** Add bounds. */
    public void add( final Bounds bounds )
    {
        boundsM.add(bounds);
    }

    /** Add a location. */
    public void add( final Location location )
    {
        locationsM.add(location);
    }

    /** Locations of this area. */
    public List<Location> getLocations()
    {
        return locationsM;
    }

    /** Sub-areas. */
    public List<Area> getAreas()
    {
        return areasM;
    }

    /** True if the area has a location of its own. */
    public boolean hasLoc()
    {
        return !locationsM.isEmpty();
    }

    /** True if the location is in this area or a sub-area. */
    public boolean hasLocDeep( final Location loc )
    {
        if ( locationsM.contains(loc) )
            return true;
        for ( final Area area : areasM )
            if ( area.hasLocDeep(loc) )
                return true;
        return false;
    }

    /** Empty the locations, destroying their contents. */
    public void cleanLocations()
    {
        for ( final Location loc : locationsM )
            loc.clean();
    }

    /** Destroy the locations. */
    public void destroyLocations()
    {
        for ( final Location loc : locationsM )
            loc.destroy();
        locationsM.clear();
    }

    /** Destroy the sub-areas and all they hold. */
    public void destroyAreas()
    {
        for ( final Area area : areasM )
        {
            area.destroyLocations();
            area.destroyAreas();
            area.destroy();
        }
        areasM.clear();
    }

    /** Catch the animals up to a time without messages. */
    public void warmup( final long now )
    {
        catchup(lastTimeM, now);
    }

    /** Join the things that elapse with time. */
    public void activate( final long now )
    {
        lastTimeM = now;
        getSpace().activate(this);
    }

    /** Leave the things that elapse with time. */
    public void deactivate()
    {
        getSpace().deactivate(this);
    }

    @Override
    public void elapse( final int mins, final long now, final MsgList msgs )
    {
        lastTimeM = now;
        for ( final Animal animal : animals() )
            animal.elapse(mins, now, msgs);
        for ( final Area area : new ArrayList<>(areasM) )
            if ( !(area instanceof Dream) )
                area.elapse(mins, now, msgs);
    }

    @Override
    public void catchup( final long from, final long to )
    {
        lastTimeM = to;
        for ( final Animal animal : animals() )
            animal.catchup(from, to);
        for ( final Area area : areasM )
            if ( !(area instanceof Dream) )
                area.catchup(from, to);
    }

    /** The animals in the locations of this area. */
    private List<Animal> animals()
    {
        final List<Animal> animals = new ArrayList<>();
        for ( final Location loc : locationsM )
            for ( final Actor actor : loc.getActors() )
                if ( actor instanceof Animal )
                    animals.add( (Animal) actor );
        return animals;
    }

    @Override
    public int verify( final AbsVerify parent )
    {
        return verifyGameBase(parent) + verifyAreaChildren(parent);
    }

    /** Verify the locations and sub-areas. */
    public int verifyAreaChildren( final AbsVerify parent )
    {
        int errCount = 0;
        for ( final Location loc : locationsM )
            errCount += loc.verify(this);
        for ( final Area area : areasM )
            errCount += area.verify(this);
        return errCount;
    }
}
