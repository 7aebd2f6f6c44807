/*
 * What a character is doing: awake and able to act, or asleep.
 */
package jalsarex.model.chars;

/**
 * Activity state.
 */
public enum ActStateEn
{
    AWAKE,
    ASLEEP
}
