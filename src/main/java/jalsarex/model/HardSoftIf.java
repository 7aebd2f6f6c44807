/*
 * Objects whose references switch between a save-time form (ids) and a play-time form (objects).
 */
package jalsarex.model;

/**
 * Hard (saved) and soft (play) forms.
 */
public interface HardSoftIf
{
    /**
     * Set up for save: keep ids instead of references.
     */
    void harden();

    /**
     * Set up for play: resolve the ids to references.
     */
    void soften();
}
