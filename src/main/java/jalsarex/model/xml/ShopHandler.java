/*
 * Loads the contents of a shop, as for any location.
 */
package jalsarex.model.xml;

import jalsarex.Debug;
import jalsarex.model.loc.shop.Shop;

/**
 * Shop handler.
 */
public class ShopHandler extends LocationHandler
{
    /**
     * Nested handler for a shop element.
     */
    public ShopHandler( final Shop shop, final BaseContentHandler parent, final String exitTag )
    {
        super( shop, parent, exitTag );
        if (Debug.isOnFor( this ))
            Debug.debug( this, "ShopHandler("+shop+", reader, "+parent+", "+exitTag+")" );
    }
}
