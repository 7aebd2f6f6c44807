/*
 * Things that change as game time passes: elapse runs during play with messages, catchup brings
 * the thing up to a later time silently.
 */
package jalsarex.model.time;

import jalsarex.model.msg.MsgList;

/**
 * Reacts to passing time.
 */
public interface TimeCatchIf
{
    /**
     * Elapse time.
     *
     * @param mins minutes elapsed
     * @param now current (after elapse) time
     * @param msgs output messages
     */
    void elapse( int mins, long now, MsgList msgs );

    /**
     * Catch up from one time to another without messages.
     *
     * @param from old time
     * @param to new time
     */
    void catchup( long from, long to );
}
