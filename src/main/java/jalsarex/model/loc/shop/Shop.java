/*
 * A location where goods are sold.
 */
package jalsarex.model.loc.shop;

import jalsarex.model.loc.Area;
import jalsarex.model.loc.Location;

/**
 * Shop.
 */
public class Shop extends Location
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Create in an area.
     */
    public Shop( final Area area )
    {
        super(area);
    }
}
