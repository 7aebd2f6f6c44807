/*
 * A supply of food, such as a larder, that food is taken from.
 */
package jalsarex.model.items;

/**
 * FoodSupply.
 */
public class FoodSupply extends Item
{
    private static final long serialVersionUID = 2026122401L;
}
