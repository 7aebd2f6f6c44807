/*
 * Runs a scripted dream in the family home, driven by the dream's setup, per-tick elapse and
 * teardown hooks. Setup builds mum in the kitchen and dad in the main room. The hook then has mum
 * walk to the dreamer, set out a cake and, ten minutes later, lets two guards in to fight both
 * parents. Once both parents are dead, the hook walks a living guard toward the dreamer and ends
 * the dream if the dreamer is in the bed room. Teardown records the outcome flag and destroys both
 * parents, so the fields are valid only between setup and teardown.
 */
package jalsarex.z.val1.home;

import jalsarex.Debug;
import jalsarex.model.DirEn;
import jalsarex.model.Faction;
import jalsarex.model.GameDateTime;
import jalsarex.model.GameSpace;
import jalsarex.model.act.ActionFight;
import jalsarex.model.act.ActionPutOnSurface;
import jalsarex.model.act.ActionUseExit;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.chars.body.Body;
import jalsarex.model.chars.body.BodyShapeEn;
import jalsarex.model.colour.NamedColourIf;
import jalsarex.model.combat.CombatEngine;
import jalsarex.model.dream.Dream;
import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.loc.Location;
import jalsarex.model.msg.MsgIf;
import jalsarex.model.msg.MsgInfoGeneric;
import jalsarex.model.msg.MsgList;
import jalsarex.model.species.SpeciesEnum;
import jalsarex.model.xml.GameParser;
import jalsarex.parser.dict.GenderEn;

/**
 * Dream in which guards invade the family home.
 */
public class DreamInvade extends Dream {
	public DreamInvade( GameSpace space ) {super(space);}

	/**
	 * Resets the per-run state before building the cast, because one instance can run more than
	 * once. Both factions must be resolved before createMum and createDad, which add the parents
	 * to them.
	 */
	protected void setup(MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "setup(msgs) [Dream]");

		invadedM=false;
		eatTimeM=0;

		guardsFacM = (Faction)lookupRel("guards");
		familyFacM = (Faction)lookupRel("family");
		familyFacM.add(getDreamer());

		mainLocM = (Location)lookupRel( "main" );

