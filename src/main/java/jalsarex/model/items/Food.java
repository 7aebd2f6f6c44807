/*
 * Something to eat, with its food energy.
 */
package jalsarex.model.items;

/**
 * Food.
 */
public class Food extends Item
{
    private static final long serialVersionUID = 2026122401L;

    private int kcalsM;

    /** Food energy in kcal. */
    public int getKcals()
    {
        return kcalsM;
    }

    /** Set the food energy in kcal. */
    public void setKcals( final int kcals )
    {
        kcalsM = kcals;
    }
}
