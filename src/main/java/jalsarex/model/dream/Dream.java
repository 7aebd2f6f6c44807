/*
 * Runs a dream as an area in which the game's player is swapped for a clone placed in one of the
 * dream's locations. dreamStart reloads content as the reset mode asks, activates the area, clones
 * the player, then runs the setup hook, the before-changes and the start message, in that order.
 * Each elapse checks the time limit and an optional end-condition expression, and calls stop on
 * the space's dreams object once the dream is done. dreamEnd runs the after-changes and teardown,
 * restores the original player, destroys the clone and resets locations by mode. verifyDream picks
 * a default reset mode, checks the attributes, and loads the source file only to validate it
 * before cleaning up again.
 */
package jalsarex.model.dream;

import jalsarex.Debug;
import jalsarex.Mediator;
import jalsarex.model.AbsVerify;
import jalsarex.model.GameBase;
import jalsarex.model.GameDateTime;
import jalsarex.model.GameSpace;
import jalsarex.model.chars.ActStateEn;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.loc.Area;
import jalsarex.model.loc.Location;
import jalsarex.model.msg.MsgDesc;
import jalsarex.model.msg.MsgIf;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;
import jalsarex.model.talk.Change;
import jalsarex.model.xml.GameParser;
import jalsarex.text.util.TextReflFormatter;
import jalsarex.util.ReflectUtil;
import jalsarex.util.ReflectUtilEval;

import java.util.ArrayList;
import java.util.List;

