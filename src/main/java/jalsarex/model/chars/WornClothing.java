/*
 * The clothing a person wears. Contamination, such as spilt beer, marks the worn clothing that
 * covers the part of the body it lands on.
 */
package jalsarex.model.chars;

import jalsarex.model.items.MaterialEn;
import jalsarex.model.items.clothes.ClothPartEn;
import jalsarex.model.items.clothes.Clothing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Worn clothing of a person.
 */
public class WornClothing
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final List<Clothing> wornM = new ArrayList<>();

    /**
     * Create with nothing worn.
     */
    public WornClothing()
    {
    }

    /**
     * Copy the clothing worn by another.
     */
    public WornClothing( final WornClothing orig )
    {
        wornM.addAll(orig.wornM);
    }

    /**
     * Wear a piece of clothing, without checks or messages.
     */
    public void syswear( final Clothing clothing )
    {
        wornM.add(clothing);
    }

    /**
     * Worn clothing.
     */
    public List<Clothing> getWorn()
    {
        return wornM;
    }

    /**
     * Soil the worn clothing that covers a part of the body.
     *
     * @param material what soils it
     * @param amount how much
     * @param part part of the body
     */
    public void contaminate( final MaterialEn material, final int amount, final ClothPartEn part )
    {
        for ( final Clothing clothing : wornM )
            if ( clothing.covers(part) )
                clothing.contaminate(material, amount);
    }
}
