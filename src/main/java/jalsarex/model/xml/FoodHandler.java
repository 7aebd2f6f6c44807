/*
 * Loads the contents of a food element.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.Food;

/**
 * Food handler.
 */
public class FoodHandler extends ItemHandler
{
    /**
     * Create for a food.
     */
    public FoodHandler( final Food food, final BaseContentHandler parent, final String tag )
    {
        super( food, parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "FoodHandler("+food+", reader, "+parent+", "+tag+")" );
    }
}
