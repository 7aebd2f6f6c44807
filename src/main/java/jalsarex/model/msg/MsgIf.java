/*
 * A message to show the player.
 */
package jalsarex.model.msg;

/**
 * Message.
 */
public interface MsgIf
{
    /**
     * Text of the message.
     */
    String getText();
}
