/*
 * Loads the contents of a food element.
 */
package jalsarex.model.xml;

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
    }
}
