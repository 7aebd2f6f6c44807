/*
 * Tracks one step of a quest through its states: INIT, then STARTED through start(), ending in
 * SUCCESS, FAILED or OVER. Success and failure can each be decided by an optional expression
 * string, evaluated against the player, the player's location and this part; check() re-evaluates
 * them while the part runs. Ending in success or failure posts a message when enabled, then
 * applies a comma-separated change list that starts, fails or stops other parts found by ID, so
 * one outcome can cascade through others. Expressions are syntax-checked when they are set, and a
 * part that has finished never changes state again.
 */
package jalsarex.model.quest;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;
import jalsarex.model.msg.MsgList;
import jalsarex.model.msg.MsgSubQuestEnd;
import jalsarex.model.msg.MsgSubQuestStart;
import jalsarex.util.ReflectUtil;
import jalsarex.util.ReflectUtilEval;

/**
 * Quest Part has the primitive operations for tracking component
 * of a Quest.
 */
public class QuestPart extends GameBase
{
    /** version ID for serialization */
    private static final long serialVersionUID = 2012112701L;

    /** state of quest part */
    protected QuestPartEn stateM = QuestPartEn.INIT;

    /** name */
    protected String nameM;

    /** is optional */
    protected boolean optionalM;

    /** is prime */
    protected boolean primeM;

    /** optional explicit success condition */
    protected String successExprM;

    /** optional changes on success */
    protected String succChangesM;

    /** optional explicit failure condition */
    protected String failureExprM;

    /** optional changes on failure */
    protected String failChangesM;

    /**
     * Constructor
     */
    public QuestPart( final GameSpace space )
    {
        // The space must be set here because start(), the condition checks and the change list all
        // read it through getSpace().
        setSpace( space );
    }

    /**
     * Start quest part
     */
    public void start()
    {
        // Only a part still in INIT can start, so a second start, or a '+' change aimed at a
        // running or finished part, does nothing.
        if ( stateM != QuestPartEn.INIT )
        {
            return;
        }

        // The state leaves INIT before the conditions are tested, so a change list that reaches
        // this part again with '+' returns at once instead of starting it twice.
        stateM = QuestPartEn.STARTED;
        final GameSpace space = getSpace();

        // check initial status
        if ( isSuccess() )
        {
            // A part whose condition already holds when it starts ends at once and shows no start
            // message. Success is tested before failure, so if both hold, success wins.
            success();
            return;
        }

        if ( isFailure() )
        {
            fail();
            return;
        }

        // show start msg
        if ( space.getGlob().isShowQuestMsgs() )
        {
            // The start message depends on isShowQuestMsgs, while the end messages in fail() and
            // success() depend on isShowSubquestMsgs.
            space.getMsgList().add( new MsgSubQuestStart( space.getPlayer(), this ) );
        }
    }

    /**
     * Skip that step and go onto next.
     */
    public void over()
    {
        // An OVER part never fails or succeeds later, and over() posts no message and applies no
        // changes.
        if ( isFinished() )
        {
            return;
        }

        stateM = QuestPartEn.OVER;
    }

    /**
     * Fail part.
     */
    public void fail()
    {
        if ( isFinished() )
        {
            return;
        }

        // The state is set before the changes run, so a change list that refers back to this part
        // finds it finished; for example "!x" on part x returns at isFinished() and the cascade
        // cannot loop.
        stateM = QuestPartEn.FAILED;
        final GameSpace space = getSpace();

        if ( space.getGlob().isShowSubquestMsgs() )
        {
            space.getMsgList().add( new MsgSubQuestEnd( space.getPlayer(), this ) );
        }

        // The failure changes run after the end message is queued.
        changes( failChangesM );
    }

    /**
     * Succeed part.
     */
    public void success()
    {
        if ( isFinished() )
        {
            return;
        }

        stateM = QuestPartEn.SUCCESS;
        final GameSpace space = getSpace();

        if ( space.getGlob().isShowSubquestMsgs() )
        {
            space.getMsgList().add( new MsgSubQuestEnd( space.getPlayer(), this ) );
        }

        changes( succChangesM );
    }

