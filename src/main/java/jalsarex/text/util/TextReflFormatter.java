/*
 * Formats message patterns full of tags into English text. Words and tags are joined with
 * spaces, and each sentence starts with a capital. Inside quoted speech ({ss}..{se}) the speaker
 * set by {talk,$a,$b} is "I" and the one spoken to is "you"; outside it the person set by
 * {narrate,$n}, else the player, is "you", others go by name or pronoun.
 */
package jalsarex.text.util;

import jalsarex.model.GameBase;
import jalsarex.model.GameSpace;
import jalsarex.model.Globals;
import jalsarex.model.chars.Person;
import jalsarex.model.items.Item;
import jalsarex.parser.dict.GenderEn;
import jalsarex.util.ReflectUtil;
import jalsarex.util.ReflectUtilEval;

import java.util.Arrays;
import java.util.List;

/**
 * Message pattern formatter.
 */
public class TextReflFormatter
{
    /**
     * Tag names syntaxCheck accepts; the switch in tag handles these same sixteen names and throws
     * on any other.
     */
    private static final List<String> tagsC = Arrays.asList( "ss", "se", "talk", "narrate", "subj",
            "obj", "setsubj", "pronom", "reflexpro", "posadj", "posadjobj", "verb", "money",
            "part", "add", "nl" );

    /** Pronoun forms: subject, object, possessive adjective, reflexive. */
    private static final String[] firstC = { "I", "me", "my", "myself" };
    /**
     * Each array holds subject, object, possessive adjective and reflexive in that order; tag,
     * refer and verb index them by position, and refer and verb tell first and second person apart
     * by comparing these array instances with ==.
     */
    private static final String[] secondC = { "you", "you", "your", "yourself" };
    private static final String[] femaleC = { "she", "her", "her", "herself" };
    private static final String[] maleC = { "he", "him", "his", "himself" };
    private static final String[] neuterC = { "it", "it", "its", "itself" };

    /**
     * Set only by syntaxCheck; format leaves it alone.
     */
    private String errorM;
    /**
     * State of the running format call, so one instance must not format two patterns at once.
     * format resets args, output, capitalisation and the speech flag, but speaker, listener,
     * narratee, subject and object carry over from one call to the next until a tag sets them.
     */
    private Object[] argsM;
    private StringBuilder outM;
    private boolean capNextM;
    private boolean inSpeechM;
    private Object speakerM;
    private Object listenerM;
    private Object narrateeM;
    private Object subjM;
    private Object objM;

    /**
     * Check the tags of a pattern.
     *
     * @return true if all tags are known and closed
     */
    public boolean syntaxCheck( final String pattern )
    {
        // Each pass finds the next '{' and '}' from pos; a '}' with no '{' before it is unopened,
        // and a '{' needs its '}' before any further '{', so nested braces fail. For "a{subj,$0}b"
        // the tag spans 1 to 9, pos moves to 10, and the next pass finds no braces and returns
        // true.
        errorM = null;
        int pos = 0;
        while ( true )
        {
            final int open = pattern.indexOf('{', pos);
            final int close = pattern.indexOf('}', pos);
            if ( open < 0 )
            {
                if ( close >= 0 )
                    errorM = "unopened brace at " + close;
                // Only a stray '}' after the last tag fails here.
                return errorM == null;
            }
            if ( (close >= 0) && (close < open) )
            {
                errorM = "unopened brace at " + close;
                return false;
            }
            final int end = pattern.indexOf('}', open);
            final int next = pattern.indexOf('{', open + 1);
            if ( (end < 0) || ((next >= 0) && (next < end)) )
            {
                errorM = "unclosed brace at " + open;
                return false;
            }
            // Only the name before the first comma is checked; parameters are not.
            final String name = pattern.substring(open + 1, end).split(",", 2)[0].trim();
            if ( !tagsC.contains(name) )
            {
                errorM = "unknown tag '" + name + "' at " + open;
                return false;
            }
            pos = end + 1;
        }
    }

    /**
     * The error of the last syntax check, null if none.
     */
    public String getError()
    {
        return errorM;
    }

    /**
     * Format a pattern.
     *
     * @param pattern text with tags
     * @param args arguments $0, $1, ...
     * @return the text
     */
    public String format( final String pattern, final Object... args )
    {
        // Reset per call, so each output starts empty, outside speech, with its first letter
        // capitalised.
        argsM = args;
        outM = new StringBuilder();
        capNextM = true;
        inSpeechM = false;
        int pos = 0;
        while ( pos < pattern.length() )
        {
            final int open = pattern.indexOf('{', pos);
            if ( open < 0 )
            {
                text( pattern.substring(pos) );
                break;
            }
            if ( open > pos )
                text( pattern.substring(pos, open) );
            final int end = pattern.indexOf('}', open);
            // Only a '{' with no later '}' throws; a lone '}' is copied as text and a '{' inside a
            // tag body becomes part of the body, so syntaxCheck is the stricter test.
            if ( end < 0 )
                throw new IllegalArgumentException( "unclosed brace in \"" + pattern + '"' );
            tag( pattern.substring(open + 1, end) );
            pos = end + 1;
        }
        return outM.toString();
    }

