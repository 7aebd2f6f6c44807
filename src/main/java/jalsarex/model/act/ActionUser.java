/*
 * An action that a character performs. Actions are queued on the GameSpace and run on its next
 * time chunk.
 */
package jalsarex.model.act;

import jalsarex.model.msg.MsgList;

import java.io.Serializable;

/**
 * Action of a user of the game world.
 */
public abstract class ActionUser
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    /**
     * Perform the action.
     *
     * @param msgs output messages
     */
    public abstract void perform( MsgList msgs );
}
