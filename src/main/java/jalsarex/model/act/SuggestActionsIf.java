/*
 * Game objects that can suggest actions to the player.
 */
package jalsarex.model.act;

import jalsarex.model.GameBase;

import java.util.List;

/**
 * Suggests actions.
 */
public interface SuggestActionsIf
{
    /**
     * Add the actions this object suggests.
     *
     * @param actions list of actions to add to
     * @param processed objects already visited
     */
    void suggest( List<ActionUser> actions, List<GameBase> processed );
}
