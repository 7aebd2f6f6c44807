/*
 * How a dream is reset between visits: RELOAD cleans the locations and loads srcFile again, WIPE
 * destroys everything and loads srcFile again, BLANK cleans the locations, NONE keeps all.
 */
package jalsarex.model.dream;

/**
 * Dream reset mode.
 */
public enum DreamResetEn
{
    RELOAD,
    WIPE,
    BLANK,
    NONE
}
