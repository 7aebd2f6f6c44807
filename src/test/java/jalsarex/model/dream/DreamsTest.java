/*
 * Tests the dream system: loading the game file or inline XML, starting dreams through
 * Dreams.start, and moving time on with elapse. Each setup parses, requires verify to report 0
 * errors and sets the player before any dream starts. The tests follow the invasion dream from
 * start to its end, and check end conditions, cooldowns and conditions, the choice among dreams,
 * reset modes and the error count of verifyDream.
 */
package jalsarex.model.dream;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.DirEn;
import jalsarex.model.GameSpace;
import jalsarex.model.act.ActionUseExit;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.colour.NamedColourEn;
import jalsarex.model.items.Container;
import jalsarex.model.items.Item;
import jalsarex.model.loc.Location;
import jalsarex.model.msg.MsgList;
import jalsarex.model.xml.GameParser;
import jalsarex.z.val1.home.DreamInvade;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DreamsTest
{
    private final GameSpace spaceM = new GameSpace();

    /**
     * When a resource path is given it is read from the classpath and the xml string is ignored;
     * otherwise the xml string is parsed as UTF-8.
     */
    private boolean load( final String resource, final String xml )
    {
        return new GameParser( spaceM, resource != null
            ? GameParser.class.getResourceAsStream(resource)
            : new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)) ).parse();
    }

    private String joined( final MsgList msgs )
    {
        return String.join("\n", msgs.getTexts());
    }

    /** Load a home with the player me and the given dreams, verify it and set the player. */
    private IntelPerson loadHome( final String dreams )
    {
        // The dreams are placed after the area inside the game element, so the character is
        // reached as w.home.me.
        assertTrue( load(null, "<game><area id='w'><location id='home' name='home'>"
            + "<character id='me' name='human'/></location></area>" + dreams + "</game>") );
        assertEquals( 0, spaceM.verify(null) );
        final IntelPerson me = (IntelPerson) spaceM.getIdMap().get("w.home.me");
        spaceM.setPlayer(me);
        return me;
    }

    /** Load the game, give the parents their colours and start the invasion dream. */
    private DreamInvade startInvasion()
    {
        assertTrue( load("/game.xml", null) );
        assertEquals( 0, spaceM.verify(null) );
        final IntelPerson player = (IntelPerson) spaceM.getIdMap().get("val1.home.room.player");
        spaceM.setPlayer(player);
        for ( final String parent : new String[] { "mum", "dad" } )
        {
            player.setProp(parent + ".hair", NamedColourEn.brown);
            player.setProp(parent + ".eyes", NamedColourEn.blue);
            player.setProp(parent + ".skin", NamedColourEn.fair);
        }
        // With the game file loaded and no chance set, start is expected to choose the invasion
        // dream, so the cast fails if any other dream is chosen.
        final DreamInvade dream = (DreamInvade) spaceM.getDreams().start( spaceM.getMsgList() );
        assertNotNull( dream );
        return dream;
    }

    @Test
    void invasionDreamRunsToTheFireAndRestoresThePlayer()
    {
        final DreamInvade dream = startInvasion();
        final IntelPerson player = (IntelPerson) spaceM.getIdMap().get("val1.home.room.player");
        final MsgList msgs = spaceM.getMsgList();
        final IntelPerson dreamer = spaceM.getPlayer();
        // While the dream runs, the space's player is a separate dreamer person placed in the
        // dream's main location, not the loaded player.
        assertNotSame( player, dreamer );
        final Location main = (Location) dream.lookupRel("main");
        assertTrue( main.has(dreamer) );
        assertTrue( joined(msgs).contains("You dream that you are back in your parents' house.") );

        final IntelPerson mum = (IntelPerson) dream.lookupRel("kitchen.mum");
        final Item cake = (Item) mum.lookupRel("cake");
        // Fifteen minutes in, mum has come from the kitchen into main and put her cake on the
        // table, and the invasion has not yet begun.
        spaceM.elapse(15);
        assertTrue( main.has(mum) );
        assertTrue( ((Container) main.lookupRel("table")).getItems().contains(cake) );
        assertFalse( dream.isInvaded() );
        assertTrue( joined(msgs).contains("Denise comes in.\nDenise puts the cake on the table.") );
        // the reload at start replaced the exits loaded by verify
        assertEquals( 2, main.getExits().size() );
        // more than ten minutes after the cake: the guards come in and the fights start
        spaceM.elapse(15);
        assertTrue( dream.isInvaded() );
        assertFalse( ((IntelPerson) dream.lookupRel("main.guard1")).isSuppress() );
        assertTrue( joined(msgs).contains("Without any warning a civilian guard kicks in your front door") );
        // Thirty more minutes of fighting leave both parents dead, yet the dream keeps running
        // until the dreamer leaves.
        spaceM.elapse(30);
        assertTrue( mum.isDead() );
        assertTrue( ((IntelPerson) dream.lookupRel("main.dad")).isDead() );
        assertSame( dream, spaceM.getDreams().getRunning() );

        // The dreamer going north and ten more minutes end the dream. The original player comes
        // back, and isAnyParentDead still answers after the end.
        spaceM.queue( new ActionUseExit(dreamer, DirEn.north) );
        spaceM.elapse(10);
        assertTrue( dream.isDone() );
        assertNull( spaceM.getDreams().getRunning() );
        assertSame( player, spaceM.getPlayer() );
        assertTrue( dream.isAnyParentDead() );
        assertTrue( joined(msgs).contains("You hear the front door open and close") );
        assertTrue( joined(msgs).contains("feel the strange world slip away") );
    }

    @Test
    void stopAfterBothGuardsDieTellsThatNoParentDied()
    {
        final DreamInvade dream = startInvasion();
        // Steps one minute at a time, for at most 30, and stops as soon as the invasion begins, so
        // the parents are checked at that moment.
        for ( int min = 0; min < 30 && !dream.isInvaded(); min++ )
            spaceM.elapse(1);
        assertTrue( dream.isInvaded() );
        assertTrue( ((IntelPerson) dream.lookupRel("kitchen.mum")).isAlive() );
        assertTrue( ((IntelPerson) dream.lookupRel("main.dad")).isAlive() );
        for ( final String guard : new String[] { "main.guard1", "main.guard2" } )
        {
            final IntelPerson person = (IntelPerson) dream.lookupRel(guard);
            // Damage equal to the current hp brings each guard down to death.
            person.getStats().damage( person.getStats().getHp() );
            assertTrue( person.isDead() );
        }

        // Stopping now, with both guards dead and both parents alive, must record that no parent
        // died.
        spaceM.getDreams().stop();
        assertFalse( dream.isAnyParentDead() );
    }

    @Test
    void endConditionEndsTheDreamAndTheChangesRun()
    {
        // The end condition reads wake through $0, which is set below on the player during the
        // dream. The before and after scripts act on $1, which the asserts show is the original
        // player me.
        final IntelPerson me = loadHome(
            "<dream id='d' maxMin='600' endCondition=\"$0.getPropBool('wake', false)\">"
            + "<location id='a' name='a'/>"
            + "<before>$1.setProp('asleep', true)</before>"
            + "<after>$1.setProp('asleep', false)</after></dream>" );
        final Dreams dreams = spaceM.getDreams();
        // A chance of 100 lets this dream start, since it does not ignore the chance.
        dreams.setChance(100);
        final Dream dream = dreams.start( spaceM.getMsgList() );
        assertTrue( me.getPropBool("asleep", false) );

        // After five minutes the end condition is still false; once wake is set, the next elapse
        // ends the dream and runs its after script.
        spaceM.elapse(5);
        assertSame( dream, dreams.getRunning() );
        spaceM.getPlayer().setProp("wake", true);
        spaceM.elapse(5);
        assertTrue( dream.isDone() );
        assertNull( dreams.getRunning() );
        assertSame( me, spaceM.getPlayer() );
        assertFalse( me.getPropBool("asleep", false) );
    }

    @Test
    void isAvailableRefusesWithinCooldownAndOnAFalseCondition()
    {
        // ignoreChance lets the dream start even with the chance set to 0 below.
        loadHome( "<dream id='d' cooldownDays='2' ignoreChance='true'><location id='a' name='a'/></dream>" );
        final Dreams dreams = spaceM.getDreams();
        dreams.setChance(0);
        final Dream dream = dreams.start( spaceM.getMsgList() );
        assertNotNull( dream );
        spaceM.elapse(30);
        assertNull( dreams.getRunning() );

        // Worked through: the dream starts at minute 0, and 30 + 1440 = 1470 minutes is inside the
        // 2-day (2880-minute) cooldown, so the dream is refused. One more day gives 2910, which is
        // past it.
        spaceM.elapse(1440);
        assertFalse( dream.isAvailable() );
        assertNull( dreams.start( spaceM.getMsgList() ) );
        spaceM.elapse(1440);
        assertTrue( dream.isAvailable() );

        // The condition is read on the player through $0, so the dream stays refused until the
        // player has ready set.
        dream.setCondition("$0.getPropBool('ready', false)");
        assertFalse( dream.isAvailable() );
        spaceM.getPlayer().setProp("ready", true);
        assertTrue( dream.isAvailable() );
    }

    @Test
    void startNeverChoosesPriorityZeroAndWithoutChanceOnlyDreamsThatIgnoreIt()
    {
        // zero can't be chosen because its priority is 0, and chance can't start while the chance
        // is 0, so sure is the only candidate.
        loadHome( "<dream id='zero' priority='0' ignoreChance='true'><location id='a' name='a'/></dream>"
            + "<dream id='chance'><location id='a' name='a'/></dream>"
            + "<dream id='sure' ignoreChance='true'><location id='a' name='a'/></dream>" );
        final Dreams dreams = spaceM.getDreams();
        final Dream sure = (Dream) spaceM.getIdMap().get("sure");
        dreams.setChance(0);
        sure.setAvailable(false);
        assertNull( dreams.start( spaceM.getMsgList() ) );

        sure.setAvailable(true);
        // Each run stops the dream so that the next start is not blocked by a running one; twenty
        // runs in a row must all choose sure.
        for ( int run = 0; run < 20; run++ )
        {
            assertSame( sure, dreams.start( spaceM.getMsgList() ) );
            dreams.stop();
        }
    }

    @Test
    void resetModesLeaveTheLocationsAsTheirNamesSay()
    {
        final String box = "<location id='a' name='a'><container id='box' name='box'/></location>";
        // reload and wipe take their locations from the invasion source file, and blank and none
        // each hold one location with a box.
        loadHome( "<dream id='reload' srcFile='/area/val1/home/invade.xml' resetMode='RELOAD'/>"
            + "<dream id='wipe' srcFile='/area/val1/home/invade.xml'/>"
            + "<dream id='blank'>" + box + "</dream>"
            + "<dream id='none' resetMode='NONE'>" + box + "</dream>" );
        for ( final Dream dream : spaceM.getDreams().getDreams() )
        {
            // Each dream is started and ended directly, bypassing the selection and chance of
            // Dreams.start.
            dream.dreamStart( spaceM.getMsgList() );
            dream.dreamEnd( spaceM.getMsgList() );
        }

        final Dream reload = (Dream) spaceM.getIdMap().get("reload");
        // RELOAD keeps the 3 locations of the source file but with no actors or items, and BLANK
        // also empties them. The default mode with a source file leaves no locations, and NONE
        // keeps the box.
        assertEquals( 3, reload.getLocations().size() );
        for ( final String id : new String[] { "reload", "blank" } )
            for ( final Location loc : ((Dream) spaceM.getIdMap().get(id)).getLocations() )
                assertTrue( loc.getActors().isEmpty() && loc.getItems().isEmpty(), loc.debugId() );
        assertTrue( ((Dream) spaceM.getIdMap().get("wipe")).getLocations().isEmpty() );
        final Location kept = ((Dream) spaceM.getIdMap().get("none")).getLocations().get(0);
        assertEquals( "box", kept.getItems().get(0).getName() );
        assertTrue( kept.getActors().isEmpty() );
    }

    @Test
    void verifyDreamReportsEachError()
    {
        // A dream built by hand with one location and no source file verifies with 0 errors and
        // has BLANK as its reset mode.
        final Dream dream = new Dream(spaceM);
        dream.setId("d");
        final Location loc = new Location(dream);
        loc.setId(dream, "a");
        dream.add(loc);
        assertEquals( 0, dream.verifyDream(null) );
        assertEquals( DreamResetEn.BLANK, dream.getResetMode() );

        // RELOAD without a source file counts 1 error, and so does NONE with a source file.
        dream.setResetMode(DreamResetEn.RELOAD);
        assertEquals( 1, dream.verifyDream(null) );
        dream.setResetMode(DreamResetEn.NONE);
        dream.setSrcFile("/area/val1/home/invade.xml");
        assertEquals( 1, dream.verifyDream(null) );
        dream.setSrcFile(null);

        // A first location id that names no location of the dream counts 1 error; setting it back
        // to a clears that.
        dream.setFirstLocId("nowhere");
        assertEquals( 1, dream.verifyDream(null) );
        dream.setFirstLocId("a");
        // Each of the three expression or pattern settings below adds one error, for 3 in all.
        dream.setCondition("$0.getPropBool(");
        dream.setEndPattern("{subj,$0");
        dream.setStartPattern("{shout,$0}");
        assertEquals( 3, dream.verifyDream(null) );
    }
}