    /**
     * Do one tag.
     */
    private void tag( final String body )
    {
        // For "part,$0, hands" the name is "part", rest is "$0, hands" and params are "$0" and "
        // hands"; add takes the whole rest so commas in its expression survive.
        final String[] parts = body.split(",", 2);
        final String name = parts[0].trim();
        final String rest = (parts.length > 1) ? parts[1] : "";
        final String[] params = rest.split(",");
        switch ( name )
        {
        case "ss":
            // Speech opening right after a comma, as in 'said, "', starts in lower case; otherwise
            // its first letter is capitalised.
            final boolean afterComma = (outM.length() > 0) && (last() == ',');
            // The quote is written while the speech flag is still off, so it may get a leading
            // space; once the flag is on, word puts no space after it.
            word( "\"" );
            inSpeechM = true;
            capNextM = !afterComma;
            break;
        case "se":
            // Appended directly, so no space goes before the closing quote, and text after it
            // continues in lower case.
            outM.append('"');
            inSpeechM = false;
            capNextM = false;
            break;
        case "talk":
            // Sets who is "I" and "you" inside speech, and writes nothing.
            speakerM = arg( params[0] );
            listenerM = arg( params[1] );
            break;
        case "narrate":
            narrateeM = arg( params[0] );
            break;
        case "subj":
            // Records the subject for later pronom, posadj, reflexpro and verb tags, and writes it
            // as "I", "you" or its name.
            subjM = arg( params[0] );
            word( refer(subjM, 0) );
            break;
        case "obj":
            objM = arg( params[0] );
            word( refer(objM, 1) );
            break;
        case "setsubj":
            subjM = arg( params[0] );
            break;
        case "pronom":
            word( forms(subjM)[0] );
            break;
        case "reflexpro":
            word( forms(subjM)[3] );
            break;
        case "posadj":
            word( forms(subjM)[2] );
            break;
        case "posadjobj":
            word( forms(objM)[2] );
            break;
        case "verb":
            word( verb( params[0].trim() ) );
            break;
        case "money":
            final int amount = ((Number) arg( params[0] )).intValue();
            final Globals glob = glob();
            // An amount of exactly 1 takes the singular money word; 0, 2 or a negative amount take
            // the plural, e.g. 3 gives "3 " followed by getMonies().
            word( amount + " " + ((amount == 1) ? glob.getMoney() : glob.getMonies()) );
            break;
        case "part":
            word( part( arg(params[0]), params[1].trim() ) );
            break;
        case "add":
            word( add(rest) );
            break;
        case "nl":
            // Written directly, so no space goes before it, and the next word starts capitalised.
            outM.append('\n');
            capNextM = true;
            break;
        default:
            throw new IllegalArgumentException( "unknown tag '" + name + "'" );
        }
    }

    /**
     * Append pattern text as it is.
     */
    private void text( final String text )
    {
        if ( text.isEmpty() )
            return;
        word( text );
    }

    /**
     * Append a piece, with a space before it when needed, capitalised at a sentence start.
     */
    private void word( final String piece )
    {
        if ( piece.isEmpty() )
            return;
        final char first = piece.charAt(0);
        // A space goes between pieces unless the output is empty or ends in whitespace, ends in an
        // opening quote inside speech, or the piece starts with whitespace or one of . , ; : ! ? '
        // so the player as subject followed by ", then" gives "You, then", not "You , then".
        if ( (outM.length() > 0) && !Character.isWhitespace(last())
             && !(last() == '"' && inSpeechM) && (".,;:!?'".indexOf(first) < 0)
             && !Character.isWhitespace(first) )
            outM.append(' ');
        String text = piece;
        if ( capNextM )
        {
            // Capitalises the first letter anywhere in the piece, past a leading quote or space;
            // the flag is cleared only once a letter is found, so a piece with no letter, such as
            // the opening quote, leaves it for the next piece.
            final int letter = firstLetter(text);
            if ( letter >= 0 )
            {
                text = text.substring(0, letter) + Character.toUpperCase(text.charAt(letter))
                       + text.substring(letter + 1);
                capNextM = false;
            }
        }
        outM.append(text);
        final String trimmed = text.trim();
        // A piece ending in '.', '!' or '?' after trimming makes the next piece start a sentence.
        if ( !trimmed.isEmpty() && (".!?".indexOf(trimmed.charAt(trimmed.length() - 1)) >= 0) )
            capNextM = true;
    }

    private static int firstLetter( final String text )
    {
        for ( int index = 0; index < text.length(); index++ )
            if ( Character.isLetter(text.charAt(index)) )
                return index;
        // Returns -1 when the text has no letter.
        return -1;
    }

    private char last()
    {
        // Callers check that the output is not empty first, since an empty builder would throw
        // here.
        return outM.charAt(outM.length() - 1);
    }

