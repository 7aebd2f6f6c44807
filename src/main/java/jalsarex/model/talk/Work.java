/*
 * A talk entry that offers paid work. Starting it builds the custom WorkAbs class named by the
 * entry and lets it run the shift; earn moves the pay from the employer to the worker.
 */
package jalsarex.model.talk;

import jalsarex.Debug;
import jalsarex.model.GameBase;
import jalsarex.model.chars.Actor;
import jalsarex.model.msg.MsgIf;
import jalsarex.model.msg.MsgList;

/**
 * Work talk entry.
 */
public class Work extends GameBase
{
    private static final long serialVersionUID = 2026122401L;

    private String nameM;
    /** Class name of the WorkAbs that runs the work. */
    private String classNameM;
    private int payM;
    /** Duration in minutes. */
    private int durationM;

    /** Name of the entry, such as "Work". */
    public String getName()
    {
        return nameM;
    }

    /** Set the name of the entry. */
    public void setName( final String name )
    {
        nameM = name;
    }

    /** Set the class name of the WorkAbs that runs the work. */
    public void setClass( final String className )
    {
        classNameM = className;
    }

    /** Class name of the WorkAbs that runs the work. */
    public String getClassName()
    {
        return classNameM;
    }

    /** Pay in money. */
    public int getPay()
    {
        return payM;
    }

    /** Set the pay in money. */
    public void setPay( final int pay )
    {
        payM = pay;
    }

    /** Duration in minutes. */
    public int getDuration()
    {
        return durationM;
    }

    /** Set the duration in minutes. */
    public void setDuration( final int duration )
    {
        durationM = duration;
    }

    /**
     * Start the work: create the WorkAbs class and have it begin.
     *
     * @param questioner who asks for work
     * @param answerer who gives the work
     * @param msgs output messages
     */
    public void start( final Actor questioner, final Actor answerer, final MsgList msgs )
    {
        if ( Debug.isOnFor(this) )
            Debug.debug(this, "start(" + questioner.debugId() + ", " + answerer.debugId() + ")");
        final WorkAbs work;
        try
        {
            work = (WorkAbs) Class.forName(classNameM).getConstructor().newInstance();
        }
        catch ( final ReflectiveOperationException e )
        {
            throw new IllegalStateException( "Cannot create work " + classNameM + " for "
                                             + debugId(), e );
        }
        final MsgIf msg = work.workStart(this, questioner, answerer);
        if ( msg != null )
            msgs.add(msg);
    }

    /**
     * Pay for the work: the pay goes from the answerer to the questioner.
     */
    public void earn( final Actor questioner, final Actor answerer )
    {
        answerer.addMoney(-payM);
        questioner.addMoney(payM);
    }
}
