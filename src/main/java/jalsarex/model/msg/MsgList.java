/*
 * The messages produced for the player, in order. A placeholder keeps a slot that is filled
 * later with replace, so a message can be placed before others that are added meanwhile.
 */
package jalsarex.model.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List of messages.
 */
public class MsgList
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final List<MsgIf> msgsM = new ArrayList<>();

    /**
     * Add a message.
     */
    public void add( final MsgIf msg )
    {
        msgsM.add(msg);
    }

    /**
     * Keep a slot for a message that is added later by replace.
     *
     * @return index of the slot
     */
    public int placeholder()
    {
        msgsM.add(null);
        return msgsM.size() - 1;
    }

    /**
     * Put a message in a slot.
     *
     * @param index index of the slot
     * @param msg message
     */
    public void replace( final int index, final MsgIf msg )
    {
        msgsM.set(index, msg);
    }

    /**
     * Texts of the messages, in order, leaving out unfilled slots.
     */
    public List<String> getTexts()
    {
        final List<String> texts = new ArrayList<>();
        for ( final MsgIf msg : msgsM )
            if ( msg != null )
                texts.add( msg.getText() );
        return texts;
    }

    /**
     * Remove all messages.
     */
    public void clear()
    {
        msgsM.clear();
    }
}
