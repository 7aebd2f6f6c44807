/*
 * Tests load the game file into the test's own GameSpace and check the player's mod list. One test
 * checks that regenerate keeps only the plain untimed mods. The other checks that a cloned person
 * gets its own mods, stats and mind.
 */
package jalsarex.model;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.chars.IntelPerson;
import jalsarex.model.xml.GameParser;

import org.junit.jupiter.api.Test;

class ModListTest
{
    private final GameSpace spaceM = new GameSpace();

    /**
     * Parsing has to succeed before the lookup, because the player is only found through the id
     * map that parsing fills.
     */
    private IntelPerson loadPlayer()
    {
        assertTrue( new GameParser(spaceM, GameParser.class.getResourceAsStream("/game.xml")).parse() );
        return (IntelPerson) spaceM.getIdMap().get("val1.home.room.player");
    }

    @Test
    void regenerateRemovesTimedSpellAndCurseButKeepsAnOrdinaryMod()
    {
        final ModList<Mod> mods = loadPlayer().getMods();
        mods.add( new Mod(1, 1, 0, ModKindEn.NORMAL), spaceM.getDateTime() );
        mods.add( new Mod(1, 10, 30, ModKindEn.NORMAL), spaceM.getDateTime() );
        mods.add( new Mod(1, 100, 0, ModKindEn.SPELL), spaceM.getDateTime() );
        mods.add( new Mod(1, 1000, 0, ModKindEn.CURSE), spaceM.getDateTime() );
        mods.add( new Mod(2, 7, 0, ModKindEn.NORMAL), spaceM.getDateTime() );
        // The four mods added on 1 give 1 + 10 + 100 + 1000 = 1111, and the mod added on 2 is not
        // counted in this sum.
        assertEquals( 1111, mods.sum(new Var(0), 1).getValue() );

        mods.regenerate();
        // After regenerate, only the value-1 mod remains on 1: the one with a non-zero third
        // argument, the spell and the curse are gone, while the mod on 2 keeps its 7.
        assertEquals( 1, mods.sum(new Var(0), 1).getValue() );
        assertEquals( 7, mods.sum(new Var(0), 2).getValue() );
    }

    @Test
    void clonedPersonHasItsOwnModsAndStats()
    {
        final IntelPerson orig = loadPlayer();
        orig.getMods().add( new Mod(1, 5, 0, ModKindEn.NORMAL), spaceM.getDateTime() );
        final IntelPerson copy = (IntelPerson) orig.clone();
        // The copied list must point back to the copy, not to the original person.
        assertSame( copy, copy.getMods().getPerson() );
        assertEquals( 5, copy.getMods().sum(new Var(0), 1).getValue() );

        copy.getMods().add( new Mod(1, 20, 0, ModKindEn.NORMAL), spaceM.getDateTime() );
        copy.getStats().damage(4);
        copy.getStats().arouse(10);
        // Adding 20 to the copy leaves the original at 5 and the copy at 25, and the copy's damage
        // and arousal leave the original's hp at 6 and arousal at 0.
        assertEquals( 5, orig.getMods().sum(new Var(0), 1).getValue() );
        assertEquals( 25, copy.getMods().sum(new Var(0), 1).getValue() );
        assertEquals( 6, orig.getStats().getHp() );
        assertEquals( 0, orig.getStats().getArousal() );
        assertNotSame( orig.getMind(), copy.getMind() );
    }
}
