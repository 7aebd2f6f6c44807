/*
 * The example program: loads the game data, runs the home-invasion dream and a shift behind the
 * bar of the village pub, and prints every message as it comes, the way a game would drive the
 * model.
 */
package jalsarex;

import jalsarex.model.DirEn;
import jalsarex.model.GameSpace;
import jalsarex.model.act.ActionUseExit;
import jalsarex.model.chars.IntelPerson;
import jalsarex.model.colour.NamedColourEn;
import jalsarex.model.dream.Dream;
import jalsarex.model.items.Food;
import jalsarex.model.items.Item;
import jalsarex.model.msg.MsgList;
import jalsarex.model.xml.GameParser;
import jalsarex.z.val1.home.DreamInvade;

/**
 * Runs the dream and the bar shift on the loaded game.
 */
public final class Example
{
    private Example()
    {
    }

    /**
     * Prints the messages so far and clears them.
     */
    private static void print( final MsgList msgs )
    {
        for ( final String text : msgs.getTexts() )
            System.out.println(text);
        msgs.clear();
    }

    /**
     * Loads the game, runs the dream and the shift.
     *
     * @param args not used
     */
    public static void main( final String[] args )
    {
        final GameSpace space = new GameSpace();
        if ( !new GameParser( space, GameParser.class.getResourceAsStream("/game.xml") ).parse() )
            System.out.println("The game file failed to load.");
        final int errors = space.verify(null);
        if ( errors > 0 )
            System.out.println("Verify found " + errors + " errors.");
        final IntelPerson player = (IntelPerson) space.getIdMap().get("val1.home.room.player");
        space.setPlayer(player);
        for ( final String parent : new String[] { "mum", "dad" } )
        {
            player.setProp(parent + ".hair", NamedColourEn.brown);
            player.setProp(parent + ".eyes", NamedColourEn.blue);
            player.setProp(parent + ".skin", NamedColourEn.fair);
        }
        final MsgList msgs = space.getMsgList();

        System.out.println("== The dream");
        final Dream dream = space.getDreams().start(msgs);
        print(msgs);
        final IntelPerson dreamer = space.getPlayer();
        boolean toBed = false;
        // the dreamer stays in the main room until the invasion, then goes to bed once the
        // parents have fallen
        for ( int mins = 0; dream != null && !dream.isDone() && mins < 600; mins += 5 )
        {
            if ( !toBed && (dream instanceof DreamInvade) && ((DreamInvade) dream).isInvaded()
                    && ((IntelPerson) dream.lookupRel("kitchen.mum")).isDead()
                    && ((IntelPerson) dream.lookupRel("main.dad")).isDead() )
            {
                System.out.println("> north");
                space.queue( new ActionUseExit(dreamer, DirEn.north) );
                toBed = true;
            }
            space.elapse(5);
            print(msgs);
        }

        System.out.println("== The bar shift");
        final IntelPerson arthur = (IntelPerson) space.getIdMap().get("val1.village.pub.arthur");
        final int money = player.getMoney();
        arthur.getTalkList().find("Work").start(player, arthur, msgs);
        print(msgs);
        space.elapse(240);
        print(msgs);
        int pies = 0;
        for ( final Item item : player.getItems() )
            if ( (item instanceof Food) && "pieBeef".equals( item.getName() ) )
                pies++;
        System.out.println("Money: " + money + " -> " + player.getMoney() + ", beef pies: " + pies);
    }
}
