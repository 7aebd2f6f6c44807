/*
 * Tests GameBase objects registered in one shared GameSpace: dotted ids and lookups, clone
 * numbering, properties stored in the space, and verify. make sets the space before the id,
 * because setId throws IllegalStateException on an object with no space.
 */
package jalsarex.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GameBaseTest
{
    private final GameSpace space = new GameSpace();

    private GameBase make( final String id )
    {
        final GameBase base = new GameBase();
        base.setSpace(space);
        base.setId(id);
        return base;
    }

    @Test
    void idsAreRegisteredAndLookedUp()
    {
        final GameBase house = make("house");
        final GameBase room = make("house.room");
        final GameBase cat = make("house.cat");
        final GameBase bowl = make("house.room.bowl");

        // The part of an id before its last dot names the parent, so house.room has house as its
        // parent.
        assertSame(cat, room.lookup("house.cat"));
        assertSame(house, room.getParent());
        // lookupRel finds a sibling (house.cat) as well as a child (house.room.bowl) of the
        // caller.
        assertSame(cat, room.lookupRel("cat"));
        assertSame(bowl, room.lookupRel("bowl"));
        // In lookupId, a leading "." resolves to a child of the caller, a bare name behaves like
        // lookupRel, and a leading "/" gives an absolute id.
        assertSame(bowl, room.lookupId(".bowl"));
        assertSame(cat, room.lookupId("cat"));
        assertSame(cat, bowl.lookupId("/house.cat"));
        assertNull(room.lookupRel("dog"));

        // Renaming removes the old id from the space and registers the new one.
        room.setId("house.hall");
        assertNull(room.lookup("house.room"));
        assertSame(room, room.lookup("house.hall"));
    }

    @Test
    void clonesGetCountedIdsAndDestroyUnregisters()
    {
        final GameBase cat = make("house.cat");
        cat.setProp("fed", true);
        // A clone of a clone still counts against the first object: the copies get +2 and then +3,
        // and getOriginal on either returns cat.
        final GameBase copy = (GameBase) cat.clone();
        final GameBase copy2 = (GameBase) copy.clone();
        // Each clone holds its own property values, so changing a copy leaves the original's "fed"
        // as TRUE.
        copy.setProp("fed", false);
        copy2.removeProp("fed");
        assertEquals(Boolean.TRUE, cat.getProp("fed"));
        assertEquals(Boolean.FALSE, copy.getProp("fed"));

        assertEquals("house.cat+2", copy.getId());
        assertEquals("house.cat+3", copy2.getId());
        assertSame(cat, copy2.getOriginal());
        assertSame(copy2, cat.lookup("house.cat+3"));

        // destroy removes only that clone's id from the space; the original stays registered.
        copy.destroy();
        assertNull(cat.lookup("house.cat+2"));
        assertSame(cat, cat.lookup("house.cat"));
    }

    @Test
    void relativePropertiesLiveInTheSpace()
    {
        final GameBase door = make("house.door");

        // setPropRel returns the previous value, null here. It stores the value in the space under
        // the parent id "house" with the key "door.locked", not on the object itself.
        assertNull(door.setPropRel("locked", true));
        assertTrue(door.getPropBoolRel("locked", false));
        assertEquals(Boolean.TRUE, space.getProp("house", "door.locked", null));
        assertEquals("Alex", door.getPropStrRel("name", "Alex"));
        // The stored value is a Boolean, so the int read falls back to its default of 7.
        assertEquals(7, door.getPropIntRel("locked", 7));
        assertNull(door.getProp("locked"));
    }

    @Test
    void verifyAndSetIdNeedASpace()
    {
        final GameBase loose = new GameBase();
        assertThrows(IllegalStateException.class, () -> loose.setId("x"));
        // verify returns a count of problems: 1 for an object with no space, 1 for one whose space
        // differs from the one passed, and 0 when they match.
        assertEquals(1, loose.verify(null));

        final GameBase other = new GameBase();
        other.setSpace(new GameSpace());
        assertEquals(1, other.verify(space));
        assertEquals(0, make("x").verify(space));
    }
}