    /**
     * Argument for "$n" or "n".
     */
    private Object arg( final String ref )
    {
        final String trimmed = ref.trim();
        // "$2" and "2" both give argument 2; a non-number or an out-of-range index throws.
        final int index = Integer.parseInt( trimmed.startsWith("$") ? trimmed.substring(1)
                                                                    : trimmed );
        return argsM[index];
    }

    /**
     * The person addressed as "you".
     */
    private Object addressed()
    {
        // Inside speech "you" is the listener; outside it the narratee, else the player of the
        // first game space among the arguments, else null.
        if ( inSpeechM )
            return listenerM;
        if ( narrateeM != null )
            return narrateeM;
        final GameSpace space = space();
        return (space == null) ? null : space.getPlayer();
    }

    /**
     * Pronoun forms of a thing.
     */
    private String[] forms( final Object who )
    {
        // Checked in this order, so the speaker wins over the listener inside speech; a Person
        // whose sex is not female gets male forms, and null or any non-person gets neuter forms.
        // Outside speech with no narratee, the player gets the "you" forms.
        if ( inSpeechM && (who != null) && (who == speakerM) )
            return firstC;
        if ( (who != null) && (who == addressed()) )
            return secondC;
        if ( who instanceof Person )
            return (((Person) who).getSex() == GenderEn.female) ? femaleC : maleC;
        return neuterC;
    }

    /**
     * Refer to a thing as subject (0) or object (1): pronoun for "I" or "you", else its name.
     */
    private String refer( final Object who, final int form )
    {
        final String[] forms = forms(who);
        // First and second person get the pronoun; everyone else is named, never "he" or "she".
        if ( (forms == firstC) || (forms == secondC) )
            return forms[form];
        return nameOf(who);
    }

    private static String nameOf( final Object who )
    {
        // A given name is used bare; failing that the plain name takes "the", and failing both the
        // id name is used.
        if ( who instanceof Person )
        {
            final Person person = (Person) who;
            if ( person.getPersName().getGiven() != null )
                return person.getPersName().getGiven();
            if ( person.getName() != null )
                return "the " + person.getName();
            return person.getIdName();
        }
        if ( (who instanceof Item) && (((Item) who).getName() != null) )
            return "the " + ((Item) who).getName();
        if ( who instanceof GameBase )
            return ((GameBase) who).getIdName();
        return String.valueOf(who);
    }

    /**
     * A verb conjugated for the subject.
     */
    private String verb( final String verb )
    {
        final String[] forms = forms(subjM);
        final boolean first = (forms == firstC);
        // With an "I" or "you" subject the verb stays bare except "be", which gives "am" or "are".
        if ( first || (forms == secondC) )
        {
            if ( verb.equals("be") )
                return first ? "am" : "are";
            return verb;
        }
        if ( verb.equals("be") )
            return "is";
        if ( verb.equals("have") )
            return "has";
        // Third person: "watch" gives "watches", "go" gives "goes", "carry" gives "carries",
        // "play" gives "plays" since a vowel precedes the y, and "walk" gives "walks".
        if ( verb.matches(".*(s|sh|ch|x|z|o)") )
            return verb + "es";
        if ( verb.matches(".*[^aeiou]y") )
            return verb.substring(0, verb.length() - 1) + "ies";
        return verb + 's';
    }

    /**
     * A body part of a person with an adjective from the body.
     */
    private static String part( final Object who, final String part )
    {
        if ( !(who instanceof Person) )
            return part;
        final int bfp = ((Person) who).getBody().getBfp();
        // Bands of getBfp(): below 15 firm, 15 to 24 shapely, 25 to 34 plump, 35 and up ample, so
        // 22 gives "shapely hands"; a non-person gets the bare part.
        final String adj = (bfp < 15) ? "firm" : (bfp < 25) ? "shapely" : (bfp < 35) ? "plump"
                                                                                     : "ample";
        return adj + ' ' + part;
    }

    /**
     * Result of an expression over the arguments.
     */
    private String add( final String expr )
    {
        // The expression sees the arguments and their space; any evaluation failure throws with
        // the evaluator's error, and a null result is written as "null".
        final ReflectUtilEval eval = new ReflectUtilEval( expr, ReflectUtil.errThrowC );
        if ( !eval.eval(argsM, space()) )
            throw new IllegalArgumentException( eval.getError() );
        return String.valueOf( eval.getResult() );
    }

    /**
     * The space of the first game object among the arguments, null if none.
     */
    private GameSpace space()
    {
        // Returns the space of the first game object that has one; later arguments are not
        // consulted.
        for ( final Object arg : argsM )
            if ( (arg instanceof GameBase) && (((GameBase) arg).getSpace() != null) )
                return ((GameBase) arg).getSpace();
        return null;
    }

    private Globals glob()
    {
        final GameSpace space = space();
        // With no space among the arguments, a new Globals supplies the money words.
        return (space == null) ? new Globals() : space.getGlob();
    }
}
