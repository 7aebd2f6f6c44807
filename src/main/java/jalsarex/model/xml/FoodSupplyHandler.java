/*
 * Loads the contents of a foodsupply element.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.items.FoodSupply;

/**
 * FoodSupply handler.
 */
public class FoodSupplyHandler extends ItemHandler
{
    /**
     * Create for a foodSupply.
     */
    public FoodSupplyHandler( final FoodSupply foodSupply, final BaseContentHandler parent, final String tag )
    {
        super( foodSupply, parent, tag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "FoodSupplyHandler("+foodSupply+", reader, "+parent+", "+tag+")" );
    }
}