/** Character has a dream parallel world story. */
public class Dream
	extends Area
{
	/** Constructor. */
	public Dream( final GameSpace game )
	{
		super( game );

		setRecover( DreamRecover.class.getName() );
	}

	/** Constructor. */
	public Dream( final Area parent )
	{
		super( parent );

		setRecover( DreamRecover.class.getName() );
	}

	/** Start the dream. Begin area activity. */
	public void dreamStart( final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "start(msgs)" );

		final GameSpace game = getSpace();
		// The start time drives both the time limit in elapse and the cooldown in isAvailable.
		// doneM is cleared so that a done flag left from an earlier visit cannot end this one at
		// once.
		startTimeM = game.getDateTime().getTime();
		doneM = false;

		// RELOAD and WIPE refill the dream from srcFileM, because verifyDream and dreamEnd leave
		// those modes cleaned or cleared. BLANK and NONE keep the locations already present.
		switch ( resetM )
		{
			case RELOAD:
			case WIPE:
				GameParser.loadDreamThing( this, srcFileM );
				break;
			default:
				break;
		}

		warmup( startTimeM );
		activate( startTimeM );
		
		// clone player and create dreamer
		clonePlayer();
		game.setPlayer( dreamerM );

		setup( msgs );

		doBefore();

		msgStart( msgs );
		msgs.add( new MsgDesc( dreamerM ) );
		// The starting location is marked known so the dreamer is not shown it as unexplored.
		dreamerM.getLocation().markKnown();

		// The count is raised only after every start step has run.
		countM++;

		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "start: complete" );
	}

	/** End the dream. */
	public void dreamEnd( final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "end(msgs)" );

		final GameSpace game = getSpace();

		// After-changes run first, while the clone still exists and is still the game's player.
		doAfter();

		teardown( msgs );

		// The end message goes in before the player is restored, so it comes ahead of the original
		// player's description.
		msgEnd( msgs );
		game.setPlayer( origPlayerM );
		msgs.add( new MsgDesc( origPlayerM ) );
		deactivate();

		// The clone is removed from its location and destroyed, but dreamerM still refers to it,
		// so getDreamer returns that destroyed object after the dream ends.
		dreamerM.getLocation().remove( dreamerM );
		dreamerM.destroy();

		// BLANK and RELOAD call cleanLocations, and WIPE destroys all locations and sub-areas.
		// NONE leaves the dream as it was, so the next visit continues from the same state.
		switch ( resetM )
		{
			case BLANK:
			case RELOAD:
				cleanLocations();
				break;
			case WIPE:
				clear();
				break;
			default:
				break;
		}

		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "end: complete" );
	}

	/** Replace msg with message that end the dream. Overriding this is optional. */
	protected void msgEnd( final MsgList msgs )
	{
		// The pattern gets the dreamer, the original player and this dream as its arguments, so $0
		// is the dreamer.
		String pattern = "{subj,$0}feel the strange world slip away. "
			+ "Was all that a dream?";
		if ( endPatternM != null && !endPatternM.isEmpty() )
			pattern = endPatternM;

		// A slot is taken from the list and filled at the same position.
		final int place = msgs.placeholder();
		final MsgIf msg =
			new MsgInfoGeneric( pattern, dreamerM, origPlayerM, this );
		msgs.replace( place, msg );
	}

	/** Generates a message that starts the dream. Overriding this is optional. */
	protected void msgStart( final MsgList msgs )
	{
		// The default is used whenever startPatternM is null or empty.
		String pattern = "{subj,$0}find yourself in a surreal world.";

		if ( startPatternM != null && !startPatternM.isEmpty() )
			pattern = startPatternM;

		final MsgIf msg =
			new MsgInfoGeneric( pattern, dreamerM, origPlayerM, this );
		msgs.add( msg );
	}

	/** Prepare the dream - subclass can override version of this method but is not required. */
	protected void setup( final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "setup(msgs) [Dream]" );
		// empty
	}

	/** Elapse time hook - subclass can override version of this method but is not required. */
	protected void elapseHook( final int mins, final long now, final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "elapseHook(" + mins + "time, msgs) [Dream]" );
		// empty
	}

	/** Finish the dream - subclass can override version of this method but is not required. */
	protected void teardown( final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "teardown(msgs) [Dream]" );
		// empty
	}

	/** Elapse time. */
	@Override
	public void elapse( final int mins, final long now, final MsgList msgs )
	{
		if ( Debug.isOnFor( this ) )
		{
			final GameDateTime gdt = getSpace().getDateTime();
			Debug.debug( this,  "elapse(" + mins + ", " + gdt.getDateStr( now ) +  ", msgs) " + getId() );
		}

		// The area's own elapse runs before the subclass hook, so the hook sees contents that have
		// already advanced.
		super.elapse( mins, now, msgs );
		elapseHook( mins, now, msgs );

		// Example: with maxMinM 30, a start at minute 1000 and now at 1030, the difference is 30,
		// so the dream is done.
		if ( GameDateTime.minDiffAbs( startTimeM, now ) >= maxMinM )
			doneM = true;

		// The expression is evaluated on every tick. Its arguments are the current player, which
		// is the dreamer while the dream runs, and this dream.
		if ( endConditionM != null && !endConditionM.isEmpty() )
		{
			final GameSpace game = getSpace();
			final ReflectUtilEval eval =
				new ReflectUtilEval( endConditionM, ReflectUtil.errThrowC );
			final Object[] args = { game.getPlayer(), this };

			// A false return means evaluation failed: a warning is logged and doneM keeps its
			// value.
			if ( eval.eval( args, game ) )
			{
				if ( Debug.isOnFor( this ) ) Debug.debug( this,  "elapse: eval '" + endConditionM + "' returned " + eval.getResultBoolean() );

				// The |= means a false result can never clear a done flag set by the time limit or
				// by setDone.
				doneM |= eval.getResultBoolean();
			}
			else
				Mediator.instance().warn( "Error evaluating end condition for " + debugId()
					+ ": " + eval.getError() );
		}

		// stop is called again on every elapse for as long as doneM stays true.
		if ( doneM )
			dreamerM.getSpace().getDreams().stop();
	}

	/** Add change to the list of changes for after the dream. */
	public void addAfter( final Change change )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "addAfter(\"" + change + "\")" );

		// The list is created on first use. Duplicates are kept, and doAfter applies changes in
		// the order they were added.
		if ( afterListM == null )
			afterListM = new ArrayList<>();
		afterListM.add( change );
	}

	/** Add change to the list of changes for before the dream. */
	public void addBefore( final Change change )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "addBefore(\"" + change + "\")" );

		if ( beforeListM == null )
			beforeListM = new ArrayList<>();
		beforeListM.add( change );
	}

	// Getters and setters

	/** Get condition attribute. */
	public String getCondition()
	{
		return conditionM;
	}

	/** Get cooldown interval in days. Can only be triggered again after cooldown. */
	public int getCooldownDays()
	{
		return cooldownDaysM;
	}

	/** Get number of times dream has been activated. */
	public int getCount()
	{
		return countM;
	}

	/** Get player that is dreaming. */
	public IntelPerson getDreamer()
	{
		return dreamerM;
	}

	/** Get end condition eval attribute. */
	public String getEndCondition()
	{
		return endConditionM;
	}

	/** Get max minutes - when tiem passed this dream is ended. */
	public int getMaxMin()
	{
		return maxMinM;
	}

	/** Get original dreaming player prior to getting dreamer. */
	public IntelPerson getPlayer()
	{
		return origPlayerM;
	}

	/** Get selection priority. */
	public int getPriority()
	{
		return priorityM;
	}

	/** Get reset mode. */
	public DreamResetEn getResetMode()
	{
		return resetM;
	}

	/** Get source file of the dream. */
	public String getSrcFile()
	{
		return srcFileM;
	}

	/** Get start time of the dream. Also used for cooldown. */
	public long getStartTime()
	{
		return startTimeM;
	}

	/** Is dream available to be selected and used? */
	public boolean isAvailable()
	{
		// A priority of zero or below makes the dream unavailable even when the flag is set.
		if ( !availableM || priorityM <= 0 )
			return false;

		// Integer division truncates, so 4300 minutes gives 2 days, and a cooldown of 3 would
		// reject the dream. A dream that has never started has a startTimeM of 0, so the gap is
		// large.
		final int days =
			GameDateTime.minDiffRnd( startTimeM, now() ) / 1440;
		if ( days < cooldownDaysM )
			return false;

		if ( conditionM != null && !conditionM.isEmpty() )
		{
			final GameSpace game = getSpace();
			final ReflectUtilEval eval =
				new ReflectUtilEval( conditionM, ReflectUtil.errThrowC );
			final Object[] args = { game.getPlayer(), this };

			// Only when evaluation succeeds does the expression's boolean decide. An evaluation
			// error logs a warning and makes the dream unavailable.
			if ( eval.eval( args, game ) )
				return eval.getResultBoolean();

			Mediator.instance().warn( "Error evaluating condition for " + debugId()
				+ ": " + eval.getError() );
			return false;
		}

		return true;
	}

	/** Is dream finished? */
	public boolean isDone()
	{
		return doneM;
	}

	/** Ignore chance if dream can be triggered. */
	public boolean isIgnoreChance()
	{
		return ignoreChanceM;
	}

	/** Set if the dream is available to be selected and used. */
	public void setAvailable( final boolean value )
	{
		availableM = value;
	}

	/** Set condition attribute. */
	public void setCondition( final String condition )
	{
		conditionM = condition;
	}

	/** Set cooldown days. */
	public void setCooldownDays( final int value )
	{
		cooldownDaysM = value;
	}

	/** Set is done. */
	public void setDone( final boolean value )
	{
		doneM = value;
	}

	/** Set end condition eval attribute. */
	public void setEndCondition( final String condition )
	{
		endConditionM = condition;
	}

	/** Set custom end dream pattern. */
	public void setEndPattern( final String pattern )
	{
		this.endPatternM = pattern;
	}
	
	/** Set first location ID. */
	public void setFirstLocId( final String id )
	{
		firstLocIdM = id;
	}

	/** Set ignore chance of area availability for dream triggers. */
	public void setIgnoreChance( final boolean value )
	{
		ignoreChanceM = value;
	}

	/** Set maximum minutes - after time the dream ends. */
	public void setMaxMin( final int mins )
	{
		maxMinM = mins;
	}

	/** Set selection priority. */
	public void setPriority( final int value )
	{
		priorityM = value;
	}

	/** Set source XML config file to load in the dream. */
	public void setSrcFile( final String value )
	{
		srcFileM = value;
	}

	/** Set reset mode. */
	public void setResetMode( final DreamResetEn mode )
	{
		resetM = mode;
	}

	/** Set reset mode. */
	public void setResetMode( final String modeName )
	{
		final DreamResetEn mode =
			(DreamResetEn) ReflectUtil.errThrowC.toEnum( modeName, DreamResetEn.class );

		// A null result from toEnum leaves the current mode unchanged and logs a warning.
		if ( mode != null )
			setResetMode( mode );
		else
			Mediator.instance().warn( "Unknown reset mode \"" + modeName
				+ "\" for " + debugId() );
	}


	/** Set custom start dream pattern. */
	public void setStartPattern( final String pattern )
	{
		startPatternM = pattern;
	}

	/** Verify with spaces populated. */
	@Override
	public int verify( final AbsVerify parent )
	{
		final String parentId = (parent == null) ? "root" : parent.debugId();
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "verify(parent=" + parentId + ") " + debugId() );

		int errCount = 0;
		// Errors from the base checks, the dream checks and the child areas are added into one
		// count.
		errCount += verifyGameBase( parent );
		errCount += verifyDream( parent );
		errCount += verifyAreaChildren( parent );

		if ( Debug.isOnFor( this ) && errCount > 0 )
			Debug.debug( this,  "verify: " + errCount + " errors in " + debugId()
				+ " of " + parentId );

		return errCount;
	}

	/** Verify with spaces populated. */
	protected int verifyDream( final AbsVerify parent )
	{
		final String parentId = (parent == null) ? "root" : parent.debugId();
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "verifyDream(parent=" + parentId + ") " + debugId() );

		int errCount = 0;

		final boolean hasSrc =
			(srcFileM != null && !srcFileM.isEmpty() );

		// The default mode follows the content. With no source file it is BLANK. With a source
		// file and no locations yet it is WIPE, and with both it is RELOAD.
		if ( resetM == null )
		{
			if ( !hasSrc )
				resetM = DreamResetEn.BLANK;
			else if ( getLocations().isEmpty() )
				resetM = DreamResetEn.WIPE;
			else
				resetM = DreamResetEn.RELOAD;

			if ( Debug.isOnFor( this ) ) Debug.debug( this,  "verifyDream: defaulting reset mode to " + resetM );
		}
		else
			switch ( resetM )
			{
				case RELOAD:
				case WIPE:
					if ( !hasSrc )
					{
						errCount++;
						verifyError( parent,
							"Attribute srcFile must be specified for reset mode " +
							resetM );
					}
					break;
				case BLANK:
				case NONE:
					if ( hasSrc )
					{
						errCount++;
						verifyError( parent, "Reset mode " + resetM
							+ " cannot be used with srcFile" );
					}
					break;
				default:
					break;
			}

		// The source is loaded so the location checks below can see its content. The reset mode's
		// cleanup at the end then removes it again.
		if ( hasSrc )
			GameParser.loadDreamThing( this, srcFileM );

		if ( firstLocIdM != null && !firstLocIdM.isEmpty() )
		{
			// The ID has to resolve to a Location somewhere in this area's tree, because
			// clonePlayer casts the lookup result to Location.
			final GameBase base = lookupRel( firstLocIdM );
			if ( (base == null) || !(base instanceof Location)
				|| !hasLocDeep( (Location) base ) )
			{	errCount++;
				verifyError( parent, "Attribute firstLocId \""
					+ firstLocIdM + "\" not set to a valid location" );
			}
		}
		else if ( !hasLoc() )
		{
			errCount++;
			verifyError( parent, "No locations and firstLocId not set" );
		}

		if ( conditionM != null && !conditionM.isEmpty() )
		{
			// With a null error handler, only the expression's syntax is checked here; it is not
			// evaluated.
			final ReflectUtilEval eval =
				new ReflectUtilEval( conditionM, null );

			if ( !eval.syntaxCheck() )
			{
				errCount++;
				verifyError( parent, "Attribute condition has a "
					+ eval.getError() );
			}
		}

		if ( endConditionM != null && !endConditionM.isEmpty() )
		{
			final ReflectUtilEval eval =
				new ReflectUtilEval( endConditionM, null );

			if ( !eval.syntaxCheck() )
			{
				errCount++;
				verifyError( parent, "Attribute endCondition has a "
					+ eval.getError() );
			}
		}

		if ( endPatternM != null && !endPatternM.isEmpty() )
		{
			final TextReflFormatter fmt = new TextReflFormatter();

			if ( !fmt.syntaxCheck( endPatternM ) )
			{
				errCount++;
				verifyError( parent, "Attribute endPattern has a "
					+ fmt.getError() );
			}
		}

		if ( startPatternM != null && !startPatternM.isEmpty() )
		{
			final TextReflFormatter fmt = new TextReflFormatter();

			if ( !fmt.syntaxCheck( startPatternM ) )
			{
				errCount++;
				verifyError( parent, "Attribute startPattern has a "
					+ fmt.getError() );
			}
		}

		if ( Debug.isOnFor( this ) && errCount > 0 )
			Debug.debug( this,  "verifyDream: " + errCount + " errors in "
				+ debugId() + " of " + parentId );

		// after verification do cleanup
		switch ( resetM )
		{
			case RELOAD:
				cleanLocations();
				break;
			case WIPE:
				clear();
				break;
			default:
				break;
		}

		return errCount;
	}

	/** Clear all locations. */
	private void clear()
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "clear()" );

		// Locations are destroyed first, then sub-areas, leaving an empty area for the next load.
		destroyLocations();
		destroyAreas();

		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "clear: done" );
	}

	/** Setup a clone of the player. */
	private void clonePlayer()
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "clonePlayer()" );

		// locate first location
		Location loc = null;
		// verifyDream has already checked that this ID names a location. A null lookup still falls
		// back to the first location.
		if ( firstLocIdM != null && !firstLocIdM.isEmpty() )
			loc = (Location) lookupRel( firstLocIdM );
		if ( loc == null )
			loc = getLocations().get( 0 );

		// create dreamer
		final GameSpace game = getSpace();
		// The player current at start is saved so dreamEnd can restore it.
		origPlayerM = game.getPlayer();
		dreamerM = (IntelPerson) origPlayerM.clone();

		// add dreamer to location
		dreamerM.setId( loc, "dreamer" );
		// The clone starts awake, outside any sub-location, with a sleep factor of 0 and refreshed
		// sleep values, so it does not carry over the sleeping state of the original.
		dreamerM.setSubLoc( null );
		dreamerM.setState( ActStateEn.AWAKE );
		dreamerM.getMind().getSleep().setSleepFac( 0 );
		dreamerM.getMind().getSleep().refreshInit();
		loc.add( dreamerM );

		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "clonePlayer: done loc="
			+ loc.debugId() );
	}

	/** Perform after changes. */
	private void doAfter()
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "doAfter()" );

		if ( afterListM != null )
		{
			for ( final Change change : afterListM )
				doChange( change );
		}
	}

	/** Perform before changes. */
	private void doBefore()
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "doBefore()" );

		if ( beforeListM != null )
		{
			for ( final Change change : beforeListM )
				doChange( change );
		}
	}

	/** Do one change. */
	private void doChange( final Change change )
	{
		if ( Debug.isOnFor( this ) ) Debug.debug( this,  "doChange(\""
			+ change + "\")" );
		final GameSpace game = getSpace();
		final ReflectUtilEval eval =
			new ReflectUtilEval( change.getExpr(), ReflectUtil.errThrowC );
		// Change expressions get three arguments (dreamer, original player, this dream), unlike
		// conditions, which get only the player and this dream.
		final Object[] args = { dreamerM, origPlayerM, this };

		// A failed change logs a warning and does not stop the remaining changes in the list.
		if ( !eval.eval( args, game ) )
			Mediator.instance().warn(
				"Error evaluating change for " + debugId() + ": "
				+ eval.getError() );
	}

	/** Get game now. */
	private long now()
	{
		return getSpace().getDateTime().getTime();
	}


	/** Serial ID. */
	private static final long serialVersionUID = 2020041601L;

	/** How are multiple dream visits handled. */
	private DreamResetEn resetM;

	/** Original player who is copied for the dreamer. */
	private IntelPerson origPlayerM;

	/** Copy of the origPlayerM who is dreaming. */
	private IntelPerson dreamerM;

	/** Game time of the start of the dream. */
	private long startTimeM;

	/** Is dream done. */
	private boolean doneM;

	/** Max active time for this dream in minutes. */
	private int maxMinM = 30;

	/** ID of first location. Default to first location in list. */
	private String firstLocIdM;

	/** Selection priority as weight. */
	private int priorityM = 100;

	/** Number of days before trigger can be used again. */
	private int cooldownDaysM;

	/** Is the dream is available to be selected and used? */
	private boolean availableM = true;

	/** Ignore chance for dream trigger. */
	private boolean ignoreChanceM = false;

	/** Condition attribute. */
	private String conditionM;

	/** End condition eval attribute. */
	private String endConditionM;

	/** Number of times dream has been activated. */
	private int countM = 0;

	/** List of changes before the dream. */
	private List<Change> beforeListM;

	/** List of changes after the dream. */
	private List<Change> afterListM;

	/** If set, custom pattern for message at end of the dream. */
	private String endPatternM;

	/** If set, custom pattern for message at start of the dream. */
	private String startPatternM;

	/** If set, source file. */
	private String srcFileM;
}
