/*
 * Loads game.xml from the classpath and checks how the GameSpace carries out queued actions and
 * combat, and how it ages timed mods, as time elapses. Each test starts from a freshly parsed game
 * with the player and Arthur fetched by their full ids. Queued actions change nothing until elapse
 * runs; the last test builds its own small world from inline XML instead.
 */
package jalsarex.model;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.act.ActionFight;
import jalsarex.model.act.ActionUseExit;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.loc.Area;
import jalsarex.model.loc.Location;
import jalsarex.model.xml.GameParser;

import org.junit.jupiter.api.Test;

class GameSpaceTest
{
    private final GameSpace spaceM = new GameSpace();
    private final IntelPerson playerM;
    private final IntelPerson arthurM;

    GameSpaceTest()
    {
        assertTrue( new GameParser(spaceM, GameParser.class.getResourceAsStream("/game.xml")).parse() );
        playerM = (IntelPerson) spaceM.getIdMap().get("val1.home.room.player");
        arthurM = (IntelPerson) spaceM.getIdMap().get("val1.village.pub.arthur");
    }

    @Test
    void queuedExitMovesThePersonToTheOtherLocation()
    {
        final Location room = (Location) spaceM.getIdMap().get("val1.home.room");
        final Location street = (Location) spaceM.getIdMap().get("val1.village.street");

        // the room has no exit west: the person stays
        spaceM.queue( new ActionUseExit(playerM, DirEn.west) );
        // A move with no matching exit is dropped without error, and the person stays put.
        spaceM.elapse(1);
        assertSame( room, playerM.getLocation() );

        spaceM.queue( new ActionUseExit(playerM, DirEn.south) );
        // Queueing alone does nothing; the move happens on the next elapse.
        assertSame( room, playerM.getLocation() );
        spaceM.elapse(1);
        assertSame( street, playerM.getLocation() );
        assertTrue( street.has(playerM) );
        assertFalse( room.has(playerM) );
    }

    @Test
    void queuedFightWaitsForTheSuppressedAndEndsWithOneSideDead()
    {
        // While Arthur is suppressed, a whole 60-unit elapse passes without his death, though the
        // player becomes aware.
        arthurM.setSuppress(true);
        spaceM.queueCombat( new ActionFight(playerM, arthurM) );
        spaceM.elapse(60);
        assertTrue( arthurM.isAlive() );
        assertTrue( playerM.isAware() );

        arthurM.setSuppress(false);
        // Once Arthur is unsuppressed, the same length of time lets the fight finish with him dead
        // and no longer aware.
        spaceM.elapse(60);
        assertTrue( arthurM.isDead() );
        assertFalse( arthurM.isAware() );
        assertTrue( playerM.isAlive() );
        // the fight is over and gone: no more blows
        final int hp = playerM.getStats().getHp();
        // An unchanged hp after another 60 units shows that the finished fight was removed from
        // the queue.
        spaceM.elapse(60);
        assertEquals( hp, playerM.getStats().getHp() );
    }

    @Test
    void activeAreaElapsesItsPeoplesModsUntilDeactivated()
    {
        final Area val1 = (Area) spaceM.getIdMap().get("val1");
        final ModList<Mod> mods = playerM.getMods();
        final Mod timed = new Mod(1, 5, 60, ModKindEn.NORMAL);
        mods.add( timed, spaceM.getDateTime() );
        // With a base Var of 10, the sum is 15 while the mod is held.
        assertEquals( 15, mods.sum(new Var(10), 1).getValue() );

        val1.activate( spaceM.getDateTime().getTime() );
        // Activation ties the area to the space's clock: the mod is still there after 55 units and
        // gone at 60, and one wear-off message is posted.
        spaceM.elapse(55);
        assertEquals( 15, mods.sum(new Var(10), 1).getValue() );
        spaceM.elapse(5);
        assertEquals( 10, mods.sum(new Var(10), 1).getValue() );
        assertTrue( mods.isEmpty() );
        assertEquals( java.util.List.of("An effect on Karl wears off."),
                      spaceM.getMsgList().getTexts() );

        // a left area elapses nothing; warmup catches it up with no messages
        val1.deactivate();
        spaceM.getMsgList().clear();
        mods.add( timed, spaceM.getDateTime() );
        // A deactivated area does not age its people's mods, so the new mod survives 120 units.
        spaceM.elapse(120);
        assertFalse( mods.isEmpty() );
        // warmup applies the missed time in one step and posts no messages.
        val1.warmup( spaceM.getDateTime().getTime() );
        assertTrue( mods.isEmpty() );
        assertTrue( spaceM.getMsgList().getTexts().isEmpty() );
    }

    @Test
    void activeAreaLeavesADreamInsideItAlone()
    {
        final GameSpace space = new GameSpace();
        final String xml = "<game><area id=\"w\"><location id=\"home\" name=\"home\">"
            + "<character id=\"me\" name=\"human\"/></location>"
            + "<dream id=\"d\"><location id=\"a\" name=\"a\"/></dream></area></game>";
        assertTrue( new GameParser(space, new java.io.ByteArrayInputStream(xml.getBytes())).parse() );
        // The count of problems returned by verify is ignored here; the call is made before
        // choosing the player and activating the area.
        space.verify(null);
        space.setPlayer( (IntelPerson) space.getIdMap().get("w.home.me") );
        ((Area) space.getIdMap().get("w")).activate( space.getDateTime().getTime() );

        // Activating the area and elapsing 60 units with a dream nested inside must leave the
        // player alive.
        space.elapse(60);
        assertTrue( space.getPlayer().isAlive() );
    }
}
