/*
 * An item that holds other items, such as a table or a bag.
 */
package jalsarex.model.items;

import java.util.ArrayList;
import java.util.List;

/**
 * Container.
 */
public class Container extends Item
{
    private static final long serialVersionUID = 2026122401L;

    private final List<Item> itemsM = new ArrayList<>();

    /** Put an item in. */
    public void add( final Item item )
    {
        itemsM.add(item);
    }

    /** Take an item out. */
    public boolean remove( final Item item )
    {
        return itemsM.remove(item);
    }

    /** True if the item is in. */
    public boolean has( final Item item )
    {
        return itemsM.contains(item);
    }

    /** The items held. */
    public List<Item> getItems()
    {
        return itemsM;
    }

    /**
     * The items held that are of a type.
     */
    public <T> List<T> itemsOfType( final Class<T> type )
    {
        final List<T> result = new ArrayList<>();
        for ( final Item item : itemsM )
            if ( type.isInstance(item) )
                result.add( type.cast(item) );
        return result;
    }
}
