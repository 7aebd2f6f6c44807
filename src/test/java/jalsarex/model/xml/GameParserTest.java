/*
 * Tests GameParser against the game file and against small inline inputs. On the game file it
 * checks areas, locations, exits, a shop, people's mass, money and jobs, the Work talk and worn
 * clothing. It checks the error message for a malformed file, and it uses the static loadLocThing
 * and loadDreamThing to read sub-files into a location or dream that already exists.
 */
package jalsarex.model.xml;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.DirEn;
import jalsarex.model.GameSpace;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.chars.body.BodyShapeEn;
import jalsarex.model.chars.job.jobs.JobTrade;
import jalsarex.model.items.Food;
import jalsarex.model.items.clothes.ClothPartEn;
import jalsarex.model.items.clothes.Clothing;
import jalsarex.model.loc.Area;
import jalsarex.model.loc.Exit;
import jalsarex.model.loc.Location;
import jalsarex.model.loc.shop.Shop;
import jalsarex.model.talk.Work;
import jalsarex.z.val1.home.DreamInvade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class GameParserTest
{
    @Test
    void loadsTheGameFile()
    {
        final GameSpace space = new GameSpace();
        assertTrue( new GameParser(space, GameParser.class.getResourceAsStream("/game.xml")).parse() );

        assertEquals( "val1", space.getAreas().get(0).getId() );
        final Area village = (Area) space.getIdMap().get("val1.village");
        final Location street = (Location) space.getIdMap().get("val1.village.street");
        final Shop pub = (Shop) space.getIdMap().get("val1.village.pub");
        // The village holds exactly the street and the pub, in that order.
        assertEquals( java.util.List.of(street, pub), village.getLocations() );
        final DreamInvade dream = (DreamInvade) space.getIdMap().get("val1.home.invade");
        // loadDreamThing reads the dream's source file into it. Afterwards guard2 is suppressed
        // and main's west exit leads to the kitchen.
        assertTrue( GameParser.loadDreamThing(dream, dream.getSrcFile()) );
        assertTrue( ((IntelPerson) dream.lookupRel("main.guard2")).isSuppress() );
        assertSame( dream.lookupRel("kitchen"),
                    ((Location) dream.lookupRel("main")).getExit(DirEn.west).getTargetLoc() );

        final Exit door = street.getExit(DirEn.east);
        assertSame( pub, door.getTargetLoc() );
        assertEquals( "The door of the pub.", door.getDesc() );
        assertEquals( "The pub is shut.", door.getLockedDesc() );
        final Exit lane = ((Location) space.getIdMap().get("val1.home.room")).getExit(DirEn.south);
        assertSame( street, lane.getTargetLoc() );
        assertEquals( "You walk down the lane to the village.", lane.getTravelDesc() );

        // origShape path: StdMale 70, initialMass 90, then 30% body fat at once
        final IntelPerson arthur = (IntelPerson) space.getIdMap().get("val1.village.pub.arthur");
        assertTrue( pub.has(arthur) );
        assertEquals( 50, arthur.getMoney() );
        assertEquals( 102, arthur.getMass() );
        final JobTrade job = (JobTrade) space.getIdMap().get("val1.village.pub.arthur.jobs.job.barman");
        // createGetJobs returns a jobs list that holds only the barman job.
        assertEquals( java.util.List.of(job), arthur.createGetJobs().getJobs() );
        assertEquals( 30, job.getStepTime() );
        final Work work = arthur.getTalkList().find("Work");
        assertEquals( "jalsarex.z.val1.village.BarWork", work.getClassName() );
        assertEquals( 3, work.getPay() );
        assertEquals( 240, work.getDuration() );

        // stats/fatter path: thin 64, initialMass 80, 25% fat gives 85, gain 1100 per mille
        final IntelPerson player = (IntelPerson) space.getIdMap().get("val1.home.room.player");
        assertEquals( "Weber", player.getPersName().getFamily() );
        assertEquals( 93, player.getMass() );
        // The shirt is the first worn piece, and worn clothing is also counted among the person's
        // items.
        final Clothing shirt = player.getClothing().getWorn().get(0);
        assertEquals( "linen shirt", shirt.getName() );
        assertTrue( shirt.covers(ClothPartEn.CHEST) );
        assertEquals( 2, player.getClothing().getWorn().size() );
        assertTrue( player.getItems().contains(shirt) );
    }

    @Test
    void malformedFileIsRefusedWithItsPlace()
    {
        final String xml = "<game>\n  <area id=\"val1\">\n</game>\n";
        // System.err is captured so the message can be checked, and restored in finally.
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr( new PrintStream(out, true) );
        final boolean parsed;
        try
        {
            parsed = new GameParser( new GameSpace(),
                    new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)) ).parse();
        }
        finally
        {
            System.setErr(err);
        }
        assertFalse( parsed );
        assertTrue( out.toString().contains("GameParser: Error while reading the game file at line 3, column"),
                    out.toString() );
    }

    /**
     * Builds a bare area and location in a new space, with no game file loaded.
     */
    private Location kitchen()
    {
        final Area home = new Area( new GameSpace() );
        home.setId("home");
        final Location kitchen = new Location(home);
        kitchen.setId(home, "kitchen");
        return kitchen;
    }

    /**
     * The character is registered under the kitchen before any file is read, so loadLocThing has
     * an existing person to fill.
     */
    private IntelPerson registeredMum( final Location kitchen )
    {
        final IntelPerson mum = new IntelPerson();
        mum.setSpace( kitchen.getSpace() );
        mum.setOrigShape( BodyShapeEn.StdFemale );
        mum.setId(kitchen, "mum");
        kitchen.add(mum);
        return mum;
    }

    @Test
    void locationFileFillsAnAlreadyRegisteredCharacter()
    {
        final Location kitchen = kitchen();
        final IntelPerson mum = registeredMum(kitchen);

        // A resource that does not exist gives false, and the kitchen is left for the real file.
        assertFalse( GameParser.loadLocThing(kitchen, "/area/val1/home/invade/nobody.xml") );
        assertTrue( GameParser.loadLocThing(kitchen, "/area/val1/home/invade/mum.xml") );

        // The file fills mum rather than adding a second actor, and gives her a dress and a cake.
        assertEquals( java.util.List.of(mum), kitchen.getActors() );
        assertEquals( "woollen dress", mum.getClothing().getWorn().get(0).getName() );
        final Food cake = (Food) mum.lookupRel("cake");
        assertTrue( mum.getItems().contains(cake) );
    }

    @Test
    void reloadAfterTheCharacterIsDestroyedDressesTheNewOneInTheKnownClothing()
    {
        final Location kitchen = kitchen();
        // Two visits, each with a new mum after the last one was destroyed; both must end up
        // wearing 2 pieces of clothing.
        for ( int visit = 0; visit < 2; visit++ )
        {
            final IntelPerson mum = registeredMum(kitchen);
            assertTrue( GameParser.loadLocThing(kitchen, "/area/val1/home/invade/mum.xml") );
            assertEquals( 2, mum.getClothing().getWorn().size(), "visit " + visit );
            mum.destroy();
        }
    }
}