		createMum();
		createDad();
	}

	/**
	 * Runs the scene as a state machine keyed on invadedM, eatTimeM and where people stand. It
	 * only queues actions, so movement and fights happen on later ticks.
	 */
	protected void elapseHook(int mins, long time, MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "elapseHook(" + mins + ", time, msgs) [DreamInvade]");

		final IntelPerson karl = getDreamer();
		// Before the invasion, nothing advances unless the dreamer is in the main room.
		if( ! invadedM && mainLocM.has(karl) ) {
			// Mum first walks to the main room. Only once she is there does she place the cake,
			// and that time is stored so the next branch can count from it.
			if( ! mainLocM.has(mumM) && mumM.isAware() )
				mumFollow(msgs);
			else if( eatTimeM==0 && mumM.isAware() ) {
				mumPlaceCake(msgs);
				eatTimeM = time;
			} else	{
				// For example, a cake placed at minute 100 triggers the invasion on the first tick
				// at minute 111 or later.
				final int eatMins = GameDateTime.minDiffAbs(eatTimeM, time);
				if( eatMins> 10 )
					invade(msgs);
			}
		} else if( invadedM && mumM.isDead() && dadM.isDead() ) {
			// After the invasion, this branch runs only when both parents are dead. It picks
			// guard2 when guard1 is dead and does nothing if that guard is dead too.
			final String myRoom = karl.getLocation().getIdName();

			IntelPerson guard = (IntelPerson)lookupRel( "main.guard1" );
			if(guard.isDead())
				guard = (IntelPerson)lookupRel( "main.guard2" );
			if(guard.isAlive()) {
				final String guardRoom = guard.getLocation().getIdName();

				if( myRoom.equals("bed") ) {
					// Well that escalated quickly, there's a fire
					MsgIf msg = new MsgInfoGeneric("You hear the front door open and close, "
							+ "then something lands on the thatch above. "
							+ "First there are wisps of smoke, something scuttles away, "
							+ "and the heat builds. "
							+ "Your eyes weap from the thickening smoke, "
							+ " and you feel your mind slipping away.");
					msgs.add(msg);

					// Damages the dreamer by their whole current hit points before ending the
					// dream.
					karl.getStats().damage( karl.getStats().getHp() );
					setDone(true);
				} else if( myRoom.equals("kitchen") && guardRoom.equals("main") ) {
					// Each tick moves the guard one room toward the dreamer. The kitchen lies west
					// of the main room, matching mum walking east to leave it.
					getSpace().queue( new ActionUseExit(guard, DirEn.west) );
				} else if( myRoom.equals("main") && guardRoom.equals("kitchen") ) {
					getSpace().queue( new ActionUseExit(guard, DirEn.east) );
				}
			}
		}
	}

	protected void teardown(MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "teardown(msgs) [Dream]");

		IntelPerson guardCap = (IntelPerson)lookupRel( "main.guard1" );
		IntelPerson guard = (IntelPerson)lookupRel( "main.guard2" );

		// Reads true if either parent is dead or if either guard is still alive. It must be read
		// before the parents are destroyed below.
		anyParentDeadM = mumM.isDead() || dadM.isDead() || guardCap.isAlive() || guard.isAlive();

		// After this, mumM and dadM are null, so elapseHook and the accessors that touch the
		// parents must not run until setup is called again.
		mumM.destroy();
		Debug.remove(mumM);
		mumM=null;

		dadM.destroy();
		Debug.remove(dadM);
		dadM=null;
	}

	/**
	 * @return any parent dead?
	 */
	public boolean isAnyParentDead() {
		// Set only in teardown and not reset by setup, so before the first teardown it is false.
		return anyParentDeadM;
	}

	public boolean isInvaded() {
		return invadedM;
	}

	/**
	 * Builds mum from the player's own data. Height and weight fall back to the player's, the
	 * species is the player's original one, the family name is shared and the age is the player's
	 * plus twenty. Hair, eye and skin colours come from player properties cast to NamedColourIf.
	 */
	private void createMum() {
		final boolean debug = Debug.isOnFor(this);
		if(debug)
			Debug.debug(this, "createMum()");

		final Location loc = (Location)lookupRel("kitchen");

		final IntelPerson player = getPlayer();
		final SpeciesEnum species = player.getOrigSpecies();
		final BodyShapeEn shape = BodyShapeEn.StdFemale;
		final int height = player.getPropInt("mum.height", player.getHeight());
		final int weight = player.getPropInt("mum.weight", player.getMass());
		if(debug)
			Debug.debug(this, "createMum: height="+height+" weight="+weight);

		mumM = new IntelPerson();
		mumM.setSpace(getSpace());
		mumM.setSpecies(species);
		mumM.setHeight(height);
		mumM.setSex(GenderEn.female);
		mumM.setOrigShape(shape);
		mumM.setInitialMass(weight);
		mumM.setId(loc, "mum");

		final String name = player.getPropStr("mum.name", "Denise");
		mumM.setName( species.name().toLowerCase() );
		mumM.setGivenName(name);
		mumM.setFamilyName( player.getPersName().getFamily() );
		mumM.getPersName().setTitle("Mrs");
		mumM.getPersName().setNick("mum");
		mumM.setInitialMass( weight );

		final Body body = mumM.getBody();
		body.init(shape);
		body.setAge(player.getBody().getAge()+20);

		NamedColourIf colour = (NamedColourIf)player.getProp("mum.hair");
		body.getHead().getHair().setColour(colour);
		if(debug)
			Debug.debug(this, "mum: hair colour "+colour.getName());

		colour = (NamedColourIf)player.getProp("mum.eyes");
		body.getHead().getEyes().setColour(colour);
		if(debug)
			Debug.debug(this, "mum: eye colour "+colour.getName());

		colour = (NamedColourIf)player.getProp("mum.skin");
		body.getColour().getSkinColour().setBaseColour(colour);
		if(debug)
			Debug.debug(this, "mum: skin colour "+colour.getName());

		// Loads mum's XML definition into the kitchen.
		GameParser.loadLocThing(loc, "/area/val1/home/invade/mum.xml");

		mumM.getMind().getSleep().setDebug(true);
		mumM.getMind().getSleep().setSleepFac(0);
		mumM.getMind().getSleep().refreshInit();

		// She is added to the kitchen only after her body and mind are fully set. Being made
		// hostile to the guards is what lets the fights in invade target her.
		loc.add(mumM);

		familyFacM.add(mumM);
		guardsFacM.addHostile(mumM);
	}

	/**
	 * Mirrors createMum for dad, who is placed in the main room and uses the dad.* player
	 * properties.
	 */
	private void createDad() {
		final boolean debug = Debug.isOnFor(this);
		if(debug)
			Debug.debug(this, "createDad()");

		final Location loc = (Location)lookupRel("main");

		final IntelPerson player = getPlayer();
		final SpeciesEnum species = player.getOrigSpecies();
		final BodyShapeEn shape = BodyShapeEn.StdMale;
		final int height = player.getPropInt("dad.height", player.getHeight());
		final int weight = player.getPropInt("dad.weight", player.getMass());
		if(debug)
			Debug.debug(this, "createDad: height="+height+" weight="+weight);

		dadM = new IntelPerson();
		dadM.setSpace(getSpace());
		dadM.setSpecies(species);
		dadM.setHeight(height);
		dadM.setSex(GenderEn.male);
		dadM.setOrigShape(shape);
		dadM.setInitialMass(weight);
		dadM.setId(loc, "dad");

		final String name = player.getPropStr("dad.name", "Eric");
		dadM.setName( species.name().toLowerCase() );
		dadM.setGivenName(name);
		dadM.setFamilyName( player.getPersName().getFamily() );
		dadM.getPersName().setTitle("Mr");
		dadM.getPersName().setNick("dad");
		dadM.setInitialMass( weight );

		final Body body = dadM.getBody();
		body.init(shape);
		body.setAge(player.getBody().getAge()+20);

		NamedColourIf colour = (NamedColourIf)player.getProp("dad.hair");
		body.getHead().getHair().setColour(colour);
		if(debug)
			Debug.debug(this, "dad: hair colour "+colour.getName());

		colour = (NamedColourIf)player.getProp("dad.eyes");
		body.getHead().getEyes().setColour(colour);
		if(debug)
			Debug.debug(this, "dad: eye colour "+colour.getName());

		colour = (NamedColourIf)player.getProp("dad.skin");
		body.getColour().getSkinColour().setBaseColour(colour);
		if(debug)
			Debug.debug(this, "dad: skin colour "+colour.getName());

		GameParser.loadLocThing(loc, "/area/val1/home/invade/dad.xml");

		dadM.getMind().getSleep().setDebug(true);
		dadM.getMind().getSleep().setSleepFac(0);
		dadM.getMind().getSleep().refreshInit();

		loc.add(dadM);

		familyFacM.add(dadM);
		guardsFacM.addHostile(dadM);
	}

	/**
	 * The guards must be unsuppressed before their fights are queued.
	 */
	private void invade(MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "invade(msgs)");

		final IntelPerson guard1 = (IntelPerson)lookupRel( "main.guard1" );
		final IntelPerson guard2 = (IntelPerson)lookupRel( "main.guard2" );

		guard1.setSuppress(false);
		guard2.setSuppress(false);

		MsgIf msg = new MsgInfoGeneric(
				"Without any warning a civilian guard kicks in your front door and bursts "
						+ "into the room. He then steps aside to let his captain enter.");
		msgs.add(msg);

		// Placeholders $0 to $3 refer, in order, to guard1, dad, mum and the dreamer.
		msg = new MsgInfoGeneric( "{ss}"
				+ "{talk,$0,$1}Where is{add,$1.getPropStr('bro.name','Alex')}{add,$1.persName.getFamily()}?{se}"
				+ "{narrate,$3}yells the captain."
				+ "{ss}{talk,$0,$1}I have a warrant for his immediate arrest."
				+ "{se}"
				+ "{nl}{ss}{talk,$1,$0}He's not here. What is he supposed to have done anyway?{se}"
				+ "{narrate,$3}asks your dad."
				+ "{nl}"
				+ "{ss}{talk,$0,$1}The charges include sedition and blasphemy."
				+"I must warn you that the use of lethal force has been authorised for his capture."
				+ "Now, for the last time, where is he?{se}"
				+ "{nl}{ss}{talk,$1,$0}We don't know.{se}"
				+ "{narrate,$3}reiterates your dad."
				+ "{nl}"
				+ "{ss}{talk,$2,$3}Run and hide!{se}"
				+ "{narrate,$3}your mum whispers urgently to you as the men size each other up."
				+ "{nl}You are stunned as the guard captain actually draws his sword."
				, guard1, dadM, mumM, getDreamer() );
		msgs.add(msg);

		final GameSpace space = getSpace();
		space.queueCombat( new ActionFight(guard1,dadM) );
		space.queueCombat( new ActionFight(guard2,mumM) );
		// Turns on debug output for the combat engine from the invasion onward.
		Debug.add(CombatEngine.class);

		// Setting this flag keeps the pre-invasion branch from running, so invade is not reached
		// again.
		invadedM=true;
	}

	/**
	 * Queues mum's move east from the kitchen into the main room. The message list is not used.
	 */
	private void mumFollow(MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "mumFollow(msgs)");

		final GameSpace space = getSpace();
		space.queue( new ActionUseExit(mumM,DirEn.east) );
	}

	private void mumPlaceCake(MsgList msgs) {
		if(Debug.isOnFor(this))
			Debug.debug(this, "mumPlaceCake(msgs)");

		final GameSpace space = getSpace();
		// The cake is looked up relative to mum, so it must be among her things.
		final Item cake = (Item)mumM.lookupRel("cake");
		final Container table = (Container)mainLocM.lookupRel("table");
		space.queue( new ActionPutOnSurface(mumM,cake,table) );
	}

	private Faction familyFacM;
	private Faction guardsFacM;
	private IntelPerson dadM, mumM;
	private Location mainLocM;
	private boolean invadedM;
	/**
	 * Holds the game time at which the cake was placed. A value of 0 means the cake has not been
	 * placed yet.
	 */
	private long eatTimeM;
	private boolean anyParentDeadM;
}
