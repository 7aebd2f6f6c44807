/*
 * Tests the bar Work that arthur offers in the pub. load parses the game file and sets the player,
 * and askForWork starts the Work talk and returns every message so far. The tests check that a
 * shift pays money after 240 minutes and restores the job's step time. They also check the payment
 * in pies when arthur is short of money, the effects of the random incidents, and the refusal of a
 * Work whose class is unknown.
 */
package jalsarex.z.val1.village;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.GameSpace;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.chars.job.jobs.JobTrade;
import jalsarex.model.items.Food;
import jalsarex.model.items.Item;
import jalsarex.model.items.MaterialEn;
import jalsarex.model.items.clothes.Clothing;
import jalsarex.model.talk.Work;
import jalsarex.model.xml.GameParser;

import org.junit.jupiter.api.Test;

class BarWorkTest
{
    private final GameSpace spaceM = new GameSpace();
    private IntelPerson playerM;
    private IntelPerson arthurM;

    private void load()
    {
        assertTrue( new GameParser(spaceM, GameParser.class.getResourceAsStream("/game.xml")).parse() );
        playerM = (IntelPerson) spaceM.getIdMap().get("val1.home.room.player");
        arthurM = (IntelPerson) spaceM.getIdMap().get("val1.village.pub.arthur");
        spaceM.setPlayer(playerM);
    }

    /** Ask arthur for work and return the texts of the messages so far. */
    private String askForWork()
    {
        arthurM.getTalkList().find("Work").start( playerM, arthurM, spaceM.getMsgList() );
        return String.join( "\n", spaceM.getMsgList().getTexts() );
    }

    @Test
    void shiftIsPaidInMoneyAfterItsDurationAndRestoresTheStepTime()
    {
        load();
        final JobTrade barman = (JobTrade) arthurM.lookupRel("jobs.job.barman");
        final int playerMoney = playerM.getMoney();
        final String start = askForWork();
        assertTrue( start.contains("4 hour shift"), start );
        // During the shift the barman's step time is 60, against the 30 it is loaded with.
        assertEquals( 60, barman.getStepTime() );

        // At 235 minutes nothing has been paid; at 240 the player gains 3 and arthur drops from 50
        // to 47.
        spaceM.elapse(235);
        assertEquals( playerMoney, playerM.getMoney() );
        spaceM.elapse(5);
        final String all = String.join( "\n", spaceM.getMsgList().getTexts() );
        assertTrue( all.contains("After 4 hours"), all );
        assertEquals( playerMoney + 3, playerM.getMoney() );
        assertEquals( 47, arthurM.getMoney() );
        assertEquals( 30, barman.getStepTime() );
    }

    @Test
    void employerShortOfMoneyPaysInFourBeefPies()
    {
        load();
        // With only 2 money arthur cannot pay the 3, so both keep their money and the player gets
        // 4 beef pies of 1500 kcals each.
        arthurM.setMoney(2);
        final int playerMoney = playerM.getMoney();
        assertTrue( askForWork().contains("pay you in pies"), spaceM.getMsgList().getTexts().toString() );
        spaceM.elapse(240);

        assertEquals( playerMoney, playerM.getMoney() );
        assertEquals( 2, arthurM.getMoney() );
        int pies = 0;
        for ( final Item item : playerM.getItems() )
            if ( (item instanceof Food) && "pieBeef".equals( item.getName() ) )
            {
                assertEquals( 1500, ((Food) item).getKcals() );
                pies++;
            }
        assertEquals( 4, pies );
    }

    @Test
    void incidentsHaveTheEffectsTheirMessagesTell()
    {
        load();
        final Clothing shirt = playerM.getClothing().getWorn().get(0);
        final Clothing trousers = playerM.getClothing().getWorn().get(1);
        boolean pinched = false;
        boolean spilt = false;
        // the incidents are random; each run checks its own messages against the effects
        for ( int run = 0; run < 60; run++ )
        {
            // Each run clears the messages and records arousal and the shirt's beer before asking.
            // A pinch must add exactly 10 arousal and a spill exactly 100 beer.
            spaceM.getMsgList().clear();
            final int arousal = playerM.getStats().getArousal();
            final int beer = shirt.getContamination(MaterialEn.BEER);
            final String text = askForWork();
            final boolean pinch = text.contains("pinches");
            final boolean spill = text.contains("spill");
            assertEquals( arousal + (pinch ? 10 : 0), playerM.getStats().getArousal(), text );
            assertEquals( beer + (spill ? 100 : 0), shirt.getContamination(MaterialEn.BEER), text );
            pinched |= pinch;
            spilt |= spill;
            // Elapsing 240 minutes ends the shift before the next run asks again.
            spaceM.elapse(240);
        }
        // Over 60 runs both incidents must have happened at least once, and a spill never reaches
        // the trousers.
        assertTrue( pinched && spilt );
        assertEquals( 0, trousers.getContamination(MaterialEn.BEER) );
    }

    @Test
    void workWithAnUnknownClassIsRefused()
    {
        load();
        final Work work = arthurM.getTalkList().find("Work");
        // A Work whose class does not exist makes start throw IllegalStateException.
        work.setClass("jalsarex.z.val1.village.NoSuchWork");
        assertThrows( IllegalStateException.class, () -> work.start( playerM, arthurM, spaceM.getMsgList() ) );
    }
}
