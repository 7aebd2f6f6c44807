/*
 * Builds a small world from inline XML and checks faction membership, introductions and hostility.
 * It has two areas: three people in the town inn, one in the castle hall, and two factions in the
 * town. JUnit creates a new instance for each test method by default, so the constructor parses a
 * fresh GameSpace every time and changes made in one test do not reach another. The get helper
 * fetches objects by their full dotted id (area, location, character), which is how the parser
 * registers them in the space's id map.
 */
package jalsarex.model;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.chars.Person;
import jalsarex.model.chars.Relationship;
import jalsarex.model.chars.RelationshipEn;
import jalsarex.model.xml.GameParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FactionTest
{
    /**
     * The two %s slots are the id and the given name, in that order; every other attribute is
     * identical, so the people differ only in id and name.
     */
    private static final String PERSON =
            "<character id=\"%s\" name=\"human\" givenName=\"%s\" sex=\"male\" species=\"HUMAN\""
            + " origSpecies=\"HUMAN\" origShape=\"StdMale\" height=\"180\"/>";

    private final GameSpace spaceM = new GameSpace();

    FactionTest()
    {
        // The guild admits a person when the expression, with the person as $1, reads a 'guild'
        // boolean property defaulting to false; the other guild attributes are what the tests
        // below check. The watch faction sets no attributes, and Eve sits in a second area.
        final String xml = "<game><area id=\"town\">"
            + "<location id=\"inn\" name=\"the inn\" desc=\"An inn.\">"
            + String.format(PERSON, "bob", "Bob") + String.format(PERSON, "ann", "Ann")
            + String.format(PERSON, "cid", "Cid") + "</location>"
            + "<faction id=\"guild\" memberCond=\"$1.getPropBool('guild',false)\""
            + " groupOnly=\"true\" namesKnown=\"true\" relationship=\"FRIEND\"/>"
            + "<faction id=\"watch\"/></area>"
            + "<area id=\"castle\"><location id=\"hall\" name=\"the hall\" desc=\"A hall.\">"
            + String.format(PERSON, "eve", "Eve") + "</location></area></game>";
        // A false parse fails the constructor, so every test in the class fails rather than
        // running against a partial world.
        assertTrue( new GameParser( spaceM,
            new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)) ).parse() );
    }

    /**
     * The unchecked cast takes the type of the variable being assigned, so a wrong type fails with
     * ClassCastException at the call site; the id doubles as the assertion message for a missing
     * object.
     */
    private <T> T get( final String id )
    {
        @SuppressWarnings("unchecked")
        final T obj = (T) spaceM.getIdMap().get(id);
        assertNotNull( obj, id );
        return obj;
    }

    @Test
    void memberConditionAndGroupDecideWhoQualifies()
    {
        final Faction guild = get("town.guild");
        final Person bob = get("town.inn.bob");
        final Person ann = get("town.inn.ann");
        final Person eve = get("castle.hall.eve");
        // Both Bob and Eve carry the property that the member condition reads; Ann does not.
        bob.setProp("guild", true);
        eve.setProp("guild", true);

        assertTrue( guild.qualifyAdd(bob) );
        assertFalse( guild.qualifyAdd(ann) );
        // Eve meets the condition but is rejected, since she lives in the castle area rather than
        // the town.
        assertFalse( guild.qualifyAdd(eve) );
        // A successful qualifyAdd also makes the person a member; it does more than test
        // eligibility.
        assertTrue( guild.isMember(bob) );
        assertFalse( guild.isMember(ann) || guild.isMember(eve) );
    }

    @Test
    void addIntroducesMembersBothWays()
    {
        final Faction guild = get("town.guild");
        final Person bob = get("town.inn.bob");
        final Person cid = get("town.inn.cid");
        guild.add(bob);
        guild.add(cid);

        // Both directions are checked, because adding members must create a relationship on each
        // side, named and FRIEND as the faction's attributes set.
        for ( final Relationship rel : new Relationship[] {
                bob.getRelationships().get(cid), cid.getRelationships().get(bob) } )
        {
            assertTrue( rel.isNameKnown() );
            assertEquals( RelationshipEn.FRIEND, rel.getStatus() );
        }
        // A member gets no relationship with himself.
        assertNull( bob.getRelationships().get(bob) );
    }

    @Test
    void hostilitySurvivesHardenAndSoften()
    {
        final Faction guild = get("town.guild");
        final Faction watch = get("town.watch");
        final Person bob = get("town.inn.bob");
        final Person ann = get("town.inn.ann");
        final Person eve = get("castle.hall.eve");
        guild.add(bob);

        // The list mixes a full person id with a faction id given relative to the watch's own
        // area, separated by a comma and space.
        watch.setHostileTo("castle.hall.eve, guild");
        assertTrue( watch.isHostileTo(eve) );
        // Bob is hostile only through his guild membership.
        assertTrue( watch.isHostileTo(bob) );
        assertFalse( watch.isHostileTo(ann) );
        assertThrows( IllegalStateException.class, () -> watch.setHostileTo("nobody") );
        assertThrows( IllegalStateException.class, () -> watch.addHostileFaction("nobody") );
        // A person's id given where a faction is expected is rejected just like an unknown id.
        assertThrows( IllegalStateException.class, () -> watch.addHostileFaction("inn.bob") );
        // The failed calls above leave the existing hostility list unchanged.
        assertFalse( watch.isHostileTo(ann) );

        // A harden followed by a soften must keep both membership and the hostility list intact.
        guild.harden();
        watch.harden();
        guild.soften();
        watch.soften();
        assertTrue( guild.isMember(bob) );
        assertTrue( watch.isHostileTo(eve) && watch.isHostileTo(bob) );
    }
}
