/*
 * Loads the contents of a drink element.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.Drink;

/**
 * Drink handler.
 */
public class DrinkHandler extends ItemHandler
{
    /**
     * Create for a drink.
     */
    public DrinkHandler( final Drink drink, final BaseContentHandler parent, final String tag )
    {
        super( drink, parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "DrinkHandler("+drink+", reader, "+parent+", "+tag+")" );
    }
}
