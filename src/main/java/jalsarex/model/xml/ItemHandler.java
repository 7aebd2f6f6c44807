/*
 * Loads the contents of an item element; items hold nothing but registered items.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.Item;

/**
 * Item handler.
 */
public class ItemHandler extends BaseContentHandler
{
    /**
     * Create for an item.
     */
    public ItemHandler( final Item item, final BaseContentHandler parent, final String tag )
    {
        super( parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "ItemHandler("+item+", reader, "+parent+", "+tag+")" );
    }
}
