/*
 * A list of game objects that can be hardened for saving, keeping only each element's id, and
 * softened again, resolving the ids back to objects through the space's IdMap.
 */
package jalsarex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of game objects with a hard (ids) and a soft (objects) form.
 */
public class HardSoftArrayList<T extends GameBase>
        implements HardSoftIf, Iterable<T>, Serializable
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Elements in the soft form.
     */
    private final List<T> itemsM = new ArrayList<>();

    /**
     * Element ids in the hard form, null when soft.
     */
    private List<String> idsM;

    /**
     * Space used to resolve the ids.
     */
    private GameSpace spaceM;

    /**
     * Add an element.
     */
    public boolean add( final T item )
    {
        return itemsM.add(item);
    }

    /**
     * Remove an element.
     */
    public boolean remove( final T item )
    {
        return itemsM.remove(item);
    }

    /**
     * True if the element is in the list.
     */
    public boolean contains( final T item )
    {
        return itemsM.contains(item);
    }

    @Override
    public Iterator<T> iterator()
    {
        return itemsM.iterator();
    }

    /**
     * Keep the element ids and drop the references.
     */
    @Override
    public void harden()
    {
        if ( idsM != null )
            return;
        idsM = new ArrayList<>();
        for ( final T item : itemsM )
        {
            spaceM = item.getSpace();
            idsM.add( item.getId() );
        }
        itemsM.clear();
    }

    /**
     * Resolve the kept ids back to the elements.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void soften()
    {
        if ( idsM == null )
            return;
        for ( final String id : idsM )
            itemsM.add( (T) spaceM.getIdMap().get(id) );
        idsM = null;
    }
}