    /**
     * Check if the part is finished.
     *
     * @param msgs for responses
     */
    public void check( final MsgList msgs )
    {
        // Parts still in INIT and finished parts are skipped, so only STARTED parts can end here.
        if ( !isRunning() )
        {
            return;
        }

        // check if part succeeed
        if ( isSuccess() )
        {
            // As in start(), success is tested first and wins when both conditions hold.
            success();
        }
        // .. or failed
        else if ( isFailure() )
        {
            fail();
        }
    }

    /**
     * Identify if the part has failed.
     *
     * @return has failed
     */
    public boolean isFailure()
    {
        // Once failed, the part reports failure without evaluating the expression again.
        if ( stateM == QuestPartEn.FAILED )
        {
            return true;
        }

        // With no expression, a part fails only through fail() or a '!' change from another part.
        if ( failureExprM == null || failureExprM.isEmpty() )
        {
            return false;
        }

        final GameSpace space = getSpace();
        // The expression is evaluated with these three arguments, in this order (player, player's
        // location, this part), and the space.
        final Object[] args =
                {
                        space.getPlayer(),
                        space.getPlayer().getLocation(),
                        this
                };
        final ReflectUtilEval eval
                = new ReflectUtilEval( failureExprM, ReflectUtil.errThrowC );

        eval.eval( args, space );

        if ( eval.hasResult() )
        {
            return eval.getResultBoolean();
        }
        else
        {
            // An expression that gives no result is logged and counts as not failed, so the part
            // keeps running instead of ending.
            Mediator.instance().warn( "QuestPart.isFailure broken expression: " +
                                      eval.getError() + " for " + debugId() );
            return false;
        }
    }

    /**
     * Has part finished.
     *
     * @return finished
     */
    public boolean isFinished()
    {
        // INIT and STARTED are the states that are not finished.
        return ( stateM == QuestPartEn.FAILED )
                || ( stateM == QuestPartEn.OVER )
                || ( stateM == QuestPartEn.SUCCESS );
    }

    /**
     * Identify if the part is optional.
     *
     * @return is optional
     */
    public boolean isOptional()
    {
        return optionalM;
    }

    /**
     * Is the part prime.
     *
     * @return is prime
     */
    public boolean isPrimed()
    {
        return primeM;
    }

    /**
     * Identify if the part is running.
     *
     * @return is running
     */
    public boolean isRunning()
    {
        return ( stateM == QuestPartEn.STARTED );
    }

    /**
     * Identify if the part is started.
     *
     * @return is started
     */
    public boolean isStarted()
    {
        // This stays true after the part finishes, unlike isRunning().
        return ( stateM != QuestPartEn.INIT );
    }

    /**
     * Get the state of the part.
     *
     * @return state
     */
    public QuestPartEn getState()
    {
        return stateM;
    }

    /**
     * Identify if the part has succeeded.
     *
     * @return was successful
     */
    public boolean isSuccess()
    {
        if ( stateM == QuestPartEn.SUCCESS )
        {
            return true;
        }

        // With no expression, success comes only from success() being called.
        if ( successExprM == null || successExprM.isEmpty() )
        {
            return false;
        }

        final GameSpace space = getSpace();
        final Object[] args =
                {
                        space.getPlayer(),
                        space.getPlayer().getLocation(),
                        this
                };
        final ReflectUtilEval eval
                = new ReflectUtilEval( successExprM, ReflectUtil.errThrowC );

        eval.eval( args, space );

        if ( eval.hasResult() )
        {
            return eval.getResultBoolean();
        }
        else
        {
            // A broken expression counts as not successful, so the part stays STARTED.
            Mediator.instance().warn( "QuestPart.isSuccess broken expression: " +
                                      eval.getError() + " for " + debugId() );
            return false;
        }
    }

    /**
     * Obtain the name of the part.
     *
     * @return name
     */
    public String getName()
    {
        return nameM;
    }

