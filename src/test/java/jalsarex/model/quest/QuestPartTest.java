/*
 * Tests QuestPart. Its success and failure expressions are evaluated on start and on check. Its
 * change strings start, fail or finish other parts, and it adds messages to the space's message
 * list. The constructor gives the player a space and an id and sets it as the space's player
 * before any part is made, because the expressions read it as $0.
 */
package jalsarex.model.quest;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.GameSpace;
import jalsarex.model.chars.IntelPerson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class QuestPartTest
{
    private final GameSpace spaceM = new GameSpace();
    private final IntelPerson playerM = new IntelPerson();

    QuestPartTest()
    {
        playerM.setSpace(spaceM);
        playerM.setId("p.player");
        spaceM.setPlayer(playerM);
    }

    private QuestPart part( final String name )
    {
        // Each part gets an id under q and a name. The names are what show in the messages and
        // what the change strings use.
        final QuestPart part = new QuestPart(spaceM);
        part.setId("q." + name);
        part.setName(name);
        return part;
    }

    @Test
    void successOnStartEndsAtOnceAndAppliesItsChanges()
    {
        final QuestPart a = part("a");
        final QuestPart b = part("b");
        final QuestPart c = part("c");
        final QuestPart d = part("d");
        a.setSuccess("$0.getPropBool('won',false)");
        // Per the asserts below, +b starts b, !c fails c, and -d finishes d as neither a success
        // nor a failure.
        a.setSuccChanges("+b, !c, -d");
        playerM.setProp("won", true);

        // won is already true, so a succeeds and finishes within start itself.
        a.start();

        assertTrue( a.isSuccess() && a.isFinished() );
        assertTrue( b.isRunning() );
        assertTrue( c.isFailure() && c.isFinished() );
        assertTrue( d.isFinished() && !d.isSuccess() && !d.isFailure() );
        // a's completion is told first and the changes follow in the order they are listed;
        // finishing d adds no message.
        assertEquals( List.of("Quest completed: a.", "Quest started: b.", "Quest failed: c."),
                      spaceM.getMsgList().getTexts() );
    }

    @Test
    void checkCatchesAFailureThatTurnsTrueAndHidesTheEndMessageWhenSwitchedOff()
    {
        final QuestPart a = part("a");
        // $2 stands for the part itself, since setting lost on a below is what makes the failure
        // hold.
        a.setFailure("$2.getPropBool('lost',false)");
        // With subquest messages switched off the start message is still shown, but the failure
        // message is not.
        spaceM.getGlob().setShowSubquestMsgs(false);

        a.start();
        // lost is not set yet, so this first check leaves a running.
        a.check(spaceM.getMsgList());
        assertTrue( a.isRunning() );

        a.setProp("lost", true);
        a.check(spaceM.getMsgList());
        assertTrue( a.isFailure() && a.isFinished() );
        assertEquals( List.of("Quest started: a."), spaceM.getMsgList().getTexts() );
    }

    @Test
    void failedPartIsToldAsFailedEvenWhenItsSuccessNowHolds()
    {
        final QuestPart a = part("a");
        a.setSuccess("$0.getPropBool('won',false)");
        a.start();
        playerM.setProp("won", true);

        // fail ends a as a failure and says so, even though its success expression holds by now.
        a.fail();
        assertEquals( List.of("Quest started: a.", "Quest failed: a."),
                      spaceM.getMsgList().getTexts() );
    }

    @Test
    void brokenExpressionIsRefusedWithAWarning()
    {
        final QuestPart a = part("a");
        // A valid expression is set first, so that the refused one can be seen to leave it in
        // place.
        a.setSuccess("$0.getPropBool('won',true)");
        // System.err is captured for the warning and restored in finally, even if setSuccess
        // throws.
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr( new PrintStream(out, true) );
        try
        {
            a.setSuccess("$0.getPropBool('won'");
        }
        finally
        {
            System.setErr(err);
        }
        assertTrue( out.toString().contains("Error in success condition") );

        // The earlier expression still holds, and its default of true makes a succeed at start.
        a.start();
        assertTrue( a.isSuccess() );
    }
}
