/*
 * Species of animals and people.
 */
package jalsarex.model.species;

/**
 * Species.
 */
public enum SpeciesEnum
{
    HUMAN
}
