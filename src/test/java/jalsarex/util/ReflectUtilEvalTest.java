/*
 * Tests ReflectUtilEval on a player with a family name and one property. A chain of calls yields a
 * number, an equality yields a boolean, and a method the player lacks makes eval return false with
 * an error stored instead of a result.
 */
package jalsarex.util;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.GameSpace;
import jalsarex.model.chars.IntelPerson;

import org.junit.jupiter.api.Test;

class ReflectUtilEvalTest
{
    @Test
    void evaluatorChainsAndErrors()
    {
        final GameSpace space = new GameSpace();
        final IntelPerson player = new IntelPerson();
        player.setSpace(space);
        player.setId("home.player");
        player.getPersName().setFamily("Hall");
        player.setProp("bro.name", "Kim");
        // Only $1, the player, is used by the expressions, so the first argument can be null.
        final Object[] args = { null, player };

        final ReflectUtilEval name = new ReflectUtilEval(
                "$1.getPropStr('bro.name','Alex').length()", ReflectUtil.errThrowC);
        assertTrue(name.eval(args, space));
        assertTrue(name.hasResult());
        // bro.name is set to Kim, so the length is 3; the default Alex would have given 4.
        assertEquals(3, name.getResult());

        final ReflectUtilEval same = new ReflectUtilEval(
                "$1.persName.getFamily().equals('Hall')", ReflectUtil.errThrowC);
        assertTrue(same.eval(args, space));
        assertTrue(same.getResultBoolean());

        final ReflectUtilEval missing = new ReflectUtilEval("$1.noSuchThing(1)",
                                                            ReflectUtil.errThrowC);
        // An unknown method makes eval return false and records an error.
        assertFalse(missing.eval(args, space));
        assertNotNull(missing.getError());
    }
}
