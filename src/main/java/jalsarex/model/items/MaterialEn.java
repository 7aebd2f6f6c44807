/*
 * Materials that things are made of or soiled with.
 */
package jalsarex.model.items;

/**
 * Material.
 */
public enum MaterialEn
{
    BEER
}
