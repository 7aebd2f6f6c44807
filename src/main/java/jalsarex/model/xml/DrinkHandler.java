/*
 * Loads the contents of a drink element.
 */
package jalsarex.model.xml;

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
    }
}
