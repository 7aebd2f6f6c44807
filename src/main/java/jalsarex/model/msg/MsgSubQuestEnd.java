/*
 * Tells the player that a part of a quest has ended, and how.
 */
package jalsarex.model.msg;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.quest.QuestPart;
import jalsarex.model.quest.QuestPartEn;

import java.io.Serializable;

/**
 * Quest part ended.
 */
public class MsgSubQuestEnd
        implements MsgIf, Serializable
{
    private static final long serialVersionUID = 2026122401L;

    private final String textM;

    /**
     * Create for the player and the part.
     */
    public MsgSubQuestEnd( final IntelPerson player, final QuestPart part )
    {
        textM = "Quest " + (part.getState() == QuestPartEn.SUCCESS ? "completed: " : "failed: ")
                + part.getName() + '.';
    }

    @Override
    public String getText()
    {
        return textM;
    }
}
