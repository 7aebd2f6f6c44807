/*
 * States of a quest part: INIT before it starts, STARTED while running, then one of SUCCESS,
 * FAILED or OVER.
 */
package jalsarex.model.quest;

/**
 * Quest part state.
 */
public enum QuestPartEn
{
    INIT,
    STARTED,
    SUCCESS,
    FAILED,
    OVER
}
