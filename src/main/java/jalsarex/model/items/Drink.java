/*
 * Something to drink.
 */
package jalsarex.model.items;

/**
 * Drink.
 */
public class Drink extends Item
{
    private static final long serialVersionUID = 2026122401L;
}
