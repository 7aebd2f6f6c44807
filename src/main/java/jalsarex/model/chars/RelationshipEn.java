/*
 * Status of one person's relationship with another, in rising order of warmth.
 */
package jalsarex.model.chars;

/**
 * Relationship status.
 */
public enum RelationshipEn
{
    STRANGER,
    FRIEND
}
