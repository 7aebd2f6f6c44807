/*
 * Loads the items in a container, clothing among them.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.items.clothes.Clothing;

import org.xml.sax.Attributes;

/**
 * Container handler.
 */
public class ContainerHandler extends BaseContentHandler
{
    /**
     * Container that every item created inside this element is added to; it is fixed at
     * construction.
     */
    private final Container containerM;

    /**
     * Create for a container.
     */
    public ContainerHandler( final Container container, final BaseContentHandler parent,
                             final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "ContainerHandler("+container+", reader, "+parent+", "+tag+")" );
        containerM = container;
    }

    @Override
    protected Object create( final String name, final Attributes attrs )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "create("+name+", attrs)" );
        // Only a "clothing" tag is built here, as a Clothing; every other tag goes to the base
        // create, so the items it builds still reach created below.
        return name.equals("clothing") ? new Clothing() : super.create(name, attrs);
    }

    @Override
    protected void created( final String name, final Object obj )
    {
        if (Debug.isOnFor( this ))
            Debug.debug( this, "created("+name+", "+obj+")" );
        // Any Item is added whichever create built it, but only if the container does not hold it
        // yet, so an item reported twice is added once.
        if ( (obj instanceof Item) && !containerM.has( (Item) obj ) )
            containerM.add( (Item) obj );
    }
}
