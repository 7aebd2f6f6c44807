/*
 * Something that acts in the world: it stands in a location, carries items and money.
 */
package jalsarex.model.chars;

import jalsarex.model.GameBase;
import jalsarex.model.items.Item;
import jalsarex.model.loc.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Actor in the world.
 */
public class Actor extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    /** Carried items. */
    private List<Item> itemsM = new ArrayList<>();

    /** Money carried, in the Globals money denomination. */
    private int moneyM;

    /** Location, null if nowhere. */
    private Location locationM;

    /**
     * Carry an item.
     */
    public void add( final Item item )
    {
        itemsM.add(item);
    }

    /**
     * Stop carrying an item.
     *
     * @return true if it was carried
     */
    public boolean remove( final Item item )
    {
        return itemsM.remove(item);
    }

    /**
     * Carried items.
     */
    public List<Item> getItems()
    {
        return itemsM;
    }

    /**
     * Money carried.
     */
    public int getMoney()
    {
        return moneyM;
    }

    /**
     * Set the money carried.
     */
    public void setMoney( final int money )
    {
        moneyM = money;
    }

    /**
     * Add to the money carried; a negative amount takes away.
     */
    public void addMoney( final int amount )
    {
        moneyM += amount;
    }

    /**
     * Location, null if nowhere.
     */
    public Location getLocation()
    {
        return locationM;
    }

    /**
     * Set the location; Location.add and remove call this.
     */
    public void setLocation( final Location location )
    {
        locationM = location;
    }

    /**
     * Clone with its own list of carried items.
     */
    @Override
    public Object clone()
    {
        final Actor copy = (Actor) super.clone();
        copy.itemsM = new ArrayList<>(itemsM);
        return copy;
    }
}
