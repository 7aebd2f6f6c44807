/*
 * Directions of exits.
 */
package jalsarex.model;

/**
 * Exit direction.
 */
public enum DirEn
{
    north,
    south,
    east,
    west
}
