/*
 * Tells the player that a part of a quest has started.
 */
package jalsarex.model.msg;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.quest.QuestPart;

import java.io.Serializable;

/**
 * Quest part started.
 */
public class MsgSubQuestStart
        implements MsgIf, Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final String textM;

    /**
     * Create for the player and the part.
     */
    public MsgSubQuestStart( final IntelPerson player, final QuestPart part )
    {
        textM = "Quest started: " + part.getName() + '.';
    }

    @Override
    public String getText()
    {
        return textM;
    }
}
