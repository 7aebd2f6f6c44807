/*
 * A key that opens locks.
 */
package jalsarex.model.items;

/**
 * Key.
 */
public class Key extends Item
{
    private static final long serialVersionUID = 2026122401L;
}
