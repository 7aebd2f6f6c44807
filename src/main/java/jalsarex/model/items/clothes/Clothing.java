/*
 * A piece of clothing: the parts of the body it covers and what it is soiled with.
 */
package jalsarex.model.items.clothes;

import jalsarex.model.items.Item;
import jalsarex.model.items.MaterialEn;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Clothing.
 */
public class Clothing extends Item
{
    private static final long serialVersionUID = 2026122401L;

    private final Set<ClothPartEn> coversM = EnumSet.noneOf(ClothPartEn.class);
    private final Map<MaterialEn,Integer> soilM = new EnumMap<>(MaterialEn.class);

    /**
     * Set the parts covered, such as "CHEST, BACK".
     */
    public void setCovers( final String parts )
    {
        coversM.clear();
        for ( final String part : parts.split(",") )
            coversM.add( ClothPartEn.valueOf( part.trim().toUpperCase() ) );
    }

    /** True if the part is covered. */
    public boolean covers( final ClothPartEn part )
    {
        return coversM.contains(part);
    }

    /** Soil with an amount of a material. */
    public void contaminate( final MaterialEn material, final int amount )
    {
        soilM.merge(material, amount, Integer::sum);
    }

    /** Amount of a material it is soiled with. */
    public int getContamination( final MaterialEn material )
    {
        return soilM.getOrDefault(material, 0);
    }
}
