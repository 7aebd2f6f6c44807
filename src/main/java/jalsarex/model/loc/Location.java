/*
 * A place in an area: the people in it, the items lying there and the exits out of it.
 */
package jalsarex.model.loc;

import jalsarex.model.DirEn;
import jalsarex.model.GameBase;
import jalsarex.model.chars.Actor;
import jalsarex.model.items.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Location.
 */
public class Location extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    private final List<Actor> actorsM = new ArrayList<>();
    private final List<Item> itemsM = new ArrayList<>();
    private final List<Exit> exitsM = new ArrayList<>();
    private String nameM;
    private String descM;
    private boolean knownM;

    /**
     * Create in an area.
     */
    public Location( final Area area )
    {
        setSpace( area.getSpace() );
    }

    /** Put an actor here. */
    public void add( final Actor actor )
    {
        actorsM.add(actor);
        actor.setLocation(this);
    }

    /** Take an actor away. */
    public void remove( final Actor actor )
    {
        actorsM.remove(actor);
        if ( actor.getLocation() == this )
            actor.setLocation(null);
    }

    /** True if the actor is here. */
    public boolean has( final Actor actor )
    {
        return actorsM.contains(actor);
    }

    /** Actors here. */
    public List<Actor> getActors()
    {
        return actorsM;
    }

    /** Put an item here. */
    public void add( final Item item )
    {
        itemsM.add(item);
    }

    /** Items here. */
    public List<Item> getItems()
    {
        return itemsM;
    }

    /** Add an exit, replacing one in the same direction, as when a dream reloads its file. */
    public void add( final Exit exit )
    {
        final Exit old = getExit( exit.getDir() );
        if ( old != null )
        {
            exitsM.remove(old);
            old.destroy();
        }
        exitsM.add(exit);
        exit.setLocation(this);
    }

    /** Exits. */
    public List<Exit> getExits()
    {
        return exitsM;
    }

    /** The exit in a direction, null if none. */
    public Exit getExit( final DirEn dir )
    {
        for ( final Exit exit : exitsM )
            if ( exit.getDir() == dir )
                return exit;
        return null;
    }

    /** Empty the location, destroying what was in it. */
    public void clean()
    {
        for ( final Actor actor : actorsM )
            actor.destroy();
        for ( final Item item : itemsM )
            item.destroy();
        actorsM.clear();
        itemsM.clear();
    }

    @Override
    public void destroy()
    {
        clean();
        for ( final Exit exit : exitsM )
            exit.destroy();
        exitsM.clear();
        super.destroy();
    }

    /** Mark as known to the player. */
    public void markKnown()
    {
        knownM = true;
    }

    /** Name, the id name if none is set. */
    public String getName()
    {
        return (nameM == null) ? getIdName() : nameM;
    }

    /** Set the name. */
    public void setName( final String name )
    {
        nameM = name;
    }

    /** Description. */
    public String getDesc()
    {
        return descM;
    }

    /** Set the description. */
    public void setDesc( final String desc )
    {
        descM = desc;
    }
}