    /**
     * Set prime status of quest part.
     * Only allowed before the part starts.
     *
     * @param prime is prime
     */
    public void setPrime( final boolean prime )
    {
        // The flag can no longer change once the part has left INIT.
        if ( stateM == QuestPartEn.INIT )
        {
            primeM = prime;
        }
    }

    /**
     * Set explicit failure condition.
     *
     * @param expr expression
     */
    public void setFailure( final String expr )
    {
        // A null or empty string clears the condition, leaving the state to be decided only by
        // explicit calls.
        if ( expr == null || expr.isEmpty() )
        {
            failureExprM = null;
            return;
        }

        // eval check
        final ReflectUtilEval check
                = new ReflectUtilEval( expr, null );

        // An expression that fails the syntax check is rejected with a warning, and any condition
        // set earlier stays in place.
        if ( !check.syntaxCheck() )
        {
            Mediator.instance().warn( "Error in failure condition: " + check.getError() +
                                      " for " + debugId() );
            return;
        }

        failureExprM = expr;
    }

    /**
     * Set changes on failure.
     *
     * @param changes on failure
     */
    public void setFailChanges( final String changes )
    {
        // The text is not checked here; it is parsed only when the part fails.
        failChangesM = changes;
    }

    /**
     * Set explicit success condition.
     *
     * @param expr expression
     */
    public void setSuccess( final String expr )
    {
        if ( expr == null || expr.isEmpty() )
        {
            successExprM = null;
            return;
        }

        // eval check
        final ReflectUtilEval check
                = new ReflectUtilEval( expr, null );

        if ( !check.syntaxCheck() )
        {
            Mediator.instance().warn( "Error in success condition: " + check.getError() +
                                      " for " + debugId() );
            return;
        }

        successExprM = expr;
    }

    /**
     * Set changes on success.
     *
     * @param changes on success
     */
    public void setSuccChanges( final String changes )
    {
        succChangesM = changes;
    }

    /**
     * Set the name.
     *
     * @param name of quest part
     */
    public void setName( final String name )
    {
        nameM = name;
    }

    /**
     * Should the part be optional.
     *
     * @param optional part flag
     */
    public void setOptional( final boolean optional )
    {
        optionalM = optional;
    }

    /**
     * Process changes to other parts, etc.
     *
     * @param changesTxt changes to other quest parts
     */
    private void changes( final String changesTxt )
    {
        // Without a change list, the part's outcome affects no other part.
        if ( changesTxt == null )
        {
            return;
        }

        // Entries are split on a comma followed by any number of spaces; for example "+a, !b,-c"
        // gives "+a", "!b" and "-c". Each entry is an operation character followed by a part ID.
        final String changeA[] = changesTxt.split( ", *" );

        for ( String change: changeA )
        {
            // Empty entries, such as those produced by two commas in a row, are skipped.
            if ( change.isEmpty() )
            {
                continue;
            }

            final char ch = change.charAt( 0 );
            final String id = change.substring( 1 );

            // An entry of a single character has an empty ID and is skipped.
            if ( id == null || id.isEmpty() )
            {
                continue;
            }

            final QuestPart part = lookupQuest( id );

            // An unknown ID, or an ID that names something other than a quest part, is skipped
            // without a warning.
            if ( part == null )
            {
                continue;
            }

            // Entries starting with any other character are ignored; there is no operation that
            // makes another part succeed.
            switch ( ch )
            {
            // start quest
            case '+':
                part.start();
                break;

            // fail quest
            case '!':
                part.fail();
                break;

            // stop quest
            case '-':
                part.over();
                break;
            }
        }
    }

    /**
     * Lookup quest part from ID.
     *
     * @param id unique ID
     * @return quest part, or null if not found
     */
    protected QuestPart lookupQuest( final String id )
    {
        if ( Debug.isOnFor( this ) )
        {
            Debug.debug( this, "lookupQuest(" + id + ')' );
        }

        // An ID can resolve to any game object, so the type check below returns null for anything
        // that is not a quest part.
        final GameBase obj = lookupId( id );

        if ( obj instanceof QuestPart )
        {
            return (QuestPart) obj;
        }
        else
        {
            return null;
        }
    }
}
