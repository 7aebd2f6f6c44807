/*
 * Marks a dream area for recovery: its class name is stored as the area's recover class, so a
 * restored game knows the area was a dream.
 */
package jalsarex.model.dream;

/**
 * Recovery of a dream area.
 */
public class DreamRecover
{
}
