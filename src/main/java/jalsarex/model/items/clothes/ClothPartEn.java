/*
 * Parts of the body that clothing covers.
 */
package jalsarex.model.items.clothes;

/**
 * Body part covered by clothing.
 */
public enum ClothPartEn
{
    CHEST,
    BACK
}
