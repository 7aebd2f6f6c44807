package jalsarex.text.util;

import static org.junit.jupiter.api.Assertions.*;

import jalsarex.model.GameSpace;
import jalsarex.model.chars.IntelPerson;
import jalsarex.util.ReflectUtil;
import jalsarex.util.ReflectUtilEval;

import org.junit.jupiter.api.Test;

class TextReflFormatterTest
{
    private final GameSpace space = new GameSpace();

    private IntelPerson person( final String id, final String given, final String family )
    {
        final IntelPerson person = new IntelPerson();
        person.setSpace(space);
        person.setId(id);
        person.getPersName().setGiven(given);
        person.getPersName().setFamily(family);
        return person;
    }

    @Test
    void barWorkOpeningSentences()
    {
        final IntelPerson player = person("home.player", "Sam", "Hall");
        final IntelPerson arthur = person("pub.arthur", "Arthur", null);
        space.setPlayer(player);
        final TextReflFormatter format = new TextReflFormatter();

        assertEquals("\"I can pay you 3 coins for a 4 hour shift,\" says Arthur.",
                     format.format("{ss}{talk,$1,$0}{subj,$1}can pay{obj,$0}{money,3}"
                                   + "for a 4 hour shift,{se}{narrate,$2}says{subj,$1}.",
                                   player, arthur, player, 3));
        assertEquals("\"I'm afraid I'm a bit short myself,\" says Arthur apologetically,"
                     + " \"but I can pay you in pies.\"\n",
                     format.format("{ss}{talk,$1,$0}{subj,$1}'m afraid I'm a bit short"
                                   + "{reflexpro},{se}{narrate,$2}says{subj,$1}apologetically,"
                                   + "{ss}{talk,$1,$0}but{subj,$1}can pay{obj,$0}"
                                   + " in pies.{se}{nl}", player, arthur, player));
        assertEquals("After 4 hours Arthur tells you your work is done. Hall",
                     format.format("{narrate,$2}after 4 hours{subj,$1}{verb,tell}{obj,$0}"
                                   + "{posadjobj}work is done.{add,$0.persName.getFamily()}",
                                   player, arthur, player));
    }

    @Test
    void evaluatorChainsAndErrors()
    {
        final IntelPerson player = person("home.player", "Sam", "Hall");
        player.setProp("bro.name", "Kim");
        final Object[] args = { null, player };

        final ReflectUtilEval name = new ReflectUtilEval(
                "$1.getPropStr('bro.name','Alex').length()", ReflectUtil.errThrowC);
        assertTrue(name.eval(args, space));
        assertTrue(name.hasResult());
        assertEquals(3, name.getResult());

        final ReflectUtilEval same = new ReflectUtilEval(
                "$1.persName.getFamily().equals('Hall')", ReflectUtil.errThrowC);
        assertTrue(same.eval(args, space));
        assertTrue(same.getResultBoolean());

        final ReflectUtilEval missing = new ReflectUtilEval("$1.noSuchThing(1)",
                                                            ReflectUtil.errThrowC);
        assertFalse(missing.eval(args, space));
        assertNotNull(missing.getError());

        assertFalse(new ReflectUtilEval("$1.getPropStr('x'", null).syntaxCheck());
        assertTrue(new ReflectUtilEval("$1.isDead()", null).syntaxCheck());
    }

    @Test
    void patternSyntaxErrors()
    {
        final TextReflFormatter format = new TextReflFormatter();
        assertTrue(format.syntaxCheck("{subj,$0}{verb,work}."));
        assertNull(format.getError());
        assertFalse(format.syntaxCheck("{subj,$0}{shout,$1}"));
        assertTrue(format.getError().contains("shout"));
        assertFalse(format.syntaxCheck("{subj,$0 {verb,work}"));
        assertTrue(format.getError().contains("unclosed"));
    }
}
