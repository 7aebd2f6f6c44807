/*
 * Base of custom work. workStart begins a shift and doQuAndAn makes atWorkEnd run once the work's
 * duration has passed in game time. talk formats a pattern with the arguments [questioner,
 * answerer, player, extra...]; between beginCompoundMsg and endCompoundMsg the texts are joined
 * into one message, otherwise each goes to the space's messages.
 */
package jalsarex.model.talk;

import jalsarex.factory.FactoryIf;
import jalsarex.factory.FoodFactory;
import jalsarex.model.GameSpace;
import jalsarex.model.chars.Actor;
import jalsarex.model.msg.MsgIf;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;
import jalsarex.model.time.TimeCatchIf;
import jalsarex.text.util.TextReflFormatter;

import java.io.Serializable;

/**
 * Custom work.
 */
public abstract class WorkAbs
        implements Serializable
{
    private static final long serialVersionUID = 2026122401L;

    /** Work entry of the current context. */
    protected Work workM;
    /** Who works. */
    protected Actor questionerM;
    /** Who gives the work. */
    protected Actor answererM;
    /** Pay of the work. */
    protected int payM;
    /** Text of the compound message, null when none is open. */
    private StringBuilder compoundM;

    /**
     * Begin the work.
     *
     * @return message describing the start
     */
    public abstract MsgIf workStart( Work work, Actor questioner, Actor answerer );

    /**
     * End the work once its duration has passed.
     */
    public abstract void atWorkEnd( Work work, Actor questioner, Actor answerer, MsgList msgs );

    /**
     * Bind the work, the worker and the employer.
     */
    protected void context( final Work work, final Actor questioner, final Actor answerer )
    {
        workM = work;
        questionerM = questioner;
        answererM = answerer;
        payM = work.getPay();
    }

    /**
     * Drop the context.
     */
    protected void clear()
    {
        workM = null;
        questionerM = null;
        answererM = null;
    }

    /**
     * Format a pattern with [questioner, answerer, player, extra...].
     */
    protected void talk( final String pattern, final Object... extra )
    {
        final GameSpace space = answererM.getSpace();
        final Object[] args = new Object[3 + extra.length];
        args[0] = questionerM;
        args[1] = answererM;
        args[2] = space.getPlayer();
        System.arraycopy(extra, 0, args, 3, extra.length);
        final String text = new TextReflFormatter().format(pattern, args);
        if ( compoundM == null )
            space.getMsgList().add( new MsgInfoGeneric(text) );
        else
        {
            if ( (compoundM.length() > 0) && !text.startsWith("\n")
                 && (compoundM.charAt(compoundM.length() - 1) != '\n') )
                compoundM.append(' ');
            compoundM.append(text);
        }
    }

    /**
     * True if the answerer has the money to pay.
     */
    protected boolean canPay()
    {
        return answererM.getMoney() >= payM;
    }

    /**
     * Start joining texts into one message.
     */
    protected void beginCompoundMsg()
    {
        compoundM = new StringBuilder();
    }

    /**
     * End the joined message.
     */
    protected MsgIf endCompoundMsg()
    {
        final MsgIf msg = new MsgInfoGeneric( compoundM.toString() );
        compoundM = null;
        return msg;
    }

    /**
     * Start the work: atWorkEnd runs once the duration has passed.
     */
    protected void doQuAndAn()
    {
        final GameSpace space = answererM.getSpace();
        space.activate( new WorkTimer( workM, questionerM, answererM ) );
    }

    /**
     * Factory by name: "food" makes food.
     */
    protected FactoryIf getFactory( final String name )
    {
        if ( "food".equals(name) )
            return new FoodFactory( answererM.getSpace() );
        throw new IllegalArgumentException( "No factory " + name );
    }

    /**
     * Counts the work's minutes and ends it.
     */
    private class WorkTimer
            implements TimeCatchIf, Serializable
    {
        private static final long serialVersionUID = 2026122401L;

        private final Work timedWorkM;
        private final Actor workerM;
        private final Actor employerM;
        private int leftM;

        WorkTimer( final Work work, final Actor questioner, final Actor answerer )
        {
            timedWorkM = work;
            workerM = questioner;
            employerM = answerer;
            leftM = work.getDuration();
        }

        @Override
        public void elapse( final int mins, final long now, final MsgList msgs )
        {
            leftM -= mins;
            if ( leftM > 0 )
                return;
            employerM.getSpace().deactivate(this);
            context(timedWorkM, workerM, employerM);
            atWorkEnd(timedWorkM, workerM, employerM, msgs);
        }

        @Override
        public void catchup( final long from, final long to )
        {
            leftM -= (int) (to - from);
        }
    }
}
